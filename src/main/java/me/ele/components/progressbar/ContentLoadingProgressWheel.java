/*
 * Shows a progress wheel only after a delay and, once it is shown, keeps it on screen for a
 * minimum time, so short loads do not flicker. Public visibility changes go through show() and
 * hide(), which count outstanding requests and post or cancel two runnables. setVisibilityInternal
 * alone changes the real visibility. Pending runnables are dropped on attach and on detach.
 */
package me.ele.components.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ContentLoadingProgressWheel extends ProgressWheel {

    private static final int MIN_SHOW_TIME = 500;
    private static final int SHOW_DELAY = 500;

    public ContentLoadingProgressWheel(Context context) {
        super(context);
    }

    public ContentLoadingProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Time at which the delayed show made the wheel visible, or -1 while no completed show is
     * being timed.
     */
    private long startTime = -1;

    private boolean stopRequested;

    private int showCount;

    private boolean hidePending;

    private boolean showPending;

    private final Runnable delayedHide = new Runnable() {
        @Override
        public void run() {
            hidePending = false;
            startTime = -1;
            // A hide that was posted while other shows were outstanding leaves the wheel visible.
            if (showCount <= 0) {
                setVisibilityInternal(View.GONE);
            }
        }
    };

    private final Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            showPending = false;
            if (!stopRequested) {
                startTime = System.currentTimeMillis();
                setVisibilityInternal(View.VISIBLE);
            }
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeDelayedCallbacks();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeDelayedCallbacks();
    }

    private void removeDelayedCallbacks() {
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
        hidePending = false;
        showPending = false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Worker version of {@code setVisibility(int)} for internal use.
     */
    public void setVisibilityInternal(int visibility) {
        super.setVisibility(visibility);
    }

    public void hide() {
        stopRequested = true;
        showCount--;
        removeCallbacks(delayedShow);
        showPending = false;
        long diff = System.currentTimeMillis() - startTime;
        // Example: visible since 1000 and hidden at 1200 gives a diff of 200, so the hide is
        // posted 300 ms later. With startTime at -1 and shows still outstanding, diff exceeds the
        // clock value and the delay is negative.
        if (diff < MIN_SHOW_TIME && startTime != -1 || showCount > 0) {
            if (!hidePending) {
                postDelayed(delayedHide, MIN_SHOW_TIME - diff);
                hidePending = true;
            }
        } else {
            setVisibilityInternal(View.GONE);
        }
    }

    public void show() {
        startTime = -1;
        stopRequested = false;
        showCount++;
        removeCallbacks(delayedHide);
        hidePending = false;
        // Repeated show() calls keep the first scheduled show rather than pushing it back.
        if (!showPending) {
            postDelayed(delayedShow, SHOW_DELAY);
            showPending = true;
        }
    }
}
