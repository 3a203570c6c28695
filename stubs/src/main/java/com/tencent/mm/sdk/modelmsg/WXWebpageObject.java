// Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject of the old WeChat open SDK (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
