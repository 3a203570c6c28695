/*
 * Holds the color resource id white as a public constant under ColorIds.
 */
package me.ele.youcai.common;

public final class AppResources {

    public static final class ColorIds {
        public static final int white = R.color.white;
    }

}
