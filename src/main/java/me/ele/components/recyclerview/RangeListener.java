package me.ele.components.recyclerview;

/**
 * Told by {@link EMRecyclerView} when the list is scrolled near its end, so that more items can be
 * loaded.
 */
public interface RangeListener {
    /**
     * @param position         item count of the adapter bound to the RecyclerView
     * @param numberBeforeMore how many items before the end load-more fires
     * @param firstVisible     last visible position when the check ran
     */
    void onRangeChanged(int position, int numberBeforeMore, int firstVisible);
}
