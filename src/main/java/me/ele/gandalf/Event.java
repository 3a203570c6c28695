/*
 * Builds one tracking log entry as a map of params. Each factory method seeds shared fields
 * (device ids, session start id, sequence id, uuid, timestamps, type code) and then adds fields
 * for its type. The queue reads shouldSendNow to choose between an immediate upload and storing
 * toJson under the EVENT policy. toJson wraps the params under "log" together with the app package
 * name.
 */
package me.ele.gandalf;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ele.base.NetConfig;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.framework.Logger;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Event to log
 */
@SuppressWarnings("unused") public final class Event implements EventPayload {

    private boolean isRealTime;
    private boolean isTesting;
    private int priority;
    private String serverUrl;
    private Headers headers;
    private BodyFactory<Event> bodyFactory;

    private EventType type;
    private Map<String, Object> params;

    /**
     * Read once when the class loads, so every event in this process carries the same start_id.
     */
    static final String startId = NetConfig.getSessionId();

    /**
     * Keeps the given map itself as params, so later addParam calls write into the caller's map.
     */
    private Event(Map<String, Object> params) {
        this.params = params;
        isRealTime = false;
        isTesting = false;
        priority = PRIORITY_NORMAL;
        type = EventType.UNKNOWN;
    }

    public static Event fromParams(Map<String, Object> params) {
        return new Event(params);
    }

    /**
     * commonParams runs before setType, so the "type" code in params and the type field always
     * come from the same argument.
     */
    public static Event ofType(EventType type) {
        return new Event(commonParams(type)).setType(type);
    }

    private Event setType(EventType type) {

        this.type = type;

        return this;
    }

    public boolean isEnabledByRemote() {

        // The event counts as enabled only if its type is in the remotely supplied set; UNKNOWN
        // matches only if that set holds it.
        return RemoteControl.getEventTypes().contains(type);
    }

    private static final Gson GSON = new Gson();

    private static final String PARAMS_KEY = "params";

    /**
     * A null or empty map is ignored. Existing keys are overwritten by putAll, and params is
     * created lazily if the event was built from a null map.
     */
    public Event addParams(Map<String, Object> params) {

        if (null != params && params.size() > 0) {
            if (null == this.params) {
                this.params = new HashMap<>();
            }
            this.params.putAll(params);
        }

        return this;
    }

    /**
     * Overwrites any earlier value under the same key; params is created on first use when it is
     * null.
     */
    public Event addParam(String key, Object value) {

        if (null == params) {
            params = new HashMap<>();
        }

        params.put(key, value);

        return this;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public Event setRealTime(boolean realtime) {
        // 一旦设置为实时上传，不会再被取消
        this.isRealTime |= realtime;

        return this;
    }

    public boolean isTesting() {
        return isTesting;
    }

    public Event setTesting(boolean testing) {
        this.isTesting = testing;

        return this;
    }

    // 设置服务器地址
    public Event setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;

        return this;
    }

    // 获取上传优先级
    public int getPriority() {
        return this.priority;
    }

    // 设置上传优先级
    public void setPriority(int priority) {

        this.priority = priority;
    }

    /**
     * Copies parent keys one at a time and stops at the first key already in params, logging it
     * and returning false. Keys copied before that point stay merged. params must be non-null
     * here, because it is read without a check.
     */
    public boolean mergeParams(Map<String, Object> parentParams) {

        if (null != parentParams) {

            for (String key : parentParams.keySet()) {

                if (params.containsKey(key)) {

                    Logger.error(FrameworkApp.TRACKER, "duplicated key for log + [" + key + "]");

                    return false;
                } else {

                    params.put(key, parentParams.get(key));
                }
            }
        }

        return true;
    }

    public Event setHeaders(Headers headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Returns null when no factory has been set; otherwise the factory builds the body from this
     * event.
     */
    @Override public RequestBody createBody() {

        return null == bodyFactory ? null : bodyFactory.toBody(this);
    }

    public Event setBodyFactory(BodyFactory<Event> bodyFactory) {
        this.bodyFactory = bodyFactory;

        return this;
    }

    @Override public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * Any one of the three triggers is enough: realtime, testing, or priority exactly
     * PRIORITY_HIGH; NORMAL and LOW are both deferred.
     */
    @Override public boolean shouldSendNow() {
        return isRealTime() || isTesting() || getPriority() == PRIORITY_HIGH;
    }

    @Override public Headers getHeaders() {
        return this.headers;
    }

    /**
     * Produces {"app_name": <package>, "log": {params}}, so the stored and uploaded blob always
     * carries the caller package at top level.
     */
    @Override public String toJson() {
        return GSON.toJson(wrapLog(params));
    }

    @Override public PostPolicy getPolicy() {
        return PostPolicy.EVENT;
    }

    public static Map<String, Object> wrapLog(Map params) {
        Map map = new HashMap<>();
        map.put("app_name", Gandalf.getApplication().getPackageName());

        map.put("log", params);

        return map;
    }

    static Map<String, Object> baseParams() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("device_id", DeviceInfo.getDeviceId3());
        extras.put("foundation_device_id", DeviceInfo.getFoundationDeviceId());
        extras.put("start_id", startId);
        return extras;
    }

    /**
     * timestamp is whole seconds and timestamp_ms is milliseconds, each read from its own clock
     * call, so the two can straddle a second boundary. The caller is the host package name.
     */
    public static Map<String, Object> commonParams(EventType type) {
        Map<String, Object> extras = baseParams();
        extras.put("id", NetConfig.nextSequence());
        extras.put("uuid", UUID.randomUUID().toString());
        extras.put("timestamp", nowSeconds());
        extras.put("timestamp_ms", System.currentTimeMillis());
        extras.put("type", type.getCode());
        extras.put("network_type", DeviceInfo.getConnectionType());
        extras.put("caller", Gandalf.getApplication().getPackageName());

        return extras;
    }

    private static final String DEBUG_NAME_KEY = "debugName";

    /**
     * Starts from the DeviceInfo map and writes the shared fields into it; keys set here replace
     * any of the same name. Unlike commonParams, the caller is the tracker framework name, and
     * there is no uuid or network_type.
     */
    private static Map<String, Object> deviceInfoParams() {

        Map<String, Object> extras = DeviceInfo.getDeviceInfoMap();
        extras.put("id", NetConfig.nextSequence());
        extras.put("client_version", AppInfo.getVersionName());
        extras.put("type", EventType.DEVICE_INFO.getCode());
        // seconds from epoch
        extras.put("timestamp", nowSeconds());
        extras.put("timestamp_ms", System.currentTimeMillis());
        extras.put("caller", FrameworkApp.TRACKER.getName());
        extras.put("start_id", startId);

        return extras;
    }

    /**
     * Integer division truncates; for example 1,700,000,999 ms gives 1,700,000 s.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The params object is stored as given, with no URL encoding, unlike request, response, page
     * and event.
     */
    public static Event debug(String caller, String name, Object params) {
        return ofType(EventType.DEBUG)
                .addParam("caller", caller)
                .addParam(DEBUG_NAME_KEY, name)
                .addParam("params", params);
    }

    public static Event deviceInfo() {
        return fromParams(deviceInfoParams()).setType(EventType.DEVICE_INFO);
    }

    public static Event response(String url,
            Gandalf.HttpMethod method,
            int httpCode,
            int timeSpent,
            long size,
            String responseString,
            Map<String, Object> params) {
        // encodeParams rewrites String values in the caller's map in place before storing it under
        // "params".
        return ofType(EventType.RESPONSE)
                .addParam("url", url)
                .addParam("method", method.toString())
                .addParam("http_code", httpCode)
                .addParam("time_spent", timeSpent)
                .addParam("response_length", size)
                .addParam("response_string", responseString)
                .addParam("params", encodeParams(params));
    }

    public static Event request(String url, Gandalf.HttpMethod method, int httpCode, int timeSpent,
            long size, Map<String, Object> params) {

        return ofType(EventType.REQUEST).addParam("url", url)
                .addParam("method", method.toString())
                .addParam("http_code", httpCode)
                .addParam("time_spent", timeSpent)
                .addParam("response_length", size)
                .addParam("params", encodeParams(params));
    }

    public static Event page(String page, Map<String, Object> params) {
        return ofType(EventType.PAGE).addParam("page_name", page)
                .addParam("client_version", AppInfo.getVersionName())
                .addParam("platform", DeviceInfo.getPlatform())
                .addParam("params", encodeParams(params));
    }

    public static Event event(String eventId, String pageName, Map<String, Object> params) {
        return ofType(EventType.EVENT).addParam("event_id", eventId)
                .addParam("page_name", pageName)
                .addParam("client_version", AppInfo.getVersionName())
                .addParam("platform", DeviceInfo.getPlatform())
                .addParam("params", encodeParams(params));
    }

    /**
     * The params map is stored as given, with no URL encoding.
     */
    public static Event error(String desc, Map<String, Object> params) {
        return ofType(EventType.ERROR).addParam("name", desc).addParam("params", params);
    }

    public static Event webUrl(String url, int timeSpentMills) {

        return ofType(EventType.WEB_URL).addParam("url", url)
                .addParam("time_spent_mills", timeSpentMills);
    }

    public static Event framework(FrameworkApp caller, String name, Map reason) {
        return ofType(EventType.FRAMEWORK).addParam("caller", caller.getName())
                .addParam("name", name)
                .addParam("params", reason);
    }

    public static Event devError(FrameworkApp caller, String reason) {

        // Raw collection types, because the map mixes a String description with a list of frame
        // strings.
        final Map param = new HashMap();
        final ArrayList stacks = new ArrayList();
        final String prefix = Gandalf.class.getPackage().getName();

        // 收集调用方堆栈
        for (StackTraceElement element : new Throwable().getStackTrace()) {

            final String className = element.getClassName();
            // 跳过本库自身的堆栈
            if (!className.startsWith(prefix)) {

                if (className.startsWith("android.") || className.startsWith("com.android.")) {
                    // 排除Android框架堆栈
                    break;
                }
                stacks.add(element.toString());
            }
        }
        param.put("description", reason);
        param.put("stacktraces", stacks);

        return framework(caller, "dev_error", param);
    }

    /**
     * Mutates the given map and returns that same map; null is returned unchanged.
     */
    private static Map<String, Object> encodeParams(Map<String, Object> params) {

        if (null == params) {
            // DO NOTHING
        } else {

            try {

                for (Map.Entry<String, Object> entry : params.entrySet()) {

                    // String values are URL-encoded as UTF-8 (for example "a b" becomes "a+b").
                    // Nested maps are encoded recursively, and every other value type is left as
                    // is.
                    if (entry.getValue() instanceof String) {

                        entry.setValue(URLEncoder.encode((String) entry.getValue(), "utf-8"));
                    } else if (entry.getValue() instanceof Map) {
                        entry.setValue(encodeParams((Map<String, Object>) entry.getValue()));
                    }
                }
            } catch (UnsupportedEncodingException e) {

                // UTF-8 is always available on Java, so this checked exception is rethrown
                // unchecked instead of being declared.
                throw new RuntimeException(e);
            }
        }

        return params;
    }

    @Override public String toString() {

        return "Event{" +
                "params=" + params +
                ", isRealTime=" + isRealTime +
                ", isTesting=" + isTesting +
                ", priority=" + priority +
                ", serverUrl='" + serverUrl + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Only PRIORITY_HIGH changes behaviour in shouldSendNow; the other two values are both
     * deferred.
     */
    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_NORMAL = 5;
    public static final int PRIORITY_LOW = 1;
}
