/*
 * Holds the build environment as a code "0" to "7". Non-debug builds keep "0" unless setEnv is
 * called; debug builds load the saved value, defaulting to "3".
 */
package me.ele.youcai.common.utils;

/**
 * 配置打包环境类
 */
public class EnvConfig {

    private static final String KEY_ENV = "ENV_KEY";

    public static final String ENV_TYPE_0 = "0";

    public static final String ENV_TYPE_1 = "1";

    public static final String ENV_TYPE_2 = "2";

    public static final String ENV_TYPE_3 = "3";

    public static final String ENV_TYPE_4 = "4";

    public static final String ENV_TYPE_5 = "5";

    public static final String ENV_TYPE_6 = "6";

    public static final String ENV_TYPE_7 = "7";

    private static String env = "0";

    static {
        // Runs once when the class first loads, consulting AppUtils.isDebug and PrefsUtils at that
        // moment.
        if (AppUtils.isDebug()) {
            env = PrefsUtils.getString(KEY_ENV, ENV_TYPE_3);
        }
    }

    public static void setEnv(String env) {
        PrefsUtils.putString(KEY_ENV, env);
        EnvConfig.env = env;
    }

    public static String getEnv() {
        return env;
    }

    /**
     * 是否为测试环境
     */
    public static boolean isTestEnv() {
        // Only "0" and "1" count as test environments.
        return env.equals(ENV_TYPE_0) || env.equals(ENV_TYPE_1);
    }
}
