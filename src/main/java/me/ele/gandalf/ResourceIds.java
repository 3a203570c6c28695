/*
 * Re-exports R.drawable and R.string identifiers as public constants, grouped by resource kind.
 */
package me.ele.gandalf;

public final class ResourceIds {

    public static final class ImageIds {
        public static final int foundation_logo = R.drawable.foundation_logo;
    }

    public static final class StringIds {
        public static final int _uuid = R.string._uuid;
        public static final int app_name = R.string.app_name;
    }
}
