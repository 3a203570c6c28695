/*
 * Lists the two environments a config fetch can target, each holding the URL that requests are
 * posted to.
 */
package me.ele.configmanager;

public enum ConfigEnv {
    PRODUCTION("https://appconfig.example/appconfig"),
    TESTING("http://beta.appconfig.example/appconfig");

    private String url;

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    ConfigEnv(String url) {
        this.url = url;
    }
}
