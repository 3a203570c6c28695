/*
 * Builds a toast from the bundled layout or from a caller's view, and shows it one of two ways.
 * When the app may post notifications it uses the platform Toast. Otherwise, including when that
 * check fails, it hands a ToastWindow to one shared ToastHandler, which queues and times it. init
 * stores the error callback that ToastWindow reports window failures to. A NaiveToast made without
 * a context has no window or view, and show2 does nothing for it.
 */
package me.ele.naivetoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast
 */
public class NaiveToast {
    /**
     * Durations are in milliseconds. On the platform path show2 maps only exactly LENGTH_LONG to
     * Toast.LENGTH_LONG, so any other value, for example 5000, becomes Toast.LENGTH_SHORT.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    private static final String TAG = "NaiveToast";
    /**
     * One handler shared by every toast, created lazily by getHandler. The plain Handler
     * constructor binds it to the Looper of the first calling thread, so that thread must have
     * one.
     */
    private static ToastHandler handler;
    private static ErrorCallback callback;
    public Context context;
    private ToastWindow window;
    private View view;
    /**
     * True for toasts built by makeText and false after setView; on the platform path it chooses
     * text only versus the caller's view.
     */
    private boolean customView = false;

    public NaiveToast() {
    }


    public NaiveToast(Context context) {
        // Stores the application context rather than the given one, so the toast does not hold on
        // to an activity.
        this.context = context.getApplicationContext();
        // The ToastWindow is created here, so its fallback parent is the activity on top when this
        // constructor runs.
        this.window = new ToastWindow();
        this.window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        this.window.setYOffset(context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset));
    }

    public static void init(Application application, ErrorCallback errorCallback) {
        ActivityTracker.init(application);
        callback = errorCallback;
    }

    ToastHandler getHandler() {
        if (handler == null) {
            handler = new ToastHandler();
        }
        return handler;
    }

    public static NaiveToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    public static NaiveToast makeText(String text, final int duration) {
        // Without a top activity there is no context to inflate with, so an inert toast is
        // returned.
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            return new NaiveToast();
        }
        return makeText(activity, text, duration);
    }

    public static NaiveToast makeText(Context context, String text, final int duration) {
        if (context == null) {
            return new NaiveToast();
        }
        NaiveToast result = new NaiveToast(context);

        LayoutInflater inflate =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast_layout, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        TextView tv = (TextView) v.findViewById(R.id.message);
        // Adds 16 dp of padding on every side, for example 32 px at density 2.
        int padding = ToastUtils.dpToPx(context, 16);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);

        // setText also stores the text in the window, and the platform text-only path reads it
        // back through getText.
        result.setText(text);
        result.view = v;
        result.window.setDuration(duration);
        result.customView = true;

        return result;
    }

    public static ErrorCallback getCallback() {
        return callback;
    }

    public String getText() {
        return window.getText();
    }

    public void setText(String text) {
        window.setText(text);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.message);
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    public void setText(int resourceId) {
        this.setText(context.getString(resourceId));
    }

    public int getDuration() {
        return window.getDuration();
    }

    public void setDuration(int duration) {
        window.setDuration(duration);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
        // A caller-supplied view clears customView, so on the platform path show2 shows this view
        // with the window's gravity and offsets instead of plain text.
        customView = false;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.window.setHorizontalMargin(horizontalMargin);
        this.window.setVerticalMargin(verticalMargin);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.window.setGravity(gravity);
        this.window.setXOffset(xOffset);
        this.window.setYOffset(yOffset);
    }

    public void show2() {
        // The view is checked first, so a toast with no view never reaches the queue. With
        // notifications off, or the check failing, the view goes through ToastHandler's own window
        // instead of the platform Toast.
        if (this.view == null || !ToastUtils.isNotificationEnabled(this.context)) {
            if (view == null) {
                return;
            }
            ToastWindow toast = this.window;
            toast.setView(this.view);
            getHandler().enqueue(toast);
        } else {

            int duration = window.getDuration() == NaiveToast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (customView) {
                Toast.makeText(context, getText(), duration).show();
            } else {
                Toast toast = new Toast(context);

                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(window.getGravity(), window.getXOffset(), window.getYOffset());

                toast.show();
            }
        }
    }

    /**
     * Only affects the ToastHandler path: a toast shown through the platform Toast is not
     * cancelled, and one no longer queued is ignored.
     */
    public void cancel() {
        getHandler().cancel(this.window);
    }
}
