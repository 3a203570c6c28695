/*
 * Supplies pager pages for a list of image URL strings. Each page is inflated from
 * R.layout.image_view, and its ImageView is filled from the URL through ImageHelper. Tapping a
 * page closes the activity given at construction.
 */
package me.ele.youcai.supplier.component.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.RecyclingPagerAdapter;

public class ImageViewerAdapter extends RecyclingPagerAdapter<String> implements View.OnClickListener {

    private Activity activity;

    public ImageViewerAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, int viewType) {
        // attachToRoot is false, so the returned view is not attached to container here.
        return layoutInflater.inflate(R.layout.image_view, container, false);
    }

    @Override
    protected void bindView(View view, int position, String item) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        ImageHelper.init(view.getContext()).displayFullWidth(imageView, item, R.drawable.icon_vegetable);

        // The adapter itself is the single click listener for every page, so a tap anywhere on a
        // page runs onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the activity passed to the constructor is finished; if it is null, a tap does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
