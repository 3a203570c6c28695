/*
 * Receives WeChat's callbacks after a share. Each incoming intent, whether at creation or on
 * reuse, goes to the shared WeChatShareHelper, which dispatches it back to onReq or onResp here.
 * onResp reports the outcome as a toast and closes the activity.
 */
package me.ele.youcai.supplier.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;

public class WeChatEntryActivity extends BaseLoadingActivity implements IWXAPIEventHandler {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WeChatShareHelper.getInstance(WeChatEntryActivity.this)
                .handleIntent(intent, WeChatEntryActivity.this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Error code 0 counts as success, -2 as a user cancel, and any other code as a failure.
        // The activity finishes in all three cases.
        if (resp.errCode == 0) { // success
            ToastUtils.showLong(R.string.share_success);
        } else if (resp.errCode == -2) { // cancel
            ToastUtils.showShort(R.string.share_cancel);
        } else {
            ToastUtils.showShort(R.string.share_error);
        }
        finish();
    }
}
