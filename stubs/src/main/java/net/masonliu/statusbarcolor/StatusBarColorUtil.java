// Stand-in for net.masonliu.statusbarcolor.StatusBarColorUtil (status bar colour library, not
// served). Sets the window's status bar colour on API 21+; older versions are left as they are.
package net.masonliu.statusbarcolor;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarColorUtil {

    private StatusBarColorUtil() {
    }

    public static void setStatusBarColorAfterSetContentView(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
