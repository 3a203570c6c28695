/*
 * Holds fixed integer resource identifiers, grouped into nested classes for ids and drawables.
 */
package me.ele.mt.grand;

public final class GrandResources {
    public static final class Ids {
        public final static int _uuid = 0x7f0e0000;
    }

    public static final class Drawables {
        public final static int foundation_logo = 0x7f0d0000;
    }
}
