/*
 * Enlarges the area that receives touches for a view beyond its own bounds by installing a touch
 * delegate on its parent. Each enlarged child gets an ExpandedTouchDelegate holding the extra
 * margins. All of them for one parent are held by a single CompositeTouchDelegate, which picks the
 * first child whose enlarged area takes ACTION_DOWN and sends that child the rest of the gesture.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public final class TouchAreaUtils {

    private TouchAreaUtils() {
    }

    public static void expandTouchArea(@NonNull View view, int dpi) {
        expandTouchAreaEachSide(view, dpi, dpi, dpi, dpi);
    }

    /**
     * Margins are in dp and converted to pixels. The view's parent must be a View, and a second
     * call for any child of the same parent adds to the existing composite instead of replacing
     * it.
     */
    public static void expandTouchAreaEachSide(@NonNull View view, int up, int down, int left, int right) {
        View parent = (View) view.getParent();
        Context context = view.getContext();
        Rect bounds = new Rect();
        bounds.left = ViewUtils.dp2px(context, left);
        bounds.top = ViewUtils.dp2px(context, up);
        bounds.right = ViewUtils.dp2px(context, right);
        bounds.bottom = ViewUtils.dp2px(context, down);
        TouchDelegate delegate = parent.getTouchDelegate();
        if (delegate instanceof CompositeTouchDelegate) {
            ((CompositeTouchDelegate) delegate).addDelegate(new ExpandedTouchDelegate(view, bounds));
        } else {
            // The composite gets the child only because the base constructor needs a view; its own
            // bounds are empty.
            CompositeTouchDelegate newDelegate = new CompositeTouchDelegate(view);
            parent.setTouchDelegate(newDelegate);
            newDelegate.addDelegate(new ExpandedTouchDelegate(view, bounds));
        }
    }

    private static class CompositeTouchDelegate extends TouchDelegate {

        private static final Rect EMPTY_BOUNDS = new Rect();
        private final List<ExpandedTouchDelegate> delegates =
                new LinkedList<ExpandedTouchDelegate>();
        /**
         * Delegate that took the current gesture's ACTION_DOWN; cleared on up or cancel.
         */
        private ExpandedTouchDelegate currentDelegate;

        public CompositeTouchDelegate(View view) {
            super(EMPTY_BOUNDS, view);
        }

        public void addDelegate(@NonNull ExpandedTouchDelegate delegate) {
            delegates.add(delegate);
        }

        public void removeDelegate(ExpandedTouchDelegate delegate) {
            delegates.remove(delegate);
            if (currentDelegate == delegate) {
                currentDelegate = null;
            }
        }

        public void clear() {
            delegates.clear();
            currentDelegate = null;
        }

        public boolean onTouchEvent(@NonNull MotionEvent event) {
            boolean res = false;
            TouchDelegate delegate = null;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Delegates are tried in the order they were added; the first whose area
                    // accepts the touch owns the gesture.
                    for (int i = 0; i < delegates.size(); i++) {
                        ExpandedTouchDelegate candidate = delegates.get(i);
                        if (candidate.onTouchEvent(event)) {
                            currentDelegate = candidate;
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    delegate = currentDelegate;
                    currentDelegate = null;
                    break;
                // Moves go only to the owner; without one, the event is not handled.
                case MotionEvent.ACTION_MOVE:
                    delegate = currentDelegate;
                    break;
            }

            if (delegate != null) {
                res = delegate.onTouchEvent(event);
            }

            return res;
        }
    }

    private static class ExpandedTouchDelegate extends TouchDelegate {
        private View view;
        private Rect hitRect;
        private Rect extraBounds;
        private boolean extended;

        private ExpandedTouchDelegate(View view, Rect extraBounds) {
            this(new Rect(), extraBounds, view);
        }

        /**
         * hitRect is the same Rect passed to the base constructor and is filled in place, not
         * replaced.
         */
        private ExpandedTouchDelegate(Rect bounds, Rect extraBounds, View view) {
            super(bounds, view);
            this.view = view;
            hitRect = bounds;
            this.extraBounds = extraBounds;
        }

        public boolean onTouchEvent(MotionEvent event) {
            boolean res = false;
            if (View.GONE != view.getVisibility() && view.isEnabled()) {
                // The enlarged rectangle is computed once, on the first touch while the view is
                // visible and enabled, from the view's hit rect at that moment.
                if (!extended) {
                    view.getHitRect(hitRect);
                    // Example: a hit rect of (100, 200, 150, 240) with 20 px on each side becomes
                    // (80, 180, 170, 260).
                    hitRect.left -= extraBounds.left;
                    hitRect.top -= extraBounds.top;
                    hitRect.right += extraBounds.right;
                    hitRect.bottom += extraBounds.bottom;
                    extended = true;
                }
                res = super.onTouchEvent(event);
            }
            return res;
        }
    }
}
