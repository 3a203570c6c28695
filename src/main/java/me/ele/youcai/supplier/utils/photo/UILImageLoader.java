/*
 * Adapts the photo chooser's ImageLoader to the app's ImageHelper. Each displayed URL is loaded at
 * the requested size and also recorded, so clearMemoryCache can remove exactly those URLs from the
 * cache and then forget them.
 */
package me.ele.youcai.supplier.utils.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.ele.photochooser.photo.ImageLoader;
import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;

public class UILImageLoader implements ImageLoader {

    private List<String> photoPaths = new ArrayList<>();

    @Override
    public void displayImage(Activity activity, String url, ImageView imageView, Drawable maskDrawable, int maxWidth, int maxHeight) {
        // maxWidth and maxHeight arrive in pixels and are converted to dp before they are passed
        // on, together with the default photo drawable.
        ImageHelper.init(BaseApplication2.instance).displayWithSize(imageView, url, ViewUtils.px2dp(activity, maxWidth),
                ViewUtils.px2dp(activity, maxHeight), R.drawable.ic_gf_default_photo);
        // The URL is added again on every display, so the list can hold duplicates until the next
        // clear.
        photoPaths.add(url);
    }

    @Override
    public void clearMemoryCache() {
        ImageHelper.init(BaseApplication2.instance).removeAllFromCache(photoPaths);
        photoPaths.clear();
    }
}
