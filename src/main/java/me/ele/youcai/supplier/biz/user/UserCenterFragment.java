/*
 * Shows a supplier's account screen: profile, balance, bank-card state and deposit status, with
 * click handlers that open related screens, web pages, the upgrade check, sharing and logout. On
 * view creation it fills the screen from the session's cached LoginInfo through updateLoginInfo,
 * and pull-to-refresh asks LoginManager to reload it, with onSuccess and onFailure ending the
 * refresh. updateLoginInfo also records balance and bankcardStatus, which the cash and bank-card
 * click handlers later read to choose where to go. A user in the freezing state gets a tip instead
 * of the cash, bank-card and supplier-info screens.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import me.ele.components.refresh.PullRefreshLayout;
import me.ele.configmanager.ConfigManager;
import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.component.backdoor.BackdoorButton;
import me.ele.youcai.common.utils.BitmapUtils;
import me.ele.youcai.common.utils.SpannableTextBuilder;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.TrackUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.bu.user.bankcard.BankCardBindActivity;
import me.ele.youcai.supplier.bu.user.bankcard.BankCardBindResultActivity;
import me.ele.youcai.supplier.bu.user.feedback.FeedbackActivity;
import me.ele.youcai.supplier.bu.user.recognizance.RecognizanceListActivity;
import me.ele.youcai.supplier.bu.user.recognizance.UploadPaymentDocActivity;
import me.ele.youcai.supplier.bu.user.supplier.ModifySupplierInfoActivity;
import me.ele.youcai.supplier.bu.user.withdraw.WithdrawActivity;
import me.ele.youcai.supplier.component.BackdoorHandler;
import me.ele.youcai.supplier.component.YcWebActivity;
import me.ele.youcai.supplier.model.AccBalance;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.model.RecognizanceCondition;
import me.ele.youcai.supplier.model.Supplier;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.utils.http.EmptyRetrofitCallBack;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.H5Urls;
import me.ele.youcai.supplier.utils.http.api.UserApi;
import me.ele.youcai.supplier.wxapi.ShareDialog;
import me.ele.youcai.ycupgrade.YcUpgradeManager;

public class UserCenterFragment extends BaseFragment implements LoginManager.UserInfoCallback {

    @BindView(R.id.placeholder_ll_container)
    protected View actionBarContainer;
    @BindView(R.id.user_center_service_time_tv)
    protected TextView serviceWorkTime;
    @BindView(R.id.user_center_supplier_name_tv)
    protected TextView supplierNameTextView;
    @BindView(R.id.user_center_contact_tv)
    protected TextView supplierContact;
    @BindView(R.id.user_id_tv)
    protected TextView userIdTv;
    @BindView(R.id.user_center_balance_value_tv)
    protected TextView balanceTextView;
    @BindView(R.id.user_center_block_balance_value_tv)
    protected TextView userCenterBlockBalanceValueTv;
    @BindView(R.id.user_center_avatar_iv)
    protected ImageView supplierAvatar;
    @BindView(R.id.user_center_backdoor_btn)
    protected BackdoorButton backdoorButton;
    @BindView(R.id.user_center_shouldPay_tv)
    protected TextView shouldPayTv;
    @BindView(R.id.user_center_recognizanceBalance_tv)
    protected TextView recognizanceBalanceTv;
    @BindView(R.id.user_center_uploadPaymentDocument_tv)
    protected TextView uploadPaymentDocumentTv;
    @BindView(R.id.user_center_pull_refresh)
    protected PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.tv_upgrade)
    protected TextView upgradeTv;
    @BindView(R.id.user_center_container)
    protected LinearLayout userCenterContainer;
    @BindView(R.id.user_center_bankcard_tv)
    protected TextView bankcard;

    /**
     * Supplied by dependency injection; it must be set before onViewCreated, which reads
     * userSession right away.
     */
    @Inject
    protected UserManager userSession;
    @Inject
    protected LoginManager presenter;
    @Inject
    BackdoorHandler component;

    public static final String SUPPLIER_SERVICE_PHONE = "010-00000000";
    /**
     * Last account balance recorded by updateLoginInfo; it stays 0 until info with an AccBalance
     * arrives, which keeps the withdraw screen from opening.
     */
    private double balance;
    // 0 unbound, 1 approving, 2 bound, 3 failed
    private int bankcardStatus;

    @Override
    public int getLayoutId() {
        return R.layout.user_center_fragment;
    }

    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBarContainer.setVisibility(View.GONE);
        AppUtils.setStatusBarPlaceholder(getHostActivity(), actionBarContainer);
        upgradeTv.setText("V" + me.ele.youcai.common.utils.AppUtils.getVersionName(activity));
        initPullRefresh();
        serviceWorkTime.setText(ConfigManager.getString("service_work_time", ""));
        // Fills the screen from the session's LoginInfo before any pull-to-refresh happens.
        updateLoginInfo(userSession.getLoginInfo());
        // Starts with no refresh shown, since cached data is already on screen; a reload happens
        // only when the user pulls.
        pullRefreshLayout.setRefreshing(false);
        backdoorButton.bindClick(GateRestAdapter.rebuildClients(), component, false);
        // Corner radius is 15 dp converted to pixels for this device, filled with the blue color
        // resource.
        uploadPaymentDocumentTv.setBackgroundDrawable(BitmapUtils.createRoundRectDrawable(ViewUtils.dp2px(activity, 15), ResourceUtils.getColor(R.color.blue)));

    }

    /**
     * Each of the four sections updates only when info and its part are non-null, so a missing
     * part leaves its views and the balance or bankcardStatus field from the previous call
     * unchanged; null info changes nothing.
     */
    private void updateLoginInfo(LoginInfo info) {
        if (info != null && info.getSupplier() != null) {
            Supplier supplier = info.getSupplier();
            ImageHelper.init(activity).displayMiddle(supplierAvatar, supplier.getLogoImgUrl(),
                    R.drawable.ic_default_avator);
            supplierNameTextView.setText(supplier.getName());
            supplierNameTextView.setVisibility(View.VISIBLE);
            supplierContact.setText(supplier.getMobile());
            userIdTv.setText(ResourceUtils.getFormattedString(R.string.supplier_id_title, supplier.getId()));
        }
        if (info != null && info.getBankCardStatus() != null) {
            bankcardStatus = info.getBankCardStatus().getStatus();
            // The label is redrawn each time a status arrives, so it matches the value the click
            // handlers will read.
            updateBankcardStatus();
        }
        if (info != null && info.getAccBalance() != null) {
            AccBalance accBalance = info.getAccBalance();
            this.balance = accBalance.getBalance();
            SpannableTextBuilder textBuilder = new SpannableTextBuilder();
            // The balance text is String.valueOf of a double, so a balance of 100 shows as "100.0"
            // at 28 sp, followed by the yuan string at 15 sp.
            textBuilder.appendSpan(SpannableTextBuilder.Span.of(String.valueOf(balance)).setSize(ViewUtils.sp2px(activity, 28)));
            textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.yuan)).setSize(ViewUtils.sp2px(activity, 15)));
            balanceTextView.setText(textBuilder.getText());
            // The blocked balance is also turned into text with String.valueOf and inserted into
            // the block_balance format string.
            userCenterBlockBalanceValueTv.setText(ResourceUtils.getFormattedString(R.string.block_balance, String.valueOf(accBalance.getBlockBalance())));
        }

        if (info != null && info.getRecognizanceCondition() != null) {
            showRecognizance(info.getRecognizanceCondition());
        }
    }

    /**
     * Chooses by bank-card state: 0 (unbound) or 3 (failed) opens the bind screen with a toast, 1
     * (approving) only shows the toast, and any other state opens withdrawal only when the stored
     * balance is above 0. For example status 2 with balance 0.0 does nothing.
     */
    @OnClick(R.id.user_center_cash_tv)
    public void onCashClick() {
        if (userSession.isFreezing()) {
            AppUtils.showFreezeTip(activity, null);
        } else {
            if (bankcardStatus == 0 || bankcardStatus == 3) {
                BankCardBindActivity.start(getHostActivity());
                ToastUtils.showShort(R.string.need_bind_bank_card);
            } else if (bankcardStatus == 1) {
                ToastUtils.showShort(R.string.need_bind_bank_card);
            } else if (this.balance > 0) {
                WithdrawActivity.start(getHostActivity());
            }
        }
    }

    @OnClick(R.id.user_center_bankcard_layout)
    public void onBankCardClick() {
        if (userSession.isFreezing()) {
            AppUtils.showFreezeTip(activity, null);
        } else {
            // Only status 0 opens binding; approving, bound, failed or any other value opens the
            // result screen instead.
            if (bankcardStatus == 0) {
                BankCardBindActivity.start(getHostActivity());
            } else {
                BankCardBindResultActivity.start(getHostActivity());
            }
        }
    }

    @OnClick(R.id.user_center_agreement)
    public void onAgreementClick() {
        // The agreement URL comes from the current AppEnvironment instance rather than from
        // H5Urls.
        String url = AppEnvironment.getInstance().getServiceAgreement();
        YcWebActivity.start(getHostActivity(), url);
    }

    @OnClick(R.id.pc_entry)
    public void onPcEntry() {
        PcAccessActivity.start(getHostActivity());
    }

    @OnClick(R.id.order)
    public void onOrderClick() {
        // The path is resolved through H5Urls before it opens in the in-app web activity; the two
        // handlers below work the same way.
        YcWebActivity.start(getHostActivity(), H5Urls.resolveH5Url("/h5/#/billList"));
    }

    @OnClick(R.id.user_center_balance_list)
    public void onBalanceListClick() {
        YcWebActivity.start(getHostActivity(), H5Urls.resolveH5Url("/h5/#/balanceList"));
    }

    @OnClick(R.id.user_center_rule_tv)
    public void onRuleClick() {
        YcWebActivity.start(getHostActivity(), H5Urls.resolveH5Url("/h5/#/accountRule"));
    }


    @OnClick(R.id.user_center_service_layout)
    public void onServiceClick() {
        AppUtils.callServicePhone(getHostActivity());
        TrackUtils.trackEvent(getHostActivity(), 1079);
    }

    @OnClick(R.id.user_center_password_layout)
    public void onPasswordClick() {
        ModifyPasswordActivity.start(getHostActivity(), userSession.getAccountMobile());
    }

    @OnClick({R.id.user_center_gosupplier_layout, R.id.user_center_info_tv})
    public void onGoSupplierClick() {
        if (userSession.isFreezing()) {
            AppUtils.showFreezeTip(activity, null);
        } else {
            // With no cached supplier the click does nothing.
            if (userSession.getSupplier() != null) {
                ModifySupplierInfoActivity.start(activity, userSession.getSupplier());
            }
        }
    }

    @OnClick(R.id.user_center_feedback)
    public void onUserCenterFeedback() {
        FeedbackActivity.start(activity);
    }

    @OnClick(R.id.check_update)
    public void onCheckUpdateClick() {
        YcUpgradeManager.getInstance(activity).checkUpdate();
    }

    @OnClick(R.id.share)
    public void onShareClick() {
        ShareDialog.create(getHostActivity()).show();
    }

    @OnClick(R.id.user_center_uploadPaymentDocument_layout)
    public void onUploadPaymentDocumentClick() {
        UploadPaymentDocActivity.start(getHostActivity());
    }

    @OnClick(R.id.user_center_viewRecognizance_layout)
    public void onViewRecognizanceClick() {
        RecognizanceListActivity.start(getHostActivity());
    }


    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // Nothing happens until the positive button is pressed; cancelling only closes the dialog.
        new MaterialDialogBuilder(activity)
                .setTitle("确定要退出？")
                .setNegativeText("取消")
                .setPositiveText("确定")
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The logout request is sent with an EmptyRetrofitCallBack, and the login
                        // screen opens right after sending, without waiting for the response.
                        GateRestAdapter.createService(UserApi.class).logout(new EmptyRetrofitCallBack());
                        LoginActivity.start(activity);
                        TrackUtils.trackEvent(activity, 1080);
                    }
                }).build().show();
    }

    public void initPullRefresh() {
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Without a token no reload is tried, and refreshComplete is called at once so the
                // spinner does not stay. With a token, loadUserInfo reports back through onSuccess
                // or onFailure, and both end the refresh.
                if (userSession.hasToken()) {
                    presenter.loadUserInfo(userSession.getSupplierId(), UserCenterFragment.this);
                } else {
                    pullRefreshLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * Shows the paid deposit at 18 sp with the yuan suffix at 12 sp, then shows the due line only
     * when payment is not enough: a ready condition gets a fixed prompt, otherwise the due amount
     * plus any remainder. For example deposit 500 and paid 200 give the should_pay text for 500
     * followed by remain_pay for 300; with paid 500 or more only should_pay is shown.
     */
    private void showRecognizance(RecognizanceCondition recognizanceCondition) {
        SpannableTextBuilder textBuilder = new SpannableTextBuilder();
        textBuilder.appendSpan(SpannableTextBuilder.Span.of(String.valueOf(recognizanceCondition.getActualPayDepositFee())).setSize(ViewUtils.sp2px(activity, 18)));
        textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.yuan)).setSize(ViewUtils.sp2px(activity, 12)));
        recognizanceBalanceTv.setText(textBuilder.getText());
        // Hidden first so that a paid-up condition, or a view left visible by an earlier call,
        // ends up hidden.
        shouldPayTv.setVisibility(View.GONE);
        if (!recognizanceCondition.isPayEnough()) {
            if (recognizanceCondition.isReady()) {
                shouldPayTv.setText(R.string.please_pay_recognizance);
                shouldPayTv.setVisibility(View.VISIBLE);
            } else {
                String payValue = ResourceUtils.getFormattedString(R.string.should_pay, StringUtils.formatMoney(recognizanceCondition.getDepositFee()));
                if (recognizanceCondition.getDepositFee() > recognizanceCondition.getActualPayDepositFee()) {
                    payValue += ResourceUtils.getFormattedString(R.string.remain_pay, StringUtils.formatMoney(recognizanceCondition.getDepositFee() - recognizanceCondition.getActualPayDepositFee()));
                }
                shouldPayTv.setText(payValue);
                shouldPayTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(LoginInfo info) {
        updateLoginInfo(info);
        pullRefreshLayout.refreshComplete();
    }

    @Override
    public void onFailure() {
        pullRefreshLayout.refreshComplete();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // onShow runs only when the fragment is both resumed and being made visible, so a hidden
        // or not-yet-resumed fragment skips it.
        if (isResumed() && visible) {
            onShow("");
        }
    }

    /**
     * Redraws from the session's LoginInfo and does not read the listener argument.
     */
    public void onEvent(ModifySupplierInfoActivity.Listener listener) {
        updateLoginInfo(userSession.getLoginInfo());
    }

    /**
     * Builds the bank-card label followed by a 12 dp colored state word: grey unbound for 0,
     * approving for 1, success for 2, failure for 3. Any other value leaves only the label.
     */
    private void updateBankcardStatus() {
        SpannableTextBuilder textBuilder = new SpannableTextBuilder();
        textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.bankcard)));
        switch (bankcardStatus) {
            case 0:
                textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.unbind)).setColor(ResourceUtils.getColor(R.color.grey)).setSizeDp(getHostActivity(), 12));
                break;
            case 1:
                textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.bind_approving)).setColor(ResourceUtils.getColor(R.color.bg_blue)).setSizeDp(getHostActivity(), 12));
                break;
            case 2:
                textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.bind_success)).setColor(ResourceUtils.getColor(R.color.green_2)).setSizeDp(getHostActivity(), 12));
                break;
            case 3:
                textBuilder.appendSpan(SpannableTextBuilder.Span.of(ResourceUtils.getString(R.string.bind_fail)).setColor(ResourceUtils.getColor(R.color.bind_card_fail)).setSizeDp(getHostActivity(), 12));
                break;
        }
        bankcard.setText(textBuilder.getText());
    }
}
