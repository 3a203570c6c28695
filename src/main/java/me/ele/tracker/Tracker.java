/*
 * Deprecated static facade over Gandalf that keeps older method names and types. Most methods
 * forward to a single Gandalf call, and it holds no state of its own. Its own logic is limited to
 * a few steps: converting the legacy TrackPolicy and HttpMethod enums to Gandalf's, and adding a
 * one-entry page_id map as extras for page events. startTracking is the call that runs
 * Gandalf.init.
 */
package me.ele.tracker;

import android.app.Application;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.Event;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.TrackConfig;

@Deprecated
@SuppressWarnings({"WeakerAccess", "unused"})
public class Tracker {

    // Mirror of Gandalf.HttpMethod, converted by constant name. Each constant therefore needs a
    // same-named Gandalf constant, or valueOf throws IllegalArgumentException.
    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH
    }

    public static void startTracking() {
        Gandalf.init();
    }

    /**
     * 获取当前上下文Application
     *
     * @return Application
     */
    public static Application getApplication() {
        return Gandalf.getApplication();
    }

    public static void setFlushInterval(long duration) {
        Gandalf.setNetworkLimit(duration);
    }

    public static void setIdleTimeout(long duration) {
        Gandalf.setImageLimit(duration);
    }

    // Protected, so only subclasses and classes in this package can reach the shared TrackConfig
    // instance.
    protected static TrackConfig getGandalfCore() {
        return TrackConfig.getInstance();
    }

    /**
     * 设置事件上传策略，详见{@link TrackPolicy}
     */
    public static void setGandalfPolicy(TrackPolicy policy) {
        // Unwraps the legacy enum. A null policy throws NullPointerException here, before Gandalf
        // is called.
        Gandalf.setTrackPolicy(policy.getPolicy());
    }

    /**
     * 设置事件上传策略，详见{@link me.ele.gandalf.TrackPolicy}
     */
    public static void setTrackPolicy(me.ele.gandalf.TrackPolicy policy) {
        Gandalf.setTrackPolicy(policy);
    }

    public static void setBatchLimit(int batchSize) {
        Gandalf.setBatchSize(batchSize);
    }

    /**
     * 设置事件上传周期，详见{@link #setTrackPolicy(me.ele.gandalf.TrackPolicy)}
     */
    public static void setFlushPeriod(long period, TimeUnit timeUnit) {
        Gandalf.setPeriod(period, timeUnit);
    }

    /**
     * 添加数据监测回调接口，详见{@link TrackerCallback}
     *
     * @see TrackerCallback
     */
    public static void addCallback(TrackerCallback callback) {
        Gandalf.setExtraParamsProvider(callback);
    }

    /**
     * 跟踪自定义事件
     */
    public static void trackEvent(Map<String, Object> properties) {
        Gandalf.setCustomParams(properties);
    }

    @SuppressWarnings("unused")
    public static void putProperty(String key, Object value) {
        Gandalf.sendEvent2(key, value);
    }

    /**
     * @param prefix 父 key
     * @param key    子 key
     * @param value  {@code Object}
     * @see #putProperty(String, Object)
     */
    @SuppressWarnings("unused")
    public static void putNestedProperty(String prefix, String key, Object value) {
        Gandalf.sendNamedEvent(prefix, key, value);
    }

    @SuppressWarnings("unused")
    public static void trackNamedEvent(String key, Map<String, Object> param) {
        Gandalf.sendMapEvent(key, param);
    }

    /**
     * 跟踪页面事件，pageId 以 page_id 附带发出
     */
    public static void trackPageView(String pageKey, String pageId, Map<String, Object> param) {
        // The extras are an immutable one-entry map. A null pageId is still sent, as page_id with
        // a null value.
        Gandalf.sendMapEventWithExtras(pageKey, param, Collections.singletonMap("page_id", pageId));
    }

    @SuppressWarnings("unused")
    public static void trackAction(String what, Map<String, Object> param) {
        Gandalf.sendBatchEvent(what, param);
    }

    @SuppressWarnings("unused")
    public static void trackRequest(String url, HttpMethod method, int requestSize, int success2xx,
        long value, Map<String, Object> param) {
        // Converts by name, so HttpMethod.POST becomes Gandalf.HttpMethod.POST. A null method
        // throws NullPointerException before anything is sent.
        Gandalf.sendHttpRequest(url, Gandalf.HttpMethod.valueOf(method.name()), requestSize,
            success2xx, value, param);
    }

    @SuppressWarnings("unused")
    public static void trackRequestWithBody(String url, HttpMethod method, int requestSize,
        int responseSize, long duration, String body, Map<String, Object> param) {
        Gandalf.sendHttpResponse(url, Gandalf.HttpMethod.valueOf(method.name()), requestSize,
            responseSize, duration, body, param);
    }

    @SuppressWarnings("unused")
    public static void trackCount(String key, int value) {
        Gandalf.sendIntEvent(key, value);
    }

    public static void pauseTracking() {
        Gandalf.sendDeviceInfo();
    }

    public static void resumeTracking() {
        Gandalf.startFrameworkTracking();
    }

    @SuppressWarnings("unused")
    public static void trackDuration(String key, long start, Map<String, Object> param) {
        Gandalf.submitNetwork(key, start, param);
    }

    @SuppressWarnings("unused")
    public static void trackEndDuration(String key, long start, Map<String, Object> param) {
        Gandalf.submitImage(key, start, param);
    }

    @SuppressWarnings("unused")
    public static void trackEventWithId(String key, String tag, Map<String, Object> param) {
        Gandalf.sendTypedMap(key, tag, param);
    }

    @SuppressWarnings("unused")
    public static void trackWithCode(int code, String type, Map<String, Object> param) {
        Gandalf.sendCodedEvent(code, type, param);
    }

    /**
     * 跟踪页面事件，pageId 以 page_id 附带发出
     */
    @SuppressWarnings("unused")
    public static void trackPageEventWithPageId(String key, String event, String pageId,
        Map<String, Object> param) {
        // Uses the same page_id extras as trackPageView, with the event string passed as the
        // second argument.
        Gandalf.sendTypedMapWithExtras(key, event, param, Collections.singletonMap("page_id", pageId));
    }

    public static void trackFrameworkEvent(FrameworkApp app, String event,
        Map params) {
        // Builds a framework Event and routes it through trackRecord, so both paths end in
        // Gandalf.dispatchEvent.
        trackRecord(Event.framework(app, event, params));
    }

    @SuppressWarnings("unused")
    public static void trackRecord(Event event) {
        Gandalf.dispatchEvent(event);
    }

    /**
     * 手动将缓存的事件刷出
     */
    @SuppressWarnings("unused")
    public static void flushEvents() {
        Gandalf.flushEvents();
    }

    // This subinterface adds nothing, so a TrackerCallback reaches Gandalf unchanged as its
    // ExtraParamsProvider.
    @SuppressWarnings("unused")
    public interface TrackerCallback extends Gandalf.ExtraParamsProvider {
    }
}
