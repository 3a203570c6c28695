package me.ele.youcai.supplier.base;

import android.os.Bundle;

import me.ele.youcai.common.BaseActivity;
import me.ele.youcai.common.view.LoadingDialog;

/**
 * Base screen. onCreate sets the layout from getLayoutId (none for 0) and then calls readIntent,
 * initViews, initData and initListeners in that order. Also shows a loading dialog on request.
 */
public abstract class BaseLoadingActivity extends BaseActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initData();
        initListeners();
    }

    public abstract int getLayoutId();

    public void readIntent() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    /**
     * Shows a loading dialog with the message, replacing one already shown.
     */
    public void showLoading(String message) {
        hideLoading();
        loadingDialog = new LoadingDialog(this, message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
