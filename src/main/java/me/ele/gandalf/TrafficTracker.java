/*
 * Reports each request's traffic as a framework event named prefix + "Traffic" and keeps a running
 * total. Once the total reaches the limit, it sends one total event and switches off accumulation
 * with the -1 sentinel. The limit is read from remote config on every call, falling back to the
 * constructor value.
 */
package me.ele.gandalf;

import java.util.HashMap;
import java.util.Map;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.FrameworkApp;

/**
 * 流量统计
 */
class TrafficTracker {

    /**
     * -1 marks that the total event has already been sent; the total then stays at -1 for the rest
     * of this instance's life.
     */
    private long totalTraffic = 0;
    private String prefix;
    private long maxTraffic;

    public TrafficTracker(String prefix, long maxTraffic) {
        this.prefix = prefix;
        this.maxTraffic = maxTraffic;
    }

    public void setMaxTraffic(long maxTraffic) {
        this.maxTraffic = maxTraffic;
    }

    void recordTraffic(String url, long traffic, Map<String, Object> trafficDetails) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("traffic", traffic);
        params.put("trafficDetails", trafficDetails);
        // 记录单次请求的流量
        Gandalf.sendFrameworkMap(FrameworkApp.TRACKER, prefix + "Traffic", params);

        // 累计总流量
        if (totalTraffic != -1) {
            totalTraffic += traffic;
        }

        // 读取远程控制的值，如果远程没开启则使用初始值
        long actualMaxTraffic =
                ConfigManager.getLong(FrameworkApp.TRACKER, "max_" + prefix + "_traffic", maxTraffic);

        // Example: prefix "image", limit 1000, traffic 600 then 500 gives a total of 1100 ≥ 1000.
        // That sends "totalImageTraffic" with 1100 and sets the total to -1, so later requests are
        // reported individually but never summed again.
        if (totalTraffic >= actualMaxTraffic && totalTraffic != -1) {
            Map<String, Object> totalParams = new HashMap<>();

            totalParams.put("totalTraffic", totalTraffic);

            Gandalf.sendFrameworkMap(FrameworkApp.TRACKER, "total" + capitalize(prefix) + "Traffic", totalParams);

            totalTraffic = -1;
        }
    }

    /**
     * Upper-cases only the first character, "image" to "Image"; prefix must be non-empty, or
     * substring(0, 1) throws.
     */
    String capitalize(String prefix) {

        return prefix.substring(0, 1).toUpperCase() + prefix.substring(1);
    }

}
