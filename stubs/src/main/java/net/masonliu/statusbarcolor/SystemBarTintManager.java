// Stand-in for net.masonliu.statusbarcolor.SystemBarTintManager (status bar colour library, not
// served). Only the system bar configuration is kept: whether a navigation bar shows and its height,
// read from the framework resources.
package net.masonliu.statusbarcolor;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewConfiguration;

public class SystemBarTintManager {

    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final boolean hasNavigationBar;
        private final int navigationBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            int heightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = heightId > 0 ? res.getDimensionPixelSize(heightId) : 0;
            int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean show = showId > 0 ? res.getBoolean(showId) : !ViewConfiguration.get(activity).hasPermanentMenuKey();
            hasNavigationBar = show && navigationBarHeight > 0;
        }

        public boolean hasNavigtionBar() {
            return hasNavigationBar;
        }

        public int getNavigationBarHeight() {
            return hasNavigationBar ? navigationBarHeight : 0;
        }
    }
}
