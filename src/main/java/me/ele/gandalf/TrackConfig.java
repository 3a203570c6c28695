/*
 * Holds upload settings behind a singleton. The setters are kept only for compatibility, and each
 * getter returns the fixed initial value: batch size 100, interval 30,000 ms, BATCHED policy.
 */
package me.ele.gandalf;

import java.util.concurrent.TimeUnit;

import me.ele.foundation.EnvManager;

/**
 * 配置上传的一些参数
 *
 * @deprecated 设置方法不再生效
 */
@Deprecated @SuppressWarnings("unused") public final class TrackConfig {
    public static final int MAX_BATCH_SIZE = 100;

    // 10000000B,即10M
    public static final long MAX_STORAGE_BYTES = 10 * 1000 * 1000;

    // 文件最大容量
    public static final long MAX_FILE_BYTES = 2 * 1000 * 1000;
    public static final long BATCH_INTERVAL_MS = 30 * 1000;
    private static final TrackConfig INSTANCE = new TrackConfig();
    private ConfigListener listener;
    private TrackPolicy policy = TrackPolicy.BATCHED;
    private int batchSize = MAX_BATCH_SIZE;
    private long batchIntervalMs = BATCH_INTERVAL_MS;

    public static TrackConfig getInstance() {
        return INSTANCE;
    }

    private TrackConfig() {
    }

    public void setListener(ConfigListener listener) {
    }

    public void setPolicy(TrackPolicy policy) {
    }

    /**
     * Falls back to defaultPolicy only when the field is null: BATCHED in production, REALTIME in
     * any other environment.
     */
    public TrackPolicy getPolicy() {
        return null == policy ? defaultPolicy() : policy;
    }

    private TrackPolicy defaultPolicy() {
        return EnvManager.isProduction() ? TrackPolicy.BATCHED : TrackPolicy.REALTIME;
    }

    public void setBatchSize(int batchSize) {
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchInterval(long batchInterval, TimeUnit unit) {
    }

    public long getBatchIntervalMs() {
        return batchIntervalMs;
    }
}
