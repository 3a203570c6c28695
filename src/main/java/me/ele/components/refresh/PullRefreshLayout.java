/*
 * Pulling down is tracked in currentTargetOffsetTop, the one value that onLayout,
 * setTargetOffsetTop and the offset animator all read or write, so the header and the content move
 * together. onInterceptTouchEvent takes the gesture from the content once the finger has moved
 * down past the touch slop, and onTouchEvent then turns finger travel into an offset. On release,
 * finishDrag either holds the content at the header height and calls the refresh listener, or
 * slides it back to zero. setRefreshing, refreshComplete and autoRefresh drive the same offset
 * animation from code.
 */
package me.ele.components.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container. Its first child is a refresh header made here; the content is the
 * child added after it (from the layout). Pulling the content down while it cannot scroll up moves
 * the content and the header above it; releasing past the header height starts a refresh.
 */
public class PullRefreshLayout extends ViewGroup {

    private static final int HEADER_HEIGHT_DP = 56;
    /**
     * The content moves half as far as the finger, so a 100 px pull gives an offset of 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of every offset animation.
     */
    private static final long ANIMATION_DURATION = 200;

    private final View headerView;
    private final int headerHeight;
    private final int touchSlop;

    /**
     * Pixels the content sits below the top padding: 0 at rest, headerHeight while refreshing, at
     * most twice that while dragging.
     */
    private int currentTargetOffsetTop;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialDownY;
    /**
     * Drag origin, set once the slop is crossed; initialDownY is where the finger went down.
     */
    private float initialMotionY;
    private ValueAnimator offsetAnimator;

    private RefreshListener refreshListener;
    private RefreshScrollListener refreshScrollListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 56 dp to pixels, rounded to the nearest pixel; at density 3.0 this gives 168.
        headerHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);

        FrameLayout header = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        headerView = header;
        // Added before any child from the layout, so the header is child 0 and the content child 1.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface RefreshScrollListener {
        /**
         * @param scrollY        how far the content is pulled down
         * @param refreshViewTop top of the refresh header
         */
        void onRefreshScrolled(int scrollY, int refreshViewTop);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshScrollListener(RefreshScrollListener listener) {
        this.refreshScrollListener = listener;
    }

    public View getPullRefreshHeaderView() {
        return headerView;
    }

    public int getCurrentTargetOffsetTop() {
        return currentTargetOffsetTop;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing header without telling the refresh listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                this.refreshing = true;
                // An animation starts only on a change to refreshing, so repeated calls do not
                // restart it.
                animateOffsetTo(headerHeight);
            }
        } else {
            refreshComplete();
        }
    }

    /**
     * Ends a refresh and moves the content back to the top.
     */
    public void refreshComplete() {
        refreshing = false;
        animateOffsetTo(0);
    }

    /**
     * Starts a refresh as if the user had pulled: the header shows and the listener is called.
     *
     * @param animate false shows the header at once instead of sliding it in
     */
    public void autoRefresh(boolean animate) {
        refreshing = true;
        if (animate) {
            animateOffsetTo(headerHeight);
        } else {
            // A running animation is cancelled first so that its later frames cannot overwrite the
            // jump.
            cancelAnimation();
            setTargetOffsetTop(headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Returns null when the header is the only child, and every caller checks for that.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Padding is subtracted and the result clamped at zero, so a very small layout never gives
        // a negative measure spec.
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        headerView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop() + currentTargetOffsetTop;
        // The header's bottom edge is placed at the content's top, so at offset 0 the whole header
        // lies above the content area.
        headerView.layout(childLeft, childTop - headerView.getMeasuredHeight(),
                childLeft + headerView.getMeasuredWidth(), childTop);
        View target = getTarget();
        if (target != null) {
            target.layout(childLeft, childTop, childLeft + target.getMeasuredWidth(),
                    childTop + target.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canStartDrag() {
        // No drag starts while refreshing, while the content can still scroll up by itself, or
        // while an offset animation is running.
        return isEnabled() && !refreshing && !canChildScrollUp()
                && (offsetAnimator == null || !offsetAnimator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartDrag()) {
            // Clearing the flag here keeps a later event from resuming a drag that is no longer
            // allowed.
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true once the slop is crossed takes the rest of the gesture away from the
        // content.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A drag already under way is still handled even if the start conditions stop holding
        // during the gesture.
        if (!beingDragged && !canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                // Claiming the down event when no child took it makes the later move events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (beingDragged) {
                    // Example: down at 200 with a slop of 24 gives an origin of 224; a finger at
                    // 424 gives (424 - 224) * 0.5 = 100, which is then clamped to the range 0 to 2
                    // * headerHeight.
                    int offset = (int) ((ev.getY() - initialMotionY) * DRAG_RATE);
                    setTargetOffsetTop(Math.max(0, Math.min(offset, headerHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    finishDrag();
                }
                return false;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(float y) {
        if (!beingDragged && y - initialDownY > touchSlop) {
            beingDragged = true;
            // The origin is moved forward by the slop so that the offset grows from zero instead
            // of jumping by the slop.
            initialMotionY = initialDownY + touchSlop;
        }
    }

    /**
     * Released past the header height: refresh and notify. Otherwise the content slides back.
     */
    private void finishDrag() {
        // Reaching the header height exactly also counts as a release past it.
        if (currentTargetOffsetTop >= headerHeight) {
            refreshing = true;
            animateOffsetTo(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void cancelAnimation() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
    }

    private void animateOffsetTo(int offset) {
        cancelAnimation();
        // When the offset is already at the target no animator is made, so offsetAnimator stays
        // null.
        if (currentTargetOffsetTop == offset) {
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(currentTargetOffsetTop, offset);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setTargetOffsetTop, so the scroll listener sees every
                // step of the animation.
                setTargetOffsetTop((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    /**
     * Moves the header and the content together; a later layout pass places them the same way.
     */
    private void setTargetOffsetTop(int offset) {
        // Views are moved by the difference with offsetTopAndBottom rather than laid out again;
        // currentTargetOffsetTop is updated in step so that the next onLayout puts them in the
        // same place.
        int delta = offset - currentTargetOffsetTop;
        if (delta == 0) {
            return;
        }
        currentTargetOffsetTop = offset;
        headerView.offsetTopAndBottom(delta);
        View target = getTarget();
        if (target != null) {
            target.offsetTopAndBottom(delta);
        }
        invalidate();
        if (refreshScrollListener != null) {
            refreshScrollListener.onRefreshScrolled(currentTargetOffsetTop, headerView.getTop());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops animation frames from moving views after the layout has left the
        // window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
