/*
 * Helpers for showing toasts: a check of whether the app may post notifications, and dp to pixel
 * conversion.
 */
package me.ele.naivetoast;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * toast 工具类
 */
public class ToastUtils {

    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * 判断是否开启通知
     *
     * @param context context
     * @return true 设置开启 false：设置关闭
     */
    public static boolean isNotificationEnabled(Context context) {
        // Before KITKAT, and on any reflection failure, the answer is false, which sends
        // NaiveToast to its own window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Context appContext = context.getApplicationContext();
            AppOpsManager mAppOps = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            String pkg = appContext.getPackageName();
            int uid = appInfo.uid;
            try {
                // checkOpNoThrow and the OP_POST_NOTIFICATION constant are looked up by
                // reflection. The field is static, so the argument to get is ignored, and only
                // MODE_ALLOWED counts as enabled.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * dp 转换 px
     *
     * @param context 上下文
     * @param dpValue 转换的值
     * @return px
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 16 dp at density 1.33 gives 21.28 + 0.5 = 21.78, which is truncated
        // to 21 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
