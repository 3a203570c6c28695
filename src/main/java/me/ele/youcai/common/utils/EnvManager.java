/*
 * Enum singleton holding an environment code under the same "ENV_KEY" preference as EnvConfig,
 * with its own in-memory value.
 */
package me.ele.youcai.common.utils;

public enum EnvManager {
    INSTANCE;

    public static final String KEY_ENV = "ENV_KEY";

    public static final String DEFAULT_ENV = "2";
    public static final String ENV_TYPE_1 = "1";
    public static final String ENV_TYPE_0 = "0";

    private String env = "0";

    EnvManager() {
        // Runs when INSTANCE is created; non-debug builds keep "0".
        if (AppUtils.isDebug()) {
            env = PrefsUtils.getString(KEY_ENV, DEFAULT_ENV);
        }
    }

    public void setEnv(String env) {
        PrefsUtils.putString(KEY_ENV, env);
        this.env = env;
    }

    public String getEnv() {
        return env;
    }
}
