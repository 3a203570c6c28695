package me.ele.photochooser.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image loading supplied by the host app, so the chooser does not bring its own loader.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String url, ImageView imageView, Drawable maskDrawable, int maxWidth, int maxHeight);

    void clearMemoryCache();
}
