/*
 * Flattens sections of items into one list where each section is a header row followed by its
 * items, and maps flat positions back to a section and an index within it. Subclasses report the
 * number of sections through computeItemCount and each section's size through computeSectionCount.
 * Counts and position lookups are cached lazily, and both notify methods clear every cache before
 * telling observers, so data changes must go through them. Uncached lookups walk the sections from
 * the start, adding the section size plus one header row each time.
 */
package me.ele.youcai.common.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.SectionAdapter {

    /**
     * Both are 0; getItemViewType offsets header types by getItemViewTypeCount so the two do not
     * clash.
     */
    private static final int HEADER_TYPE = 0;
    private static final int ITEM_TYPE = 0;

    /**
     * Filled on demand and cleared only by the notify methods; without a notify call they keep old
     * answers.
     */
    private SparseArray<Integer> positionToSection = new SparseArray<>();
    private SparseArray<Integer> positionToItemIndex = new SparseArray<>();
    private SparseArray<Integer> sectionItemCountCache = new SparseArray<>();

    /**
     * -1 means not yet computed, so a cached 0 for empty data is still used.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before super notifies, so observers that query the adapter get fresh
        // counts.
        positionToSection.clear();
        positionToItemIndex.clear();
        sectionItemCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        positionToSection.clear();
        positionToItemIndex.clear();
        sectionItemCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        }

        int currentCount = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Example: sections of sizes 2 and 3 give 3 + 4 = 7 rows: header 0, items 1 and 2,
            // header 3, items 4 to 6.
            currentCount += getCountForSection(i) + 1; // Add 1 for section header
        }
        cachedCount = currentCount;
        return currentCount;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        // For a header row the index in the section is -1, and that is what the subclass receives.
        return getItem(section, getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Header rows use getHeaderView, the same method the pinned list calls for its floating
        // header.
        return isSectionHeader(position) ? getHeaderView(getSectionForPosition(position), convertView, parent) : getItemView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // Header types are offset by getItemViewTypeCount(). With the defaults, headers get type
        // 1 and items type 0, within the getViewTypeCount() of 2.
        return isSectionHeader(position) ? getItemViewTypeCount() + getSectionViewType(getSectionForPosition(position)) : getItemViewType(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer sectionInCache = positionToSection.get(position);

        if (sectionInCache == null) {
            int sectionStartPosition = 0;
            for (int i = 0; i < getSectionCount(); i++) {
                int nextStartPosition = sectionStartPosition + getCountForSection(i) + 1;
                // Example with sizes 2 and 3: section 0 covers 0 to 2 and section 1 covers 3 to 6,
                // so position 5 gives section 1.
                if (position >= sectionStartPosition && position < nextStartPosition) {
                    positionToSection.put(position, i);
                    return i;
                }
                sectionStartPosition = nextStartPosition;
            }
            // A position past the end falls back to section 0 and is not cached.
            return 0;
        } else {
            return sectionInCache;
        }
    }

    /**
     * Same walk as getSectionForPosition, without reading or writing the cache.
     */
    public final int findSectionForPosition(int position) {
        int sectionStartPosition = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int nextStartPosition = sectionStartPosition + getCountForSection(i) + 1;
            if (position >= sectionStartPosition && position < nextStartPosition) {
                return i;
            }
            sectionStartPosition = nextStartPosition;
        }
        return 0;
    }

    public final int getSectionStartPosition(int section) {
        // Starts at section to count one header row per earlier section. Example with sizes 2 and
        // 3: section 1 starts at 1 + 2 = 3, its header row.
        int startPosition = section;
        for (int i = 0; i < section; i++) {
            startPosition += getCountForSection(i);
        }
        return startPosition;
    }

    /**
     * Not final, but the pinned list's click listener relies on -1 marking header rows.
     */
    public int getPositionInSection(int position) {
        Integer index = positionToItemIndex.get(position);

        if (index == null) {
            int sectionStartPosition = 0;
            for (int i = 0; i < getSectionCount(); i++) {
                int nextStartPosition = sectionStartPosition + getCountForSection(i) + 1;
                if (position >= sectionStartPosition && position < nextStartPosition) {
                    // Example with sizes 2 and 3: position 5 gives 5 - 3 - 1 = 1, the second item
                    // of section 1; a header row gives -1.
                    int sectionPosition = position - sectionStartPosition - 1;
                    positionToItemIndex.put(position, sectionPosition);
                    return sectionPosition;
                }
                sectionStartPosition = nextStartPosition;
            }
            // A position past the end gives 0 and is not cached.
            return 0;
        } else {
            return index;
        }
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Not cached; the walk stops at the first section start equal to or past the position.
        // Example with sizes 2 and 3: 3 is a header, while 4 passes both starts and gives false.
        int sectionStartPosition = 0;
        boolean isHeader = false;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == sectionStartPosition) {
                isHeader = true;
                break;
            } else if (position < sectionStartPosition) {
                break;
            }
            sectionStartPosition += getCountForSection(i) + 1;
        }
        return isHeader;
    }

    public int getItemViewType(int section, int position) {
        // By default every item shares one view type.
        return ITEM_TYPE;
    }

    public int getHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public int getSectionViewType(int section) {
        return HEADER_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    private int getCountForSection(int section) {
        // Sizes are cached per section, so computeSectionCount runs once per section between
        // notify calls.
        Integer itemCount = sectionItemCountCache.get(section);
        if (itemCount != null) {
            return itemCount;
        }

        itemCount = computeSectionCount(section);
        sectionItemCountCache.put(section, itemCount);
        return itemCount;
    }

    public abstract int computeSectionCount(int section);

    private int getSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        }

        // computeItemCount returns the number of sections, not rows.
        int sectionCount = computeItemCount();
        cachedSectionCount = sectionCount;
        return sectionCount;
    }

    public abstract int computeItemCount();
}
