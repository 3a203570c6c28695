/*
 * Collects what is needed to bind a bank card: the bank picked in BankChooseActivity, the holder
 * name, the card number and a public or private account type. One TextWatcher shared by the three
 * text views recomputes bankInfoValid, and the radio group sets bankTypeChecked and bankType.
 * Together these decide whether the next button is enabled. Next hands a BankCardBindBody to
 * BankCardSendCodeActivity for result, and a RESULT_OK from there closes this screen as well.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.BankInfo;
import me.ele.youcai.supplier.utils.http.api.BankCardApi;

public class BankCardBindActivity extends BaseLoadingActivity {
    /**
     * onActivityResult uses these request codes to tell the bank picker's reply apart from the
     * code screen's.
     */
    public static final int REQUEST_BANK_CHOOSE = 1001;
    public static final int REQUEST_SEND_CODE = 1002;

    @BindView(R.id.bank_name_tv)
    protected TextView bankNameTv;
    @BindView(R.id.customer_name_et)
    protected EditText customerNameEt;
    @BindView(R.id.bank_no_et)
    protected EditText bankNoEt;
    @BindView(R.id.next_button)
    protected TextView nextButton;
    @BindView(R.id.bank_type_rg)
    protected RadioGroup bankTypeRg;

    private TextWatcher textWatcher;
    private RadioGroup.OnCheckedChangeListener bankTypeListener;
    private BankInfo bankInfo;
    private String customerName;
    private String bankNo;
    /**
     * 1 for the public radio button and 0 for the private one; it stays 0 until a choice is made.
     */
    private int bankType;
    private boolean bankInfoValid;
    private boolean bankTypeChecked;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BankCardBindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_card_bind_activity;
    }

    @Override
    public void initData() {
        setTitle(R.string.bankcard_bind_title);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String bankName = bankNameTv.getText().toString();
                customerName = customerNameEt.getText().toString();
                if (StringUtils.isNotEmpty(customerName)) {
                    // Removes every whitespace run, so "A  B" becomes "AB" and an all-space name
                    // becomes empty, which fails the check below.
                    customerName = customerName.replaceAll("\\s+", "");
                }
                bankNo = bankNoEt.getText().toString();
                // The card number is not trimmed, and its length must be 12 to 23 characters: 19
                // digits passes, while 11 or 24 fails. Spaces count toward the length.
                bankInfoValid = StringUtils.isNotEmpty(bankName) && StringUtils.isNotEmpty(customerName)
                        && StringUtils.isNotEmpty(bankNo) && (bankNo.length() >= 12 && bankNo.length() < 24);

                // Both flags are required, so the button stays disabled while no type radio is
                // checked, even when the text is valid.
                nextButton.setEnabled(bankInfoValid && bankTypeChecked);
            }
        };
        // The watcher is also on bankNameTv, so setting the picked bank name in onActivityResult
        // reruns the check.
        bankNameTv.addTextChangedListener(textWatcher);
        customerNameEt.addTextChangedListener(textWatcher);
        bankNoEt.addTextChangedListener(textWatcher);

        bankTypeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The button follows bankInfoValid alone here because bankTypeChecked has just
                // become true. An id other than the two radios leaves bankType unchanged.
                bankTypeChecked = true;
                nextButton.setEnabled(bankInfoValid);

                if (checkedId == R.id.public_rb) {
                    bankType = 1;
                } else if (checkedId == R.id.private_rb) {
                    bankType = 0;
                }
            }
        };
        bankTypeRg.setOnCheckedChangeListener(bankTypeListener);
    }

    @OnClick(R.id.choose_bank_rl)
    public void onChooseBankClick() {
        BankChooseActivity.start(getHostActivity(), REQUEST_BANK_CHOOSE);
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClick() {
        // bankInfo comes only from the picker's result, so this returns silently if no bank was
        // returned or no token is present.
        String userToken = UserManager.getInstance().getToken();
        if (bankInfo == null || userToken == null) {
            return;
        }
        // The bank name and id come from the picked BankInfo, not from the text view; the name and
        // number are the values the watcher captured last.
        BankCardSendCodeActivity.start(this, new BankCardApi.BankCardBindBody(bankInfo.getBankName(),
                        customerName, bankInfo.getBankId(), bankNo, bankType, userToken),
                REQUEST_SEND_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BANK_CHOOSE && resultCode == RESULT_OK) {
            // Reads the bank under BankChooseActivity.EXTRA_BANK_DATA, the same key the picker
            // writes.
            bankInfo = (BankInfo) data.getSerializableExtra(BankChooseActivity.EXTRA_BANK_DATA);
            bankNameTv.setText(bankInfo.getBankName());
        } else if (requestCode == REQUEST_SEND_CODE && resultCode == RESULT_OK) {
            // The code screen returns RESULT_OK only after a successful bind, so this form closes
            // too.
            finish();
        }
    }
}
