/*
 * Lets the user withdraw cash: it loads the balance, checks the typed amount against that balance
 * and a fixed cap, previews how the amount splits into returns, and submits after a confirm
 * dialog. initData runs setupListeners, which disables the button, starts the balance fetch and
 * wires the amount field. Until the balance callback stores remainingSum, typing can only hide
 * rows and disable the button, never enable it. The dialog's positive button calls submitWithdraw,
 * whose result status decides between closing the screen, reloading the balance or showing a
 * toast. remainingSum is the state that the preview reads and each reload replaces.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.RemainingSum;
import me.ele.youcai.supplier.model.WithDraw;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.NumberLimitEditText;

public class WithdrawActivity extends BaseLoadingActivity {

    /**
     * Status codes compared against WithDraw.getStatus() in submitWithdraw; any other value is
     * shown as a generic failure toast.
     */
    public static final int STATUS_SUCCESS = 1;
    //提款金额超限额
    public static final int STATUS_BEYOND_LIMIT = 5;
    //可用余额不足
    public static final int STATUS_INSUFFICIENT_FUND = 6;
    @BindView(R.id.withdraw_title_tv)
    protected TextView withdrawTitleTv;
    @BindView(R.id.withdraw_get_amount_et)
    protected NumberLimitEditText withdrawGetAmountEt;
    @BindView(R.id.first_funds_tv)
    protected TextView firstFundsTv;
    @BindView(R.id.first_real_amount_tv)
    protected TextView firstRealAmountTv;
    @BindView(R.id.withdraw_first_returns_rl)
    protected RelativeLayout withdrawFirstReturnsRl;
    @BindView(R.id.second_funds_tv)
    protected TextView secondFundsTv;
    @BindView(R.id.second_real_amount_tv)
    protected TextView secondRealAmountTv;
    @BindView(R.id.withdraw_second_returns_rl)
    protected RelativeLayout withdrawSecondReturnsRl;
    @BindView(R.id.withdraw_button)
    protected TextView withdrawButton;

    /**
     * Null until the first fetchRemainingSum callback arrives; updateReturnDetails does nothing
     * while it is null, and an insufficient-funds result replaces it with a fresh load.
     */
    private RemainingSum remainingSum;

    /**
     * loadRemainingSum and submitWithdraw dereference this, so injection through
     * WithdrawComponentImpl.inject has to happen before initData runs.
     */
    @Inject
    WithdrawService withdrawService;

    /**
     * A null caller is ignored and no Intent is built.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, WithdrawActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    @Override
    public void initData() {
        setTitle(R.string.withdraw_cash_title);

        setupListeners();
    }

    @OnClick(R.id.withdraw_button)
    public void onWithDrawButtonClicked() {
        showConfirmDialog();
    }

    private void setupListeners() {
        // Caps the field at MAX_WITHDRAW_AMOUNT (50000); the field reports an overflow through the
        // beyond-limit listener registered below.
        withdrawGetAmountEt.setMaxDouble(WithdrawService.MAX_WITHDRAW_AMOUNT);
        // Starts disabled; only updateReturnDetails can enable it, and only once remainingSum is
        // known.
        withdrawButton.setEnabled(false);

        loadRemainingSum();

        withdrawGetAmountEt.setAfterTextChangedListener(new NumberLimitEditText.AfterTextChangedListener() {
            @Override
            public void onTextChanged(String str) {
                // Empty text, a lone decimal point and non-positive values such as "0" or "0.00"
                // hide both preview rows and disable the button; the "." check keeps
                // Double.parseDouble from throwing on a bare point.
                if (!StringUtils.isNotEmpty(str) || str.equals(".") || Double.parseDouble(str) <= 0) {
                    withdrawFirstReturnsRl.setVisibility(View.GONE);
                    withdrawSecondReturnsRl.setVisibility(View.GONE);
                    withdrawButton.setEnabled(false);
                } else {
                    updateReturnDetails(str);
                }
            }
        });
        withdrawGetAmountEt.setBeyondLimitListener(new NumberLimitEditText.OnBeyondLimitListener() {
            @Override
            public void onBeyondLimit() {
                ToastUtils.showShort(R.string.withdraw_cash_beyond_the_limit);
            }
        });
    }

    private void loadRemainingSum() {
        WithdrawService.RemainingSumCallback callback = new WithdrawService.RemainingSumCallback() {
            @Override
            public void onRemainingSumLoaded(RemainingSum remainingSum) {
                // Stored before showRemainingSum because that method and every later preview read
                // the field rather than the parameter.
                WithdrawActivity.this.remainingSum = remainingSum;
                showRemainingSum();
            }
        };
        withdrawService.fetchRemainingSum(this, callback);
    }

    private void showConfirmDialog() {
        // Echoes the typed text in the yuan format; only the positive button goes on to submit,
        // cancel just closes the dialog.
        new MaterialDialogBuilder(activity)
                .setTitleRes(R.string.withdraw_cash_amount)
                .setContent(ResourceUtils.getFormattedString(R.string.yuan_snake,
                        withdrawGetAmountEt.getText().toString()))
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.withdraw)
                .setCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        submitWithdraw();
                    }
                })
                .build()
                .show();
    }

    private void submitWithdraw() {

        WithdrawService.WithdrawCallback callback = new WithdrawService.WithdrawCallback() {
            @Override
            public void onWithdrawResult(WithDraw withDraw) {
                // For example, status 6 toasts and reloads the balance, which also clears the
                // amount field; 1 toasts and closes the screen; 5 toasts but keeps the entered
                // amount.
                int status = withDraw.getStatus();
                if (status == STATUS_SUCCESS) {
                    ToastUtils.showShort(R.string.withdraw_cash_success);
                    finish();
                } else if (status == STATUS_INSUFFICIENT_FUND) {
                    ToastUtils.showShort(R.string.withdraw_cash_not_sufficient_fund);
                    loadRemainingSum();
                } else if (status == STATUS_BEYOND_LIMIT) {
                    ToastUtils.showShort(R.string.withdraw_cash_beyond_the_limit);
                } else {
                    ToastUtils.showShort(R.string.withdraw_cash_failed);
                }
            }
        };
        // Sends the raw field text rather than the parsed double, so the server gets exactly the
        // string shown in the confirm dialog.
        withdrawService.requestWithdraw(this, withdrawGetAmountEt.getText().toString(), callback);
    }

    private void showRemainingSum() {
        withdrawTitleTv.setText(ResourceUtils.getFormattedString(R.string.withdraw_cash_free_spcified_amount,
                remainingSum.getNoPaymentAccount()));
        // Every load, including the reload after insufficient funds, discards whatever amount was
        // typed.
        withdrawGetAmountEt.setText("");
        withdrawGetAmountEt.setHint(ResourceUtils.getFormattedString(R.string.withdraw_cash_spcified_amount,
                remainingSum.getAvailableBalance()));
        // Disabled again because the cleared field no longer holds a valid amount.
        withdrawButton.setEnabled(false);
    }

    /**
     * Splits the amount into a no-payment part and a remainder. With noPayment 300 and amount 500,
     * the first row shows 300 and the second row shows 200 (via AppUtils.subtract2) with the
     * payment days. With amount 200 only the first row shows, with 200. With noPayment 0 or less,
     * the first row shows the whole amount with the payment days.
     */
    private void updateReturnDetails(String str) {
        if (remainingSum != null) {
            double amount = Double.parseDouble(str);
            double noPayment = remainingSum.getNoPaymentAccount();

            // Needs both limits; e.g. with a balance of 1000, typing 1200 keeps the button
            // disabled while the preview rows still update.
            withdrawButton.setEnabled(amount <= remainingSum.getAvailableBalance() &&
                    amount <= WithdrawService.MAX_WITHDRAW_AMOUNT);
            withdrawFirstReturnsRl.setVisibility(View.VISIBLE);

            if (noPayment <= 0) {
                withdrawSecondReturnsRl.setVisibility(View.GONE);
                firstFundsTv.setText(ResourceUtils.getFormattedString(
                        R.string.first_funds_have_payment, amount, remainingSum.getPaymentDays()));
                setRealAmountText(firstRealAmountTv, amount);
            } else if (amount > noPayment) {
                // The amount exceeding the no-payment part is shown as a second return
                withdrawSecondReturnsRl.setVisibility(View.VISIBLE);
                firstFundsTv.setText(ResourceUtils.getFormattedString(
                        R.string.first_funds_no_payment, remainingSum.getNoPaymentAccount()));
                setRealAmountText(firstRealAmountTv, remainingSum.getNoPaymentAccount());
                double temp = AppUtils.subtract2(amount, remainingSum.getNoPaymentAccount());
                secondFundsTv.setText(ResourceUtils.getFormattedString(R.string.second_funds, temp,
                        remainingSum.getPaymentDays()));
                setRealAmountText(secondRealAmountTv, temp);
            } else {
                withdrawSecondReturnsRl.setVisibility(View.GONE);
                firstFundsTv.setText(ResourceUtils.getFormattedString(R.string.first_funds_no_payment, str));
                setRealAmountText(firstRealAmountTv, amount);
            }
        }
    }

    private void setRealAmountText(TextView textView, double str) {
        // Fills one of the two real-amount views with the value through the remittance format
        // string.
        textView.setText(ResourceUtils.getFormattedString(R.string.withdraw_real_remittance_amount, str));
    }
}
