// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the old WeChat open SDK (not served).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
