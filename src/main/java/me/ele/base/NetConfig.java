/*
 * Holds process-wide network settings and shared objects: a per-process session id, a request
 * sequence counter that wraps around, and the last location saved in shared preferences. It also
 * holds a channel string read once from assets, plus HTTP clients and thread pools. The clients
 * and executors live in nested holder classes, so each is created on first access to its getter
 * through class initialization. ShardInterceptor's default provider reads the saved location back
 * when it builds its header.
 */
package me.ele.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import me.ele.annotation.Keep;
import me.ele.annotation.Provides;
import me.ele.foundation.AppInfo;
import me.ele.foundation.AppResources;
import me.ele.net.HttpClients;
import me.ele.util.IoUtils;
import me.ele.util.Preferences;

import okhttp3.OkHttpClient;

@Keep
public class NetConfig {

    /**
     * Counter values run from 0 to 10000; after 10000 the next value is 0, because (10000 + 1) %
     * 10001 = 0.
     */
    private static final int SEQUENCE_LIMIT = 10000 + 1;
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LATITUDE_KEY = "latitude";
    /**
     * Generated once when the class is initialized, so it stays the same for the life of the
     * process.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final AtomicInteger sequence = new AtomicInteger();
    private static String channel = null;
    private static boolean channelLoaded = false;
    @Keep
    private static Gson gson = new Gson();

    public static String getUuid() {
        return AppInfo.getContext().getString(AppResources.Strings._uuid);
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    // Returns the current value and advances it, wrapping around at SEQUENCE_LIMIT
    public static int nextSequence() {
        int result, next;
        // If another thread changes the counter between get and compareAndSet, the loop reads
        // again, so each caller within one cycle gets a distinct value.
        do {
            result = sequence.get();
            next = (result + 1) % SEQUENCE_LIMIT;
        } while (!sequence.compareAndSet(result, next));
        return result;
    }

    public static void saveLocation(float longitude, float latitude) {
        SharedPreferences sp = Preferences.get();
        // When Preferences.get() returns null the location is not stored, and both getters then
        // return 0.
        if (sp != null) {
            sp.edit().putFloat(LONGITUDE_KEY, longitude).putFloat(LATITUDE_KEY, latitude).apply();
        }
    }

    public static float getLongitude() {
        SharedPreferences sp = Preferences.get();
        return sp != null ? sp.getFloat(LONGITUDE_KEY, 0f) : 0f;
    }

    public static float getLatitude() {
        SharedPreferences sp = Preferences.get();
        return sp != null ? sp.getFloat(LATITUDE_KEY, 0f) : 0f;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return SslContextFactory.getSslSocketFactory();
    }

    public synchronized static String getChannel() {
        // The flag is set before reading, so a missing context, a missing asset or an IOException
        // leaves channel null and the read is never retried.
        if (!channelLoaded) {
            channelLoaded = true;
            Context context = AppInfo.getContext();
            if (context != null) {
                try {
                    InputStream inputStream = context.getAssets().open("channel");
                    String c = IoUtils.read(inputStream);
                    channel = c;
                } catch (IOException e) {

                }
            }
        }
        return channel;
    }

    @Keep
    public static Gson getGson() {
        return gson;
    }

    @Provides
    public static OkHttpClient getSslClient() {
        return SslClientHolder.client;
    }

    @Provides
    public static OkHttpClient getPlainClient() {
        return PlainClientHolder.client;
    }

    @Provides
    public static ThreadPoolExecutor getComputeExecutor() {
        return ExecutorHolder.COMPUTE;
    }

    @Provides
    public static ThreadPoolExecutor getIoExecutor() {
        return ExecutorHolder.IO;
    }

    static class ExecutorHolder {

        static final ThreadPoolExecutor COMPUTE;
        static final ThreadPoolExecutor IO;

        static {
            int cpuNum = Runtime.getRuntime().availableProcessors();
            // Fixed pool of one thread per processor with an unbounded queue; extra tasks wait in
            // the queue instead of starting more threads.
            COMPUTE = new ThreadPoolExecutor(cpuNum, cpuNum, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("compute"));
            int CORE_POOL_SIZE = 0;
            int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE; // 2^31-1
            int KEEP_ALIVE = 60;
            // No core threads and a SynchronousQueue: each task goes straight to an idle thread or
            // a new one, and idle threads exit after 60 seconds.
            IO = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new NamedThreadFactory("io"));
        }
    }

    static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String group) {
            this.group = Thread.currentThread().getThreadGroup();
            namePrefix = group + "-foundation-pool-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named like "io-foundation-pool-thread-1", numbered from 1 per factory.
            // The daemon flag and priority inherited from the creating thread are reset to
            // non-daemon and normal priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    static class PlainClientHolder {
        static final OkHttpClient client = HttpClients.createClient();
    }

    @Provides
    static class SslClientHolder {
        static final OkHttpClient client = HttpClients.createSslClient();
    }

}
