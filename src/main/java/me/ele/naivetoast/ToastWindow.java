/*
 * A toast view shown in its own window, with a fallback into the current activity. Gravity,
 * offsets, margins, text and duration are stored until show copies them into the window layout;
 * setView only stores a pending view. show adds that view as a TYPE_TOAST window through the
 * WindowManager. If that raises BadTokenException, it reports to NaiveToast's callback and adds
 * the view to the activity content found at construction. hide undoes whichever path was taken,
 * while ToastHandler posts both runnables and keeps the showing flag.
 */
package me.ele.naivetoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 自定义Toast通知
 */
public class ToastWindow {
    private static final String TAG = "ToastNotification";

    /**
     * The view now on screen, or the one whose add was attempted; null after hide.
     */
    private View currentView;

    /**
     * Set by setView and cleared by hideRunnable, so the window shows something again only after a
     * new setView.
     */
    private View pendingView;

    /**
     * Content view of the activity on top at construction. It is cleared after a content-added
     * view is hidden, so later shows on this window have no fallback.
     */
    private ViewGroup contentView;

    /**
     * Set in show before addView; the window path of hide relies on it.
     */
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private String text;

    /**
     * getInitialGravity supplies the bottom-centre default until setGravity is called. show copies
     * it over the constructor's layout gravity.
     */
    private int gravity = getInitialGravity();
    private int yOffset;
    private float horizontalMargin;
    private float verticalMargin;
    private int xOffset;

    /**
     * In milliseconds; ToastHandler delays the hide message by this amount.
     */
    private int duration = NaiveToast.LENGTH_SHORT;

    private boolean showing;

    /**
     * Records which path show took, so hide removes the view from the content view or from the
     * WindowManager.
     */
    private boolean addedToContent;

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            pendingView = null;
        }
    };

    public ToastWindow() {
        // Defaults for the window path: wrapped size, translucent, and not focusable, so key input
        // stays with the app's own window.
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.layoutParams.windowAnimations = R.style.TOAST_ANIM;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The fallback parent is chosen now rather than at show time, so it is the activity on top
        // when the toast is built.
        findContentView();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setHorizontalMargin(float horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(float verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Nothing is displayed until show runs.
     */
    public void setView(View view) {
        this.pendingView = view;
    }

    private void findContentView() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        View decorView = activity.findViewById(android.R.id.content);
        if (decorView instanceof ViewGroup) {
            this.contentView = (ViewGroup) decorView;
        }
    }

    public boolean hasContentView() {
        return this.contentView != null;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void show() {
        // A show with no pending view, or for the view already displayed, does nothing.
        if (this.pendingView != null && this.currentView != this.pendingView) {
            // Removes any earlier view before the new one takes its place.
            this.hide();
            this.currentView = this.pendingView;

            // The application context is preferred for the WindowManager; the view's own context
            // is used if that is null.
            Context context = this.currentView.getContext().getApplicationContext();
            if (context == null) {
                context = this.currentView.getContext();
            }

            this.layoutParams.gravity = this.gravity;
            this.layoutParams.y = this.yOffset;
            this.layoutParams.x = this.xOffset;
            this.layoutParams.horizontalMargin = this.horizontalMargin;
            this.layoutParams.verticalMargin = this.verticalMargin;

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A view still attached somewhere is removed through the WindowManager before being
            // added again.
            if (this.currentView != null && this.currentView.getParent() != null) {
                windowManager.removeView(this.currentView);
            }
            try {
                windowManager.addView(this.currentView, layoutParams);
                Log.d(TAG, "showToast: window");
            } catch (WindowManager.BadTokenException e) {
                if (NaiveToast.getCallback() != null) {
                    NaiveToast.getCallback().onError(e);
                }
                // Without a content view, the view stays unshown but currentView is still set, so
                // hide will try the WindowManager path.
                if (hasContentView()) {
                    Log.d(TAG, "showToast: local");
                    // createLayoutParams places the view bottom-centre with yOffset as its bottom
                    // margin; gravity, x offset and margins are not used here.
                    this.contentView.addView(this.currentView, createLayoutParams());
                    Animation animation = AnimationUtils.loadAnimation(this.currentView.getContext(),
                            R.anim.fade_in);
                    this.currentView.startAnimation(animation);
                    this.addedToContent = true;
                }
            }
        }
    }

    public void hide() {
        if (this.currentView != null) {
            if (this.addedToContent) {
                Animation animation = AnimationUtils.loadAnimation(this.currentView.getContext(), R.anim.fade_out);
                this.currentView.startAnimation(animation);
                this.contentView.removeView(this.currentView);
                this.contentView = null;
                this.addedToContent = false;
            } else {
                // Removing a view that never got added, such as when addView threw and no content
                // view existed, raises IllegalArgumentException; it is printed and hide carries
                // on.
                try {
                    this.windowManager.removeView(this.currentView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Cleared on both paths, so a second hide does nothing.
            this.currentView = null;
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = this.yOffset;
        return layoutParams;
    }

    private int getInitialGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public Runnable getShowRunnable() {
        return showRunnable;
    }

    public Runnable getHideRunnable() {
        return hideRunnable;
    }
}
