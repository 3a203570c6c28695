/*
 * Holds upload endpoints per environment, where setUrl changes only the TESTING url and does
 * nothing on PRODUCTION, and because enum constants are shared the change is process-wide.
 */
package me.ele.gandalf;

public enum GandalfEnv {
    /**
     * 测试
     */
    TESTING("http://mobile-pubt.dmz.shop-a.example/collect/log"),
    /**
     * 线上
     */
    PRODUCTION("https://mobile-pubt.shop-a.example/collect/log");

    private String url;

    GandalfEnv(String url) {
        this.url = url;
    }

    public void setUrl(String url) {

        if (this == TESTING) {
            this.url = url;
        }
    }

    public String getUrl() {
        return url;
    }

}
