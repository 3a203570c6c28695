/*
 * Web screen that opens a given URL and takes its user agent tag from AppEnvironment.
 */
package me.ele.youcai.supplier.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.ele.youcai.common.BaseWebActivity;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.base.AppEnvironment;

public class YcWebActivity extends BaseWebActivity {

    public static void start(Context context, String url) {
        // Empty URLs and non-Activity contexts are dropped without a message; a non-Activity
        // context would need FLAG_ACTIVITY_NEW_TASK, which is not set.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(context, YcWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public String getUserAgentTag() {
        return AppEnvironment.getInstance().getUserAgent();
    }

    @Override
    protected void onDestroy() {
        // Web history is cleared before the base class tears down.
        clearWebHistory();
        super.onDestroy();
    }

}
