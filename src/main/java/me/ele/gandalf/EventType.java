/*
 * Defines event categories with fixed integer codes, plus the two type sets that remote
 * configuration chooses between: every type, or only PAGE, EVENT and DEVICE_INFO.
 */
package me.ele.gandalf;

import java.util.EnumSet;
import java.util.Set;

public enum EventType {

    /**
     * 未知的事件类型
     */
    UNKNOWN(-1001),
    /**
     * Debug的事件类型
     */
    DEBUG(-1),
    /**
     * 页面事件的事件类型
     */
    PAGE(1),
    /**
     * 普通埋点事件的事件类型
     */
    EVENT(2),
    /**
     * 网络请求事件的事件类型
     */
    REQUEST(3),
    /**
     * 框架性能事件的事件类型
     */
    FRAMEWORK(4),
    /**
     * 设备相关事件的事件类型
     */
    DEVICE_INFO(5),
    /**
     * web url事件的事件类型
     */
    WEB_URL(6),
    /**
     * 网络请求的响应数据事件的事件类型
     */
    RESPONSE(7),
    /**
     * 错误信息事件的事件类型
     */
    ERROR(8),
    /**
     * 已安装应用列表的事件类型
     */
    APPLIST(9),
    /**
     * 风控事件的事件类型
     */
    RISK(10);

    private int code;

    EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * True gives the primary set and false gives every type, and RemoteControl passes true only in
     * its primary mode.
     */
    public static Set<EventType> getTypes(boolean isPrimary) {
        return isPrimary ? EventSets.PRIMARY : EventSets.ALL;
    }

    /**
     * Holder class whose sets are created once, on first use, with the same instances returned to
     * every caller.
     */
    private static class EventSets {

        static final Set<EventType> ALL = EnumSet.allOf(EventType.class);
        static final Set<EventType> PRIMARY = EnumSet.of(PAGE, EVENT, DEVICE_INFO);
    }

}
