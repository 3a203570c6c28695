/*
 * A ViewPager that creates its own adapter and shows each picture URL as a center-cropped image
 * page. While attached to a window it listens on the event bus. A PicturesChangedEvent rebuilds
 * every page, and a SelectPageEvent moves to the given page if that page exists. Taps on a page go
 * to an optional listener along with the page position.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;

public class PictureViewPager extends ViewPager {
    private PictureAdapter adapter;
    private OnItemClickListener itemClickListener;

    public PictureViewPager(Context context) {
        this(context, null);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter is created in the constructor, so setPicUrlList, getCount and getPicUrlList
        // always have an adapter to call.
        initAdapter();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initAdapter() {
        adapter = new PictureAdapter(getContext());
        setAdapter(adapter);
    }

    /**
     * The adapter keeps the caller's list object itself. Later edits to it show up only after
     * notifyDataSetChanged, which a PicturesChangedEvent triggers.
     */
    public void setPicUrlList(ArrayList<String> picUrlList) {
        adapter.setPicUrlList(picUrlList);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration lasts only while the pager is attached, so a detached pager receives no
        // events.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBusHelper.unregister(this);
    }

    public void onEvent(PicturesChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    public void onEvent(SelectPageEvent event) {
        // Out-of-range positions are ignored. With 3 pages, 3 or the default -1 does nothing.
        if (event.position >= 0 && event.position < adapter.getCount()) {
            // Skips calling setCurrentItem when the page is already showing.
            if (getCurrentItem() != event.position) {
                setCurrentItem(event.position);
            }
        }
    }

    public int getCount() {
        return adapter.getCount();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<String> getPicUrlList() {
        return adapter.getPicUrlList();
    }

    class PictureAdapter extends PagerAdapter {
        private Context context;

        private ArrayList<String> picUrlList;

        public PictureAdapter(Context context) {
            this.context = context;

            picUrlList = new ArrayList<>();
        }

        public ArrayList<String> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(ArrayList<String> picUrlList) {
            // A null list is replaced with an empty one, so getCount never reads a null list.
            this.picUrlList = picUrlList == null ? new ArrayList<String>() : picUrlList;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return picUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Forces every page to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the page is created. Because every page is
                    // recreated on a data change, the captured positions follow the current list.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // The pager's measured size in pixels at creation time is converted to dp and passed
            // as the display size.
            ImageHelper.init(getContext()).displayWithSize(imageView, picUrlList.get(position),
                    ViewUtils.px2dp(getContext(), getMeasuredWidth()), ViewUtils.px2dp(getContext(), getMeasuredHeight()), R.color.gray_bg);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class PicturesChangedEvent {
    }

    public static class SelectPageEvent {
        /**
         * -1 is outside every valid range, so an event left at the default is ignored.
         */
        int position = -1;

        public SelectPageEvent(int position) {
            this.position = position;
        }
    }
}
