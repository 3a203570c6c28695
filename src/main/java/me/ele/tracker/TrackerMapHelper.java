package me.ele.tracker;

import java.util.Map;

@Deprecated
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class TrackerMapHelper {
    // Forwards the map unchanged to CustomEventTracker.track.
    public static void track(Map<String, Object> param) {
        me.ele.gandalf.custom.CustomEventTracker.track(param);
    }
}
