package me.ele.foundation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server environment the libraries talk to. Production until told otherwise.
 */
public final class EnvManager {

    public enum Env {
        PRODUCTION,
        TESTING
    }

    public interface EnvListener {
        void onEnvChanged(Env env);
    }

    private static volatile Env env = Env.PRODUCTION;
    private static final List<EnvListener> listeners = new CopyOnWriteArrayList<>();

    private EnvManager() {
    }

    public static boolean isProduction() {
        return env == Env.PRODUCTION;
    }

    public static boolean isTesting() {
        return env == Env.TESTING;
    }

    /**
     * Registers a listener for changes of the environment.
     */
    public static void addListener(EnvListener listener) {
        listeners.add(listener);
    }
}
