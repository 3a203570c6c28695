/*
 * Data binding adapters: android:src takes a drawable resource id, and android:visibility takes a
 * boolean that maps to VISIBLE or GONE, never INVISIBLE.
 */
package me.ele.youcai.supplier.utils;

import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

public class BindingAdapters {

    @BindingAdapter({"android:src"})
    public static void setImageSrc(ImageView v, @DrawableRes int resourceId) {
        v.setImageResource(resourceId);
    }

    @BindingAdapter({"android:visibility"})
    public static void setVisibleBinding(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
