/*
 * Server endpoint for each upgrade environment. setUrl replaces the URL on the shared constant, so
 * every later check in that environment uses the new URL.
 */
package me.ele.upgrademanager;

public enum  UpgradeEnv {
    /**
     * 测试环境
     */
    TESTING("http://upgrade-gateway-test.example:8444/upgrade"),
    /**
     * 生产环境
     */
    PRODUCTION("https://upgrade-gateway.example/upgrade");

    private String url;

    UpgradeEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 配置真正使用的服务端地址。
     */
    @SuppressWarnings("unused")
    void setUrl(String url) {
        this.url = url;
    }
}
