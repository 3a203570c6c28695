/*
 * Holds integer resource identifiers, grouped by kind, for one drawable and one view id.
 */
package me.ele.configmanager;

public final class AppResources {

    public static final class DrawableResources {
        public static final int foundation_logo = 2131558400;
    }

    public static final class IdResources {
        public static final int _uuid = 2131623936;
    }
}
