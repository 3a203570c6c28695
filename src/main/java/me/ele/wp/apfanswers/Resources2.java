/*
 * Holds integer resource identifiers as compile-time constants, grouped into drawable and string
 * kinds.
 */
package me.ele.wp.apfanswers;

public final class Resources2 {

    public static final class DrawableRes2 {

        public static final int foundation_logo = 0x7f0d0000;
    }

    public static final class StringRes2 {

        public static final int _uuid = 0x7f0e0000;
        public static final int app_name = 0x7f0e0043;
    }
}
