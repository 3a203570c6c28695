/*
 * Static facade over a lazily created singleton that collects tracking events and hands them to an
 * EventQueue. Most send methods wrap their arguments with an Event factory and go through
 * dispatchEvent. That method drops everything while the remote switch is off, stamps the testing
 * flag, merges the custom params and then the provider's extra params, and queues the event only
 * if those merges succeed. Getters that need the instance call init on demand, while the
 * tracking-config setters go straight to TrackConfig, and environment changes resend device info
 * and flush the queue.
 */
package me.ele.gandalf;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.AppInfo;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.gandalf.framework.FrameworkTracker;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class Gandalf implements EnvManager.EnvListener {

    /**
     * Assigned once inside synchronized init and read elsewhere without a lock, with
     * ensureInstance and getEventSender creating it on first use.
     */
    private static Gandalf instance;

    private Application application;

    private EventQueue eventSender;

    private LifecycleTracker lifecycleTracker;

    /**
     * Starting caps are 2,000,000 bytes for network and 10,000,000 for images, replaced through
     * setNetworkLimit and setImageLimit, and submitNetwork and submitImage record traffic against
     * them.
     */
    private TrafficTracker networkLimiter = new TrafficTracker("network", 2000000L);
    private TrafficTracker imageLimiter = new TrafficTracker("image", 10000000L);

    /**
     * Stored as given, without copying, and merged into each Event at dispatch, so later changes
     * the caller makes to the map show up in later events.
     */
    private Map<String, Object> customParams;

    private ExtraParamsProvider extraProvider;

    @Deprecated
    public interface ResultCallback extends PostPolicy.IntervalListener {

    }

    public interface ExtraParamsProvider {
        Map<String, Object> getExtraParams();
    }

    /**
     * Registers the lifecycle tracker on the application and adds config and environment
     * listeners, which happens once because only init constructs the instance.
     */
    private Gandalf(Application application) {

        this.application = application;

        eventSender = new EventQueue(application, BodyFactory.LIST_BODY);
        lifecycleTracker = new LifecycleTracker();
        application.registerActivityLifecycleCallbacks(lifecycleTracker);

        ConfigManager.addListener(FrameworkApp.TRACKER, new ConfigListener());
        EnvManager.addListener(this);
    }


    public static synchronized void init() {
        if (instance == null) {

            Context context = AppInfo.getContext();
            ConfigManager.init();
            // The context from AppInfo must be an Application, or this cast throws
            // ClassCastException.
            instance = new Gandalf((Application)context);
            // instance is assigned before this call because sendDeviceInfo reaches ensureInstance
            // and getEventSender, which would otherwise see null and re-enter init over and over.
            sendDeviceInfo();
        }
    }

    private static Gandalf ensureInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    @Override
    public void onEnvChanged(EnvManager.Env env) {
        // Sends a fresh device-info event and then starts a sync at once.
        dispatchEvent(Event.deviceInfo());
        flushEvents();
    }

    /**
     * Requires init to have run, since it reads instance directly, and returns true when no
     * activity is counted as started.
     */
    public static boolean isIdle() {
        return instance.lifecycleTracker.getStartedCount() <= 0;
    }

    public static Application getApplication() {
        return ensureInstance().application;
    }

    public static void setNetworkLimit(long bytes) {
        ensureInstance().networkLimiter.setMaxTraffic(bytes);
    }

    public static void setImageLimit(long bytes) {
        ensureInstance().imageLimiter.setMaxTraffic(bytes);
    }


    /**
     * TrackConfig is its own singleton, so the three setters below work without creating the
     * Gandalf instance.
     */
    protected static TrackConfig getTracker() {
        return TrackConfig.getInstance();
    }

    public static void setTrackPolicy(TrackPolicy policy) {
        getTracker().setPolicy(policy);
    }

    public static void setBatchSize(int batch) {
        getTracker().setBatchSize(batch);
    }

    public static void setPeriod(long period, TimeUnit unit) {
        getTracker().setBatchInterval(period, unit);
    }

    public static void setExtraParamsProvider(ExtraParamsProvider provider) {
        ensureInstance().extraProvider = provider;
    }

    public static void setUploadListener(UploadListener listener) {
        getEventSender().setListener(listener);
    }

    public static void setEventPolicyListener(PostPolicy.IntervalListener listener) {
        setPolicyListener(PostPolicy.EVENT, listener);
    }

    /**
     * Replacing a policy's listener also cancels its default PeriodicTimer, so the new listener
     * alone supplies that policy's upload interval and receives its results.
     */
    public static void setPolicyListener(PostPolicy policy, PostPolicy.IntervalListener listener) {
        if (policy == null) {
            throw new NullPointerException();
        }
        policy.setListener(listener);
    }

    public static void setCustomParams(Map<String, Object> customParams) {
        ensureInstance().customParams = customParams;
    }


    /**
     * Calls init on every use, and after the first call init only checks instance under the class
     * lock.
     */
    protected static EventQueue getEventSender() {

        init();
        return instance.eventSender;
    }

    /**
     * 点埋点
     *
     * @param eventid 点ID
     * @param data    点数据
     */
    public static void sendEvent2(String eventid, Object data) {

        // The category is the application's package name, and nothing is sent if getApplication
        // returns null.
        if (getApplication() != null) {
            sendNamedEvent(getApplication().getPackageName(), eventid, data);
        }
    }

    /**
     * 点埋点
     *
     * @param category 分类名
     * @param eventid  点ID
     * @param data     点数据
     */
    public static void sendNamedEvent(String category, String eventid, Object data) {

        dispatchEvent(Event.debug(category, eventid, data));
    }


    /**
     * 发送框架统计指标
     *
     * @param framework 框架
     * @param eventid   点ID:需注明单位，如时间类需带上ms
     * @param data      数据
     */
    public static void sendFrameworkEvent(FrameworkApp framework, String eventid, Object data) {
        // The framework constant's name becomes the category.
        sendNamedEvent(framework.name(), eventid, data);
    }


    /**
     * 点埋点:Map类型
     *
     * @param eventid 点ID
     * @param data    点json数据
     */
    public static void sendMapEvent(String eventid, Map<String, Object> data) {

        dispatchEvent(Event.page(eventid, data));
    }


    /**
     * 点埋点:Map类型
     *
     * @param eventid 点ID
     * @param data    点json数据
     * @param extra   额外的参数
     */
    public static void sendMapEventWithExtras(String eventid, Map<String, Object> data, Map<String, Object> extra) {

        dispatchEvent(Event.page(eventid, data).addParams(extra));
    }


    /**
     * @param category 当前类别
     * @param data     点json数据
     */
    public static void sendBatchEvent(String category, Map<String, Object> data) {

        dispatchEvent(Event.error(category, data));
    }

    /**
     * 网络请求
     *
     * @param url    url
     * @param method Get/Put/POST/Delete
     * @param retry  重试次数
     * @param code   响应码
     * @param time   耗时
     * @param data   点json数据
     */
    public static void sendHttpRequest(String url, HttpMethod method, int retry, int code, long time, Map<String, Object> data) {
        dispatchEvent(Event.request(url, method, retry, code, time, data));
    }

    /**
     * 网络响应
     *
     * @param url    url
     * @param method Get/Put/POST/Delete
     * @param retry  重试次数
     * @param code   响应码
     * @param time   耗时
     * @param resp   响应结构
     * @param data   点json数据
     */
    public static void sendHttpResponse(String url, HttpMethod method, int retry, int code, long time, String resp, Map<String, Object> data) {
        dispatchEvent(Event.response(url, method, retry, code, time, resp, data));
    }


    /**
     * 点埋点:整型类型
     *
     * @param event 点ID：需注明格式，例如时间类型需带上ms
     * @param data  点整数数据
     */
    public static void sendIntEvent(String event, int data) {
        dispatchEvent(Event.webUrl(event, data));
    }

    /**
     * 发送设备信息
     */
    public static void sendDeviceInfo() {
        dispatchEvent(Event.deviceInfo());
    }

    /**
     * 开启框架上报
     */
    public static void startFrameworkTracking() {
        FrameworkTracker.enableFrameworkLifecycle();
    }

    /**
     * 提交网络流量数据
     *
     * @param version 流量数据版本号
     * @param bytes   字节数
     * @param params  额外的参数
     */
    public static void submitNetwork(String version, long bytes, Map<String, Object> params) {
        ensureInstance().networkLimiter.recordTraffic(version, bytes, params);
    }

    /**
     * 提交图片流量数据
     *
     * @param version 流量数据版本号
     * @param bytes   字节数
     * @param params  额外的参数
     */
    public static void submitImage(String version, long bytes, Map<String, Object> params) {
        ensureInstance().imageLimiter.recordTraffic(version, bytes, params);
    }

    /**
     * 点埋点类型
     *
     * @param eventid 点ID
     * @param data    点json数据
     */
    public static void sendTypedMap(String category, String eventid, Map<String, Object> data) {

        // With ubt_rt_list set to "1,5", category "5" is real-time and "3" is not, because entries
        // are compared exactly as split, without trimming.
        dispatchEvent(Event.event(category, eventid, data).setRealTime(getRealtimeList().contains(category)));
    }

    public static void sendTypedMapWithExtras(String category, String eventid, Map<String, Object> data, Map<String, Object> extras) {
        dispatchEvent(Event.event(category, eventid, data).addParams(extras).setRealTime(getRealtimeList().contains(category)));
    }

    /**
     * 点埋点:整数分类
     *
     * @param category 分类数字
     * @param eventid  事件ID
     * @param data     点json数据
     */
    public static void sendCodedEvent(int category, String eventid, Map<String, Object> data) {

        // The int becomes its decimal text, so code 5 matches the entry "5" in the real-time list.
        sendTypedMap(String.valueOf(category), eventid, data);
    }


    /**
     * 框架性能信息发送
     *
     * @param framework - 框架
     * @param eventid   - 关键字id
     * @param data      - map类型的value
     */
    public static void sendFrameworkMap(FrameworkApp framework, String eventid, Map data) {
        dispatchEvent(Event.framework(framework, eventid, data));
    }


    /**
     * 实时上报的category列表
     *
     * @return category列表
     */
    public static List<String> getRealtimeList() {

        // Read from ConfigManager on every call, so changes apply to the next event, and an empty
        // or missing value gives an empty list while anything else gives the comma-split entries.
        String rt = ConfigManager.getString("ubt_rt_list", "");
        List<String> rts = new ArrayList<>();
        if (!TextUtils.isEmpty(rt)) {
            return Arrays.asList(rt.split(","));
        }
        return rts;

    }

    public static void dispatchEvent(EventPayload payload) {

        // Only Event and DevUbtEvent pass, and any other payload, null included, throws.
        if (payload instanceof Event || payload instanceof DevUbtEvent) {

            // When remote config switches tracking off, accepted payloads are dropped without
            // error.
            if (RemoteControl.isEnabled()) {

                if (payload instanceof Event) {
                    Event event = (Event) payload;
                    if (event.isEnabledByRemote()) {
                        event.setTesting(EnvManager.isTesting());
                        // customParams merge first, extra params are fetched from the provider
                        // only when that merge returned true, and the event is queued only if
                        // every attempted merge returned true.
                        boolean merged = event.mergeParams(ensureInstance().customParams);
                        if (merged && ensureInstance().extraProvider != null) {
                            merged = event.mergeParams(ensureInstance().extraProvider.getExtraParams());
                        }
                        if (merged) {
                            getEventSender().track(event);
                        }
                    }
                } else {
                    // DevUbtEvent skips the per-event check, the testing flag and param merging.
                    getEventSender().track(payload);
                }
            }

        } else {
            throw new IllegalStateException("please use sendExternalEvent");
        }
    }


    /**
     * Queues without the remote switch, the per-event check or param merging, and refuses
     * DevUbtEvent, which must use dispatchEvent.
     */
    public static void dispatchEventDirect(EventPayload payload) {
        if (payload instanceof DevUbtEvent) {
            throw new IllegalStateException("please use sendEvent()");
        } else {
            getEventSender().track(payload);
        }
    }
    /**
     * flush events
     */
    public static void flushEvents() {
        // Asks the EventQueue to start syncing now, creating the instance first if needed.
        getEventSender().startSync();
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH
    }

    public interface UploadListener {
        /**
         * @param request 上报数据的body
         * @param header  上报请求的头信息
         */
        void onUpload(RequestBody request, Headers header, String bizId);
    }


}
