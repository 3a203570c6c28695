/*
 * Holds a single integer constant, app_name, under a nested StringIds class.
 */
package me.ele.config;

public final class AppResources {

    public static final class StringIds {
        public static final int app_name = 2131624003;
    }

}
