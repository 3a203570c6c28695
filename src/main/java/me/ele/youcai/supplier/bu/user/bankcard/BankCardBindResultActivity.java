/*
 * Shows the bound bank card and its review state. initListeners asks BankCardPresenter for the
 * status; the callback stores it and calls updateViews. updateViews fills the name, number and
 * holder lines, then sets tip visibility, colors and the withdraw button according to the state.
 * setTheme applies one color set: selected background with black text when bound, grey otherwise.
 * The withdraw button appears only on failure; it reopens the bind form and closes this screen.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.BankCardStatus;

public class BankCardBindResultActivity extends BaseLoadingActivity {
    /**
     * These values are compared with BankCardStatus.getStatus(). STATUS_UNKNOWN and any other
     * value fall to the default branch, which leaves tips, colors and the button as the layout set
     * them.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_APPROVING = 1;
    public static final int STATUS_BOUND = 2;
    public static final int STATUS_FAILED = 3;

    @BindView(R.id.bank_card_have_bind_tip_tv)
    protected TextView bankCardHaveBindTipTv;

    @BindView(R.id.bank_card_bind_tip_tv)
    protected TextView bankCardBindTipTv;

    @BindView(R.id.view_below_tip)
    protected View belowTipViewLine;

    @BindView(R.id.bank_name_tv)
    protected TextView bankNameTv;

    @BindView(R.id.bankcard_number_tv)
    protected TextView bankcardNumberTv;

    @BindView(R.id.bankcard_user_name_tv)
    protected TextView bankcardUserNameTv;

    @BindView(R.id.withdraw_button)
    protected TextView withdrawButton;

    @BindView(R.id.bankcard_bg_rl)
    protected RelativeLayout bankcardBgRl;

    @BindView(R.id.view_gap)
    protected View gapViewLine;

    private BankCardStatus status;

    /**
     * initListeners uses this presenter, so it must be injected before that call.
     */
    @Inject
    BankCardPresenter presenter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BankCardBindResultActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_card_bind_result_activity;
    }

    @Override
    public void initData() {
        setTitle(R.string.bankcard_title);
    }

    @Override
    public void initListeners() {
        // The views change only when this callback fires; until then the layout's defaults show.
        presenter.loadBankCardStatus(this, new BankCardPresenter.BankCardStatusCallback() {
            @Override
            public void onBankCardStatus(BankCardStatus data) {
                status = data;
                updateViews();
            }
        });
    }

    @OnClick(R.id.withdraw_button)
    void onWithDrawClick() {
        // Finishing after starting the form means backing out of the form does not return to this
        // failed result.
        BankCardBindActivity.start(this);
        finish();
    }

    private void updateViews() {
        // A null status leaves every view untouched.
        if (status != null) {
            bankNameTv.setText(status.getBankName());
            bankcardNumberTv.setText(status.getCardNumber());
            // The account name is shown after a fixed label string.
            bankcardUserNameTv.setText("开户名称: " + status.getAccountName());
            switch (status.getStatus()) {
                case STATUS_APPROVING:
                    bankCardHaveBindTipTv.setVisibility(View.GONE);
                    bankCardBindTipTv.setVisibility(View.VISIBLE);
                    belowTipViewLine.setVisibility(View.VISIBLE);
                    bankCardBindTipTv.setText(R.string.bank_card_bind_status_in_approving);
                    // Under review: the approving tip and its separator show, the text is grey on
                    // the unselected background, and there is no withdraw button.
                    setTheme(false, R.color.color_c3c3c3, R.color.grey, R.color.grey);
                    withdrawButton.setVisibility(View.GONE);
                    break;
                case STATUS_BOUND:
                    bankCardHaveBindTipTv.setVisibility(View.VISIBLE);
                    bankCardBindTipTv.setVisibility(View.GONE);
                    belowTipViewLine.setVisibility(View.GONE);
                    // Bound: only the bound tip shows, the separator under the tip is hidden, and
                    // the card uses the selected background with black text.
                    setTheme(true, R.color.color_dfdfdf, R.color.black, R.color.black);
                    withdrawButton.setVisibility(View.GONE);
                    break;
                case STATUS_FAILED:
                    bankCardHaveBindTipTv.setVisibility(View.GONE);
                    bankCardBindTipTv.setVisibility(View.VISIBLE);
                    belowTipViewLine.setVisibility(View.VISIBLE);
                    bankCardBindTipTv.setText(R.string.bank_card_bind_status_in_fail);
                    setTheme(false, R.color.color_c3c3c3, R.color.grey, R.color.grey);
                    // Only a failed binding offers the withdraw button, which starts a new bind.
                    withdrawButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void setTheme(boolean isHasBind, @ColorRes int gapColor, @ColorRes int bankNameColor
            , @ColorRes int bottomHintColor) {
        // The selected state equals isHasBind. The color arguments are resource ids that are
        // resolved here through getResources().
        bankcardBgRl.setSelected(isHasBind);
        gapViewLine.setBackgroundColor(getResources().getColor(gapColor));
        bankNameTv.setTextColor(getResources().getColor(bankNameColor));
        // The number and the holder name always share one color.
        bankcardNumberTv.setTextColor(getResources().getColor(bottomHintColor));
        bankcardUserNameTv.setTextColor(getResources().getColor(bottomHintColor));
    }
}
