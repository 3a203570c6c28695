/*
 * Tracks whether the soft keyboard is on screen, and shows or hides it. After attach registers the
 * helper as a global layout listener on a window's decor view, each layout pass compares the root
 * view height with the visible display frame and reports shown or hidden to the listener, until
 * detach removes the listener. The static helpers each build a fresh instance from a context and
 * delegate to showSoftInput, clearFocusAndHide or hideSoftInput.
 */
package me.ele.youcai.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘帮助类
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int KEYBOARD_MIN_HEIGHT = 100;// 用于判断keyboard是否展示的最小高度
    /**
     * Delay before showSoftInput focuses the view and asks for the keyboard.
     */
    private static final int FOCUS_DELAY_MS = 200;

    private InputMethodManager inputMethodManager;
    private Window window;
    private KeyboardListener listener;

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private KeyboardHelper(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardHelper from(Context context) {
        return new KeyboardHelper(context);
    }

    /**
     * A null window or listener leaves the helper unattached, so no callbacks arrive.
     */
    public void attach(Window w, KeyboardListener listener) {
        if (w == null || listener == null) {
            return;
        }
        this.window = w;
        this.listener = listener;
        final View decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (window == null || listener == null) {
            return;
        }
        final Rect bounds = new Rect();
        final View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(bounds);
        // Example: a root view 1920 px tall with a visible frame ending at 1200 gives 720, which
        // reads as shown; a frame ending at 1920 gives 0, which reads as hidden.
        final int heightDiff = decorView.getRootView().getHeight() - bounds.bottom;// 不可见部分的高度
        // A difference of at most 100 px counts as hidden. Both callbacks run on every layout
        // pass, so they can repeat for one keyboard state.
        if (heightDiff > KEYBOARD_MIN_HEIGHT) {
            listener.onKeyboardShown();
        }
        if (heightDiff <= KEYBOARD_MIN_HEIGHT) {
            listener.onKeyboardHidden();
        }
    }

    /**
     * Removes only the layout listener; the window and listener fields stay set. Does nothing if
     * attach never stored a window.
     */
    public void detach() {
        if (window == null) {
            return;
        }
        final View decorView = window.getDecorView();
        // Before Jelly Bean the removal method has the older name removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        // Focus and the show request run after the delay on the view's message queue, not at once.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, FOCUS_DELAY_MS);
    }

    /**
     * Focus is cleared before hiding so the view does not stay focused once the keyboard is gone.
     */
    public void clearFocusAndHide(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        hideSoftInput(view.getWindowToken());
    }

    public void hideSoftInput(IBinder windowToken) {
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        from(context).showSoftInput(view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        from(context).clearFocusAndHide(view);
    }

    public static void hideKeyboardFromWindow(Context context, IBinder windowToken) {
        if (context == null) {
            return;
        }
        from(context).hideSoftInput(windowToken);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The window token comes from the activity's decor view.
        from(activity).hideSoftInput(activity.getWindow().getDecorView().getWindowToken());
    }

    public static void hideKeyboardFromWindowObject(Window window) {
        if(window == null){
            return;
        }
        from(window.getContext()).hideSoftInput(window.getDecorView().getWindowToken());
    }

}
