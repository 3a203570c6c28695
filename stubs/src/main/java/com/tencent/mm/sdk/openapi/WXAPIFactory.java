// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the old WeChat open SDK (not served).
// No WeChat app is reached: sendReq records the request (getLastRequest) and answers at once by
// starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent call hands a BaseResp
// with the answer code (0, success, unless setAnswerErrCode says otherwise) to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static volatile BaseReq lastRequest;
    private static volatile int answerErrCode = 0;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    /**
     * The last request given to sendReq, or null.
     */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    /**
     * The errCode of the answers to come (0 success, -2 cancelled by the user).
     */
    public static void setAnswerErrCode(int errCode) {
        answerErrCode = errCode;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_ERR_CODE, answerErrCode);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
