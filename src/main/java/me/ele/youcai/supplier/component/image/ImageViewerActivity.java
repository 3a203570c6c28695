/*
 * Shows a swipeable pager of images whose URLs arrive in the launching Intent. start puts the URL
 * list under IMAGE_URL_KEY, and initData reads it back into an ImageViewerAdapter set on the bound
 * ViewPager. onPageSelected keeps the title as a position counter.
 */
package me.ele.youcai.supplier.component.image;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Locale;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;

public class ImageViewerActivity extends BaseLoadingActivity implements ViewPager.OnPageChangeListener {
    /**
     * start and initData both use this extra key, so the list only arrives when the two strings
     * match.
     */
    private static final String IMAGE_URL_KEY = "_image_url";
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    private ImageViewerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ArrayList<String> imageUrls = intent.getStringArrayListExtra(IMAGE_URL_KEY);
        adapter = new ImageViewerAdapter(this);
        adapter.setItems(imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // The listener runs only when the page changes, so the first title is set by hand; with
        // three images it reads "1/3".
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title is the one-based position over the adapter count, e.g. position 1 of 4 gives
        // "2/4".
        setTitle(String.format(Locale.getDefault(), "%d/%d", position + 1, adapter.getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static void start(Context context, ArrayList<String> images) {
        // A null context launches nothing and raises no error.
        if (context != null) {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            intent.putExtra(IMAGE_URL_KEY, images);
            context.startActivity(intent);
        }
    }
}
