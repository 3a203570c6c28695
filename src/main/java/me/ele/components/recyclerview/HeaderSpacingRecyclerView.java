/*
 * Adds floating headers. Each provided view is placed, inside a touch-forwarding frame, as an
 * overlay child of this layout, while an invisible Space of the same height is inserted as a list
 * header to reserve its room. On each list scroll, pull-to-refresh movement and header layout
 * change, an overlay's translationY follows its Space's top. Once the Space passes the combined
 * height of the earlier floating headers, the overlay pins there, so floating headers stack at the
 * top. The three collections link placeholders, overlays and layout listeners.
 */
package me.ele.components.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ele.components.refresh.PullRefreshLayout;

/**
 * Extension of {@link EMRecyclerView} that lays floating header views over the list and keeps
 * each of them aligned with a {@link Space} placeholder added as a list header.
 */
public class HeaderSpacingRecyclerView extends EMRecyclerView implements PullRefreshLayout.RefreshScrollListener {

    /**
     * Placeholders in the same order as in the header list; sumHeightBefore relies on this order
     * to stack the overlays.
     */
    private List<Space> spaces = new ArrayList<>();
    private Map<Space, View> spaceToView = new HashMap<>();
    /**
     * Layout listener registered on each header or overlay, kept so that it can be removed later.
     */
    private Map<View, View.OnLayoutChangeListener> viewListeners = new HashMap<>();

    private PullRefreshLayout.RefreshScrollListener refreshScrollListener;
    /**
     * Pixels reserved above the stack of pinned headers; it is also added to positions during a
     * pull-to-refresh.
     */
    private int topOffset;
    private Handler handler;

    public HeaderSpacingRecyclerView(Context context) {
        super(context);
        // Runs once, after the base constructor has inflated the refresh layout and the list that
        // this method uses.
        initHeaderTracking();
    }

    public HeaderSpacingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderTracking();
    }

    public HeaderSpacingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeaderTracking();
    }

    private void initHeaderTracking() {
        getPullRefreshLayout().setRefreshScrollListener(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every list scroll repositions all overlays.
                updateHeaderPositions();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Bound to the constructing thread's looper; used to defer repositioning.
        handler = new Handler();
    }

    private void updateHeaderPositions() {
        if (spaceToView.size() != 0) {
            Set<Map.Entry<Space, View>> entries = spaceToView.entrySet();
            for (Map.Entry<Space, View> pair : entries) {
                int spaceTop = getSpaceTop(pair.getKey());
                int heightBefore = sumHeightBefore(spaces.indexOf(pair.getKey()));
                // Example: topOffset 0 and an earlier placeholder of 100 px give heightBefore 100.
                // A Space whose top is 150 puts its overlay at 150, and a Space at 80 pins its
                // overlay at 100. Both cases add the refresh layout's current target offset.
                pair.getValue().setTranslationY(spaceTop > heightBefore ? spaceTop + getPullRefreshLayout()
                        .getCurrentTargetOffsetTop() : getPullRefreshLayout().getCurrentTargetOffsetTop() + heightBefore);
            }
        }
    }

    @Override
    public void onRefreshScrolled(int scrollY, int refreshViewTop) {
        if (refreshScrollListener != null) {
            refreshScrollListener.onRefreshScrolled(scrollY, refreshViewTop);
        }

        Set<Map.Entry<Space, View>> entries = spaceToView.entrySet();
        for (Map.Entry<Space, View> pair : entries) {
            // A negative result, including one from a placeholder reported as -1, falls back to
            // the stacked position.
            int top = topOffset + getSpaceTop(pair.getKey()) + scrollY;

            if(top < 0) {
                 top = sumHeightBefore(spaces.indexOf(pair.getKey()));
            }
            pair.getValue().setTranslationY(top);
        }
    }

    private int sumHeightBefore(int index) {
        int result = topOffset;
        for (int i = 0; i < index; ++i) {
            // A (0, 0) spec is UNSPECIFIED with size 0, so a Space measures to its minimum height,
            // which the overlay's layout listener keeps equal to the overlay's height.
            spaces.get(i).measure(0, 0);
            result += spaces.get(i).getMeasuredHeight();
        }
        return result;
    }

    private int getSpaceTop(Space space) {
        int spaceTop = space.getTop();

        // A space whose header position is above the first visible item is reported as -1.
        try {
            // childStart is the placeholder's index in the wrapper's header list. A missing
            // adapter or a manager that is not a LinearLayoutManager throws here; the exception is
            // printed and the raw top is returned.
            int childStart = getAdapter().getHeaders().indexOf(space);
            LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (spaceTop > 0 && firstVisibleItem > childStart) {
                    spaceTop = -1;
                }

        } catch (Exception e) {
           e.printStackTrace();
        }

        return spaceTop;
    }

    public void addFloatingHeader(View providedView) {
            addFloatingHeaderAt(getHeaderViewsCount(), providedView);
    }

    public void addFloatingHeaderAt(int index, View providedView) {
        // A view that is already floating is ignored, so it never gets a second placeholder.
        if(isFloatingHeader(providedView)) return;
            // First we add a wrapper frame layout with all the desired params of providedView
            // We will use this to intercept touch events.
            addView(new TouchInterceptLayout(providedView));

            List<View> headers = getHeaderViews();
            // Counts the floating placeholders among the headers before index, so the new Space
            // takes the same relative order in spaces. Example: headers [A, S1, B] with index 3
            // give spaceIndex 1. index must not exceed the header count.
            int spaceIndex = 0;
            for (int i = 0; i < index; ++i) {
                View currentHeader = headers.get(i);
                spaceIndex += spaceToView.containsKey(currentHeader) ? 1 : 0;
            }

            final Space space = new Space(getContext());
            providedView.measure(0, 0);
            // Initial height from an unconstrained measure; the layout listener corrects it after
            // the real layout.
            space.setMinimumHeight(providedView.getMeasuredHeight());

            // Goes through the overridden addHeaderViewAt, so the Space also gets a listener that
            // repositions the overlays when it moves.
            addHeaderViewAt(index, space);
            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Measures the placeholder again to compare its current height with the
                    // overlay's laid-out height; a mismatch updates the placeholder before the
                    // deferred repositioning.
                    space.measure(0, 0);

                    int measuredHeight = v.getHeight();
                    boolean isHeightChanged = space.getMeasuredHeight() != measuredHeight;
                    if (isHeightChanged) {
                        space.setMinimumHeight(v.getHeight());
                    }

                    postUpdateHeaderPositions();
                }
            };

            providedView.addOnLayoutChangeListener(listener);

            spaceToView.put(space, providedView);
            this.spaces.add(spaceIndex, space);
            viewListeners.put(providedView, listener);
    }

    public boolean removeFloatingHeader(View providedView) {
        boolean spaceRemoved = false;
        Set<Map.Entry<Space, View>> entries = spaceToView.entrySet();
        for (Map.Entry<Space, View> pair : entries) {
                    // The loop breaks right after a match, so the iterator is not advanced after
                    // spaceToView and spaces change.
                    if(pair.getValue() == providedView) {
                        Space space = pair.getKey();
                        spaceRemoved = removeHeaderView(space);
                        if(spaceRemoved) {
                            spaceToView.remove(space);
                            spaces.remove(space);
                            removeLayoutListener(providedView);
                            // The overlay's parent is the TouchInterceptLayout added in
                            // addFloatingHeaderAt, so removing that parent takes the overlay off
                            // screen.
                            removeView((View) providedView.getParent());
                            postUpdateHeaderPositions();
                        }
                        break;
                    }
        }

        return spaceRemoved;
    }

    @Override
    public boolean removeHeaderView(View view) {
        boolean superRemoveResult = super.removeHeaderView(view);
        if(!superRemoveResult) {
            // When the view is not a list header but an overlay, removing it also removes its
            // placeholder.
            superRemoveResult = isFloatingHeader(view) && removeFloatingHeader(view);
        }

        if(superRemoveResult) {
            removeLayoutListener(view);
            postUpdateHeaderPositions();
        }

        return superRemoveResult;
    }

    private void postUpdateHeaderPositions() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later message of the handler's looper instead of inside the current
                // layout, add or remove call.
                updateHeaderPositions();
            }
        });
    }

    private void removeLayoutListener(View providedView) {
        View.OnLayoutChangeListener listener = viewListeners.remove(providedView);
        providedView.removeOnLayoutChangeListener(listener);
    }

    @Override
    public boolean addHeaderView(View view) {
        return addHeaderViewAt(getHeaderViewsCount(), view);
    }

    @Override
    public boolean addHeaderViewAt(int atIndex, View view) {
        boolean superAddViewResult = super.addHeaderViewAt(atIndex, view);
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateHeaderPositions();
            }
        };

        // Every header, floating or not, gets a listener, so any header that moves or resizes
        // repositions the overlays.
        view.addOnLayoutChangeListener(listener);
        viewListeners.put(view, listener);
        return superAddViewResult;
    }

    public void setOnRefreshScrollListener(PullRefreshLayout.RefreshScrollListener listener) {
        this.refreshScrollListener = listener;
    }

    public void setTopOffset(int offset) {
        // Takes effect on the next repositioning; nothing is recomputed here.
        this.topOffset = offset;
    }

    private boolean isFloatingHeader(View providedView) {
        Set<Map.Entry<Space, View>> entries = spaceToView.entrySet();
        boolean found = false;
        for (Map.Entry<Space, View> pair : entries) {
            if(pair.getValue() == providedView) {
                found = true;
                break;
            }
        }
        return found;

    }

    /**
     * Frame that wraps an overlay so that touches on it also drive the list or refresh layout
     * beneath, letting a drag that starts on a floating header scroll the list.
     */
    private final class TouchInterceptLayout extends FrameLayout {

        private boolean dragging;
        private float downX;
        private float downY;
        private int touchSlop;
        private LinearLayoutManager layoutManager;

        public TouchInterceptLayout(View child) {
            super(child.getContext());

            // A view can have only one parent, so the child is detached from any earlier one
            // first.
            if(child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }

            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            // LayoutParams here is FrameLayout's. Margins are kept when the child has margin
            // params, otherwise only width and height are kept.
            LayoutParams params = childParams instanceof LayoutParams ? (LayoutParams) childParams
                    : childParams instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) childParams)
                    : childParams != null ? new LayoutParams(childParams) : null;
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            addView(child, params);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Captured once. The list must have a LinearLayoutManager before a floating header is
            // added, or this cast throws.
            layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Every event is forwarded to the list or refresh layout while the child still receives
            // it (a tap's up goes as a cancel); only ACTION_UP after a drag is intercepted, so the
            // child gets a cancel instead of a click.
            boolean intercept = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    dispatchTouch(ev);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        dragging = isDragging(ev);
                    }

                    dispatchTouch(ev);
                    break;

                case MotionEvent.ACTION_UP:
                    intercept = dragging;
                    if (dragging) {
                        dispatchTouch(ev);
                    } else {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouch(cancel);
                        cancel.recycle();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    dispatchTouch(ev);
                    break;

                default:
                    break;
            }

            return intercept;
        }

        // Forwards the event to the refresh layout while the first item is fully visible,
        // otherwise to the RecyclerView
        private void dispatchTouch(MotionEvent event) {
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if(firstCompletelyVisibleItemPosition == 0) {
                getPullRefreshLayout().dispatchTouchEvent(event);
            } else {
                getRecyclerView().dispatchTouchEvent(event);
            }
        }

        private boolean isDragging(MotionEvent ev) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Example: dx 6 and dy 8 give a distance of 10, which counts as a drag for any slop
            // below 10.
            return Math.sqrt(dx * dx + dy * dy) > touchSlop;
        }
    }
}
