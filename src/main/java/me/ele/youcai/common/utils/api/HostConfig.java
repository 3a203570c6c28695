/*
 * Holds the host for H5 pages, reached through a lazily created singleton. A new instance starts
 * at PROD_HOST, and in debug builds it instead reads the saved host, falling back to ALPHA_HOST.
 * setHost persists the value and updates the field at once. Because the constructor only reads
 * preferences in debug builds, a saved host is ignored after a restart in release builds.
 */
package me.ele.youcai.common.utils.api;

import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.PrefsUtils;

public class HostConfig {
    public final static String PROD_HOST = "https://h5.shop.example";
    public final static String ALTA_HOST = "http://h5.alta.shop-test.example";
    public final static String ALTC_HOST = "http://h5.altc.shop-test.example";
    public final static String PPE_HOST = "https://ppe-h5.shop.example";
    public final static String ALPHA_HOST = "http://h5.alpha.shop-test.example";
    public final static String ALPHA_HOST_1 = "http://h5-1.alpha.shop-test.example";
    public final static String ALPHA_HOST_2 = "http://h5-2.alpha.shop-test.example";
    public static final String FAAS_HOST = "https://faas-h5.shop.example";
    public static final String FAAS_HOST_B = "https://faas-h5.shop.example";
    public static final String FAAS_ALTA_HOST = "https://faas-h5.alta.shop-test.example";
    public static final String FAAS_ALPHA_HOST = "https://faas-h5.alpha.shop-test.example";
    public static final String FAAS_ALPHA_HOST_B = "https://faas-h5.alpha.shop-test.example";
    public static final String FAAS_ALPHA_HOST_C = "https://faas-h5.alpha.shop-test.example";

    public final static String H5_HOST_KEY_NAME = "H5_HOST_KEY";
    private String host;

    /**
     * The holder class is initialised on the first getInstance call, which makes creating the
     * singleton lazy and thread-safe through class loading.
     */
    private static class InstanceHolder {
        private static final HostConfig INSTANCE = new HostConfig();
    }

    /**
     * The constructor is public, so other instances can exist. They share the stored preference
     * key but not the in-memory field.
     */
    public HostConfig() {
        host = PROD_HOST;
        if (AppUtils.isDebug()) {
            host = PrefsUtils.getString(H5_HOST_KEY_NAME, ALPHA_HOST);
        }
    }

    public static HostConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getHost() {
        return host;
    }

    /**
     * No validation is done. Other instances keep their old field value until they are created
     * again.
     */
    public void setHost(String host) {
        PrefsUtils.putString(H5_HOST_KEY_NAME, host);
        this.host = host;
    }

}
