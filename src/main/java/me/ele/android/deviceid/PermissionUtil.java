/*
 * Supplies the permission and storage checks DeviceIds runs before touching system settings,
 * external files and phone state. Below API 23, where permissions are granted at install time,
 * runtime permission checks return true without querying the system. Storage checks also require
 * the external storage state to equal MEDIA_MOUNTED.
 */
package me.ele.android.deviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class PermissionUtil {
    static final String TAG = PermissionUtil.class.getName();

    private PermissionUtil() {
        // Throws even when the private constructor is invoked through reflection.
        throw new AssertionError("no instance");
    }

    static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Below API 23 returns true unchecked; on API 23 and up asks Settings.System.canWrite. The
     * result is logged at error level on every call, and a null context throws
     * NullPointerException.
     */
    public static boolean canWriteSettings(final Context context) {
        checkNotNull(context, "context is null");
        boolean canWrite = true;
        if (isAtLeastMarshmallow()) {
            canWrite = Settings.System.canWrite(context);
        }
        Log.e(TAG, "canWrite = " + canWrite);
        return canWrite;
    }

    public static boolean canWriteExternalStorage(final Context context) {
        boolean hasPermission = hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return hasPermission && isMounted;
    }

    public static boolean canReadExternalStorage(final Context context) {
        String permission;
        // API 17 and above checks the read permission; older levels check the write permission
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        boolean hasPermission = hasPermissions(context, permission);
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return hasPermission && isMounted;
    }

    /**
     * Checks every permission without stopping at the first denial, so each denied one is logged;
     * null or empty names are skipped and an empty list yields true. The null-context check
     * follows the version check, so below API 23 a null context passes.
     */
    public static boolean hasPermissions(Context context, final String... permissions) {
        if (!isAtLeastMarshmallow()) {
            return true;
        }
        checkNotNull(context, "context is null");
        boolean result = true;
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)
                    && context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "permission " + permission + " denied");
                result = false;
            }
        }
        return result;
    }
}
