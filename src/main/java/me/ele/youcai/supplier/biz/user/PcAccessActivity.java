/*
 * Informational screen with a button that copies the fixed URL constant to the clipboard and
 * confirms with a toast; the click is wired through ButterKnife's @OnClick.
 */
package me.ele.youcai.supplier.biz.user;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;

public class PcAccessActivity extends BaseLoadingActivity {
    public static final String URL = "https://portal.example";

    public static void start(Context context) {
        context.startActivity(new Intent(context, PcAccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pc_access;
    }

    @Override
    public void initData() {
        // The title comes from a resource; the rest of the screen is static layout.
        setTitle(R.string.access_to_the_computer);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.access_btn_copy)
    public void onCopyClick() {
        StringUtils.copyToClipboard(getHostActivity(), URL);
        ToastUtils.showShort(R.string.url_has_been_copied);
    }
}
