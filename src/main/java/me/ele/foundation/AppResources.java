/*
 * Re-exposes generated resource ids as public constants, grouped by kind, so other code can refer
 * to the drawable and strings.
 */
package me.ele.foundation;

public final class AppResources {

    public static final class Drawables {
        public static final int foundation_logo = R.drawable.foundation_logo;
    }


    public static final class Strings {
        public static final int app_name = R.string.app_name;
        public static final int _uuid = R.string._uuid;
    }

}
