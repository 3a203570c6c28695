/*
 * An image view that slides off downward when an attached RecyclerView scrolls down by more than
 * 10 dp in one callback, and slides back on a similar upward scroll. Being hidden means translated
 * down by its height plus its bottom margin. setShownAnimated stores the new state at once; if the
 * view has no height yet, it waits for the next pre-draw and repeats the work with force set. It
 * starts shown.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import me.ele.youcai.common.utils.ViewUtils;

public class ScrollHideImageView extends ImageView {

    /**
     * Slide duration in ms for animated show and hide.
     */
    private static int ANIMATION_DURATION = 200;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private boolean shown = true;

    /**
     * 10 dp converted to pixels once, in the constructor.
     */
    private int scrollThreshold;

    public ScrollHideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollThreshold = ViewUtils.dp2px(getContext(), 10.0F);
    }

    public boolean isShowing() {
        return shown;
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Each call adds another listener; nothing here removes one.
        recyclerView.addOnScrollListener(new ScrollDirectionListener(scrollThreshold) {

            @Override
            void onScrollDown() {
                setShownAnimated(false, true, false);
            }

            @Override
            void onScrollUp() {
                setShownAnimated(true, true, false);
            }
        });
    }

    // Always shows the view; the flag only controls whether it animates
    public void setShown(boolean animate) {
        setShownAnimated(true, animate, false);
    }

    /**
     * Returns 0 unless the layout params carry margins.
     */
    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    public void setFloatingElevation(float elevation) {
        // Elevation is only set on API 21 and up; older levels ignore the call.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(elevation);
        }
    }

    private boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    final void setShownAnimated(final boolean shown, final boolean animate, boolean force) {
        // A call with the current state does nothing unless force is set, so repeated scroll
        // callbacks do not restart the animation.
        if (this.shown != shown || force) {
            this.shown = shown;
            final int height = getHeight();
            // With no height yet, the state is already saved, so the pre-draw retry passes force
            // to get past both the equality check and this height check. If the observer is not
            // alive, it falls through and translates by the margin alone.
            if (height == 0 && !force) {
                ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                currentVto.removeOnPreDrawListener(this);
                            }
                            setShownAnimated(shown, animate, true);
                            return true;
                        }
                    });
                    return;
                }
            }
            // Example: height 120 and bottom margin 16 give 136 when hiding, and 0 when showing.
            int translationY = shown ? 0 : height + getMarginBottom();
            if (animate) {
                animate().setInterpolator(interpolator).setDuration(ANIMATION_DURATION).translationY(translationY);
            } else {
                setTranslationY(translationY);
            }
            // Below Honeycomb, clickability follows the shown state.
            if (!isHoneycombOrLater()) {
                setClickable(shown);
            }
        }
    }

    /**
     * Each onScrolled delta is judged alone. With a 30 px threshold, dy 25 triggers nothing, dy 40
     * calls onScrollDown and dy -40 calls onScrollUp; many small steps never add up to a trigger.
     */
    public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
        private int threshold;

        public ScrollDirectionListener(int threshold) {
            this.threshold = threshold;
        }

        abstract void onScrollUp();

        abstract void onScrollDown();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean scrolledEnough = Math.abs(dy) > threshold;

            if (scrolledEnough) {
                if (dy > 0) {
                    onScrollDown();
                } else {
                    onScrollUp();
                }
            }
        }
    }
}
