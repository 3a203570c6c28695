package me.ele.tracker;

import java.util.Map;

@Deprecated
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class TrackerMapHelper {
    // Sends the map as the whole event log.
    public static void track(Map<String, Object> param) {
        me.ele.gandalf.Gandalf.dispatchEvent(me.ele.gandalf.Event.fromParams(param));
    }
}
