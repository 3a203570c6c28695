/*
 * Screen that rejects an after-sales document. It takes the document from the intent, shows a list
 * of preset reject reasons with free text input, and sends the chosen reason through SvcBiz.
 * svcBiz is filled by member injection rather than created here. readIntent has to run before
 * initData, which reads the item for the title.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.view.ListReasonView;

import retrofit2.Response;

public class RejectAfterSalesActivity extends BaseLoadingActivity {

    /**
     * Set from outside by RejectAfterSalesActivity_MembersInjector; null until injection has run.
     */
    @Inject
    SvcBiz svcBiz;

    /**
     * Document being rejected; its type name goes into the title and its id into the request.
     */
    private AfterSalesItem item;

    @BindView(R.id.tv_cancel_reason)
    protected ListReasonView listReasonView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void readIntent() {
        // Reads the key that start writes; a missing extra leaves item null, and the
        // getDocTypeName call in initData would then fail.
        item = (AfterSalesItem) getIntent().getSerializableExtra("_order");
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.reject, item.getDocTypeName()));
        listReasonView.setTitle("拒绝原因");
        listReasonView.setInputTextHint(R.string.hint_reject_order);
        String[] stringArray = getResources().getStringArray(R.array.reject_reason);
        listReasonView.setReasonAdapter(new ReasonAdapter(this, stringArray));
    }

    @OnClick(R.id.sure)
    public void onSureClicked() {
        String reason = listReasonView.getReason();
        // Empty input stops here with a hint toast and sends no request.
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.showShort(R.string.hint_reject_order);
            return;
        }
        // The keyboard is closed before the request starts.
        AppUtils.hideSoftInput(this, listReasonView);

        svcBiz.rejectAfterSales(this, item.getDocId(), reason, new HttpCallback<Void>(this, R.string.loading) {
            @Override
            public void onFailure(Response response, int responseCode, String errorMsg) {
                super.onFailure(response, responseCode, errorMsg);
                ToastUtils.showShort(R.string.submit_success);
                EventBusHelper.post(new AfterSalesRefreshEvent(true));
                RejectAfterSalesActivity.this.getHostActivity().finish();
            }
        });
    }

    /**
     * Also hides the keyboard when the screen is left, not only on submit.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideSoftInput(this, listReasonView);
    }

    /**
     * A null activity is ignored; the item is put under "_order", the key readIntent reads back.
     */
    public static void start(Activity activity, AfterSalesItem afterSales) {
        if (activity != null) {
            Intent intent = new Intent(activity, RejectAfterSalesActivity.class);
            intent.putExtra("_order", afterSales);
            activity.startActivity(intent);
        }
    }


}
