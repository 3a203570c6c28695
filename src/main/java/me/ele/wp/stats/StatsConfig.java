/*
 * Turns logging of each network metrics map on or off for every timing listener.
 */
package me.ele.wp.stats;

import me.ele.wp.stats.okhttp.TimingEventListener;

public class StatsConfig {
    public static void setDebug(boolean debug) {
        TimingEventListener.debugEnabled = debug;
    }
}
