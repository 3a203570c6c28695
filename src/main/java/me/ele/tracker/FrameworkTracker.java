/*
 * Deprecated static wrapper that forwards framework events, maps, errors and flushes to Gandalf.
 * It keeps no state, and its private constructor blocks instantiation.
 */
package me.ele.tracker;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

/**
 * 内部使用，用于跟踪framework的响应和错误。
 */
@Deprecated
@SuppressWarnings("unused")
public class FrameworkTracker {

    /**
     * 跟踪framework事件（使用value报告）
     */
    @Deprecated
    public static void reportFrameworkValue(FrameworkApp app, String type, Object value) {
        me.ele.gandalf.Gandalf.sendFrameworkEvent(app, type, value);
    }

    /**
     * 跟踪framework事件（使用Map报告）
     */
    @Deprecated
    public static void reportFrameworkMap(FrameworkApp app, String type, Map value) {
        me.ele.gandalf.Gandalf.sendFrameworkMap(app, type, value);
    }

    public static void reportFrameworkEvent(FrameworkApp app, String type) {
        // The event is sent as a map event with a null map.
        me.ele.gandalf.Gandalf.sendFrameworkMap(app, type, null);
    }

    /**
     * 以错误信息作为类型报告一个 framework 错误
     */
    public static void reportFrameworkError(FrameworkApp app, Throwable error) {
        // The error's localized message becomes the event type. For example, new
        // IOException("timeout") is sent as type "timeout", and a throwable with no message is
        // sent with a null type.
        reportFrameworkEvent(app, error.getLocalizedMessage());
    }

    @SuppressWarnings("unused")
    public static void flushFrameworkEvents() {
        me.ele.gandalf.Gandalf.flushEvents();
    }

    private FrameworkTracker() {}
}
