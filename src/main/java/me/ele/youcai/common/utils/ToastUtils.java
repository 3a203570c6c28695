/*
 * Shows toasts through one shared Toast built from the application context, so each new message
 * replaces the text of the same toast. init must run before any show call, or checkInit throws
 * IllegalStateException.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtils {

    private static Context appContext;
    private static Toast toast;

    private ToastUtils() {
    }

    /**
     * Only the first call creates the toast; later calls just refresh the stored application
     * context.
     */
    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only sets the position for all later toasts; it shows nothing itself.
     */
    public static void showAt(Context ctx, int gravity, int offsetX, int offsetY) {
        init(ctx);
        toast.setGravity(gravity, offsetX, offsetY);
    }

    public static void showShort(@StringRes int resId) {
        showText(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Object obj) {
        showObject(obj, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        showText(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Object obj) {
        showObject(obj, Toast.LENGTH_LONG);
    }

    private static void showText(@StringRes int resId, int time) {
        checkInit();
        // A resource id of zero or below is ignored without showing anything.
        if (resId > 0) {
            toast.setText(appContext.getString(resId));
            toast.setDuration(time);
            toast.show();
        }
    }

    private static void showObject(Object obj, int time) {
        checkInit();
        if (obj != null) {
            toast.setText(obj.toString());
            toast.setDuration(time);
            toast.show();
        }
    }

    private static void checkInit() {
        if (toast == null) {
            throw new IllegalStateException("you must call T.init(context) first");
        }
    }

    /**
     * After this, show calls throw until init runs again.
     */
    public void cancel() {
        if (toast != null) {
            toast = null;
        }
    }

}
