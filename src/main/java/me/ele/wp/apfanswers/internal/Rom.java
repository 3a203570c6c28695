package me.ele.wp.apfanswers.internal;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Names the vendor ROM from the build property each vendor sets.
 */
class Rom {

    /**
     * Property key and the ROM name it marks, checked in this order.
     */
    private static final String[][] MARKS = {
            {"ro.miui.ui.version.name", "MIUI"},
            {"ro.build.version.emui", "EMUI"},
            {"ro.build.version.opporom", "ColorOS"},
            {"ro.vivo.os.version", "FuntouchOS"},
            {"ro.smartisan.version", "SmartisanOS"},
    };

    private static String name;

    /**
     * Flyme marks only the display id. Any other ROM is named by the manufacturer. The result is
     * kept for the process.
     */
    static synchronized String getName() {
        if (name == null) {
            for (String[] mark : MARKS) {
                if (!TextUtils.isEmpty(getProperty(mark[0]))) {
                    name = mark[1];
                    return name;
                }
            }
            name = Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains("FLYME")
                    ? "Flyme" : Build.MANUFACTURER;
        }
        return name;
    }

    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
