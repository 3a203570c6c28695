/*
 * Builds H5 page URLs from the API host by swapping the youcai subdomain for ycsupplier.
 */
package me.ele.youcai.supplier.utils.http;

import me.ele.youcai.common.utils.api.HostConfig;

final public class H5Urls {

    public static final String AGREEMENT_PATH = "/h5/#/agreement";//协议地址
    public static final String ACCOUNT_RULE_PATH = "/h5/#/accountRule";//账户规则地址
    public static final String BALANCE_LIST_PATH = "/h5/#/balanceList";//结余地址
    public static final String BILL_LIST_PATH = "/h5/#/billList";//账单地址

    public static String getH5BaseUrl() {
        // Only the "://youcai" part right after the scheme is replaced; the scheme and the rest of
        // the host are kept.
        return HostConfig.getInstance().getHost().replace("://youcai", "://ycsupplier");
    }

    public static String resolveH5Url(String url) {
        String finalUrl;
        // Anything starting with "http", including https, is used as is. Relative paths such as
        // AGREEMENT_PATH get the H5 base prepended.
        if (!url.startsWith("http")) {
            finalUrl = getH5BaseUrl() + url;
        } else {
            finalUrl = url;
        }
        return finalUrl;
    }
}
