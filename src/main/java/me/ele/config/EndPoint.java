/*
 * Lists the server environments and builds the config URL for each, appending the environment's
 * short name as the env parameter.
 */
package me.ele.config;

public enum EndPoint {

    ALPHA("alpha"),
    ALTA("alta"),
    ALTB("altb"),
    ALTC("altc"),
    PPE("ppe"),
    PRODUCTION("prod");

    private static final String BASE_URL = "https://config-server.example/";

    private String env;

    EndPoint(String env) {
        this.env = env;
    }

    public String buildConfigUrl(String appKey, String appCodeVersion) {

        // 获取最新的 Remote Crystal Config 数据
        String configUrl = BASE_URL + "getLastestCrystalConfig?appKey={appKey}&appCodeVersion={appCodeVersion}&env=" + env;

        // Placeholders are replaced literally, without URL encoding. Example: app key "k1",
        // version "2" and PRODUCTION end in "?appKey=k1&appCodeVersion=2&env=prod".
        return configUrl.replace("{appKey}", appKey)
                .replace("{appCodeVersion}", appCodeVersion);
    }
}
