/*
 * Resizes an activity's root content view when the soft keyboard opens or closes. attach registers
 * a global-layout listener on the first child of android.R.id.content. On each layout pass, the
 * listener compares the window's visible height with the last one seen. When it changes, the
 * view's height is set to the visible area, to the root minus the navigation bar, or to the full
 * root height.
 */
package me.ele.youcai.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import net.masonliu.statusbarcolor.SystemBarTintManager;

public class SoftKeyboardResizer {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always adjusts.
     */
    private int lastVisibleHeight;

    private FrameLayout.LayoutParams contentParams;

    private SystemBarTintManager tintManager;

    public static void attach(Activity activity) {
        // No reference is kept here. The listener registered in the constructor keeps the instance
        // alive with the view tree.
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        tintManager = new SystemBarTintManager(activity);
    }

    private void adjustContentHeight() {
        int h = getVisibleHeight();
        if (h != lastVisibleHeight) {
            int rootH = contentView.getRootView().getHeight();
            int dh = rootH - h;

            // More than a quarter of the root height hidden is treated as the keyboard. For
            // example, root 1920 and visible 1000 give dh 920, which exceeds 480, so the height
            // becomes 1000. Smaller gaps count as no keyboard.
            if (dh > rootH / 4) {
                contentParams.height = rootH - dh;

            } else if (tintManager.getConfig().hasNavigtionBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentParams.height = rootH - tintManager.getConfig().getNavigationBarHeight();

            } else {
                contentParams.height = rootH;

            }
            // setBottom applies the new height at once. requestLayout then re-runs layout with the
            // updated params.
            contentView.setBottom(contentParams.height);
            contentView.requestLayout();

            lastVisibleHeight = h;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
