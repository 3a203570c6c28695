/*
 * Screen that collects payment details and posts them as a receipt upload: a pay type, a serial
 * number, an account name and bank account for the first pay type only, a pay date, an amount and
 * an uploaded document image. The click handlers, attached by the view binding, update the shared
 * fields payTypeIndex, payCalendar and imagePath along with their views. onSaveClick calls
 * buildPaymentRequest, which checks those fields in a fixed order and returns null after one toast
 * at the first failure. Only a non-null request is sent, and the screen finishes when the call
 * succeeds.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

import me.ele.photochooser.PhotoChooserDialog;
import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.DateUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ImageUploadTask;
import me.ele.youcai.supplier.utils.ImageUploader;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;

import retrofit2.Response;

public class UploadPaymentDocActivity extends BaseLoadingActivity {

    /**
     * Starts as the current date and time. The date picker replaces only year, month and day, so
     * the time of day from screen creation stays in the millisecond value sent with the request.
     */
    private Calendar payCalendar = Calendar.getInstance();
    /**
     * Path reported by the uploader after a successful image upload. It stays null until then, and
     * buildPaymentRequest will not build a request without it.
     */
    private String imagePath;

    /**
     * Position chosen in the pay_type array. 0, the default, is the only type that also needs an
     * account name and a bank account.
     */
    private int payTypeIndex;
    /**
     * Set by the members injector; buildPaymentRequest reads the supplier id from it.
     */
    @Inject
    UserManager userService;

    @BindView(R.id.uploadPaymentDoc_tv_payType)
    protected TextView payTypeTv;
    @BindView(R.id.uploadPaymentDoc_tv_illustration)
    protected TextView illustrationTv;
    @BindView(R.id.uploadPaymentDoc_tv_payDate)
    protected TextView payDateTv;
    @BindView(R.id.uploadPaymentDoc_et_dealSerialNumber)
    protected EditText dealSerialNumberEt;
    @BindView(R.id.uploadPaymentDoc_et_accountName)
    protected EditText accountNameEt;
    @BindView(R.id.uploadPaymentDoc_et_payBankAccount)
    protected EditText payBankAccountEt;
    @BindView(R.id.uploadPaymentDoc_et_payMoney)
    protected EditText payMoneyEt;
    @BindView(R.id.uploadPaymentDoc_iv_img)
    protected ImageView imgIv;
    @BindView(R.id.uploadPaymentDoc_ll_accountName)
    protected LinearLayout accountNameLl;
    @BindView(R.id.uploadPaymentDoc_ll_payBankAccount)
    protected LinearLayout payBankAccountLl;
    @BindView(R.id.uploadPaymentDoc_tv_tip)
    protected TextView tipTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UploadPaymentDocActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_payment_document;
    }

    @Override
    public void initData() {
        setTitle(R.string.upload_payment_document);
        // Both strings are rendered with Html.fromHtml, so any markup in them shows as styling
        // rather than raw tags.
        this.illustrationTv.setText(Html.fromHtml(getString(R.string.upload_document_illustration)));
        // Shows the first pay_type entry, to match payTypeIndex's default of 0.
        this.payTypeTv.setText(getResources().getStringArray(R.array.pay_type)[0]);
        this.tipTv.setText(Html.fromHtml(getString(R.string.add_documents_and_information)));
    }

    @OnClick(R.id.uploadPaymentDoc_tv_illustration)
    public void onContactClick() {
        // The illustration text doubles as a contact link that calls the service phone through
        // AppUtils.
        AppUtils.callServicePhone(getHostActivity());
    }

    @OnClick(R.id.uploadPaymentDoc_rl_addPic)
    public void onUploadPicClick() {
        // Picks an image with cropping turned off and uploads only the first selected path. On
        // success it stores the uploader's path and shows it as a thumbnail. An empty selection
        // does nothing, and a failed upload leaves any earlier imagePath in place.
        PhotoChooserDialog chooserDialog = PhotoChooserDialog.newInstance(getString(R.string.select_image));
        chooserDialog.setCropEnabled(false).setCallback(new PhotoChooserDialog.PhotoCallback() {

            @Override
            public void onSelected(ArrayList<String> imagePaths) {
                if (imagePaths.size() > 0) {
                    new ImageUploader().uploadImage(UploadPaymentDocActivity.this, imagePaths.get(0), new ImageUploadTask.UploadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            // imagePath is set only after the upload succeeds, so a picked but
                            // unuploaded image never counts for saving.
                            imagePath = path;
                            ImageHelper.init(UploadPaymentDocActivity.this)
                                    .displayThumb(imgIv, imagePath, R.color.white);
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(R.string.upload_pictures_failure);
                        }
                    });
                }
            }
        });
        chooserDialog.show(getSupportFragmentManager(), "UploadPaymentDocActivity");
    }

    @OnClick(R.id.uploadPaymentDoc_rl_type)
    public void onPayTypeClick() {
        new MaterialDialogBuilder(this).setTitleRes(R.string.select_pay_type)
                .setItemsResWithCallback(R.array.pay_type, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Storing the position drives both the label shown and which checks
                        // buildPaymentRequest runs.
                        payTypeIndex = position;
                        payTypeTv.setText(getResources().getStringArray(R.array.pay_type)[payTypeIndex]);

                        // Position 0 shows the account name and bank account rows and any other
                        // position hides them, matching the fields that are validated for each
                        // type.
                        if (payTypeIndex == 0) {
                            accountNameLl.setVisibility(View.VISIBLE);
                            payBankAccountLl.setVisibility(View.VISIBLE);
                        } else {
                            accountNameLl.setVisibility(View.GONE);
                            payBankAccountLl.setVisibility(View.GONE);
                        }
                    }
                }).build().show();
    }

    @OnClick(R.id.uploadPaymentDoc_iv_img)
    public void onViewPicClick() {
        // When an image has been uploaded, a tap opens a preview. Otherwise it starts the same
        // pick-and-upload flow as the add-picture row.
        if (!StringUtils.isEmpty(imagePath)) {
            AppUtils.showImageDialog(this, imagePath);
        } else {
            onUploadPicClick();
        }
    }

    @OnClick(R.id.uploadPaymentDoc_tv_payDate)
    public void onSelectDateClick() {
        // The dialog opens on the date held in payCalendar, so reopening it shows the last
        // accepted choice.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Dates after today are rejected
                Calendar selected = Calendar.getInstance();
                // monthOfYear is zero-based, like Calendar.MONTH, so it passes through unchanged.
                // The candidate keeps the current time of day and is created before the
                // comparison's own current time, so picking today is never after it and is
                // accepted.
                selected.set(year, monthOfYear, dayOfMonth);
                if (selected.after(Calendar.getInstance())) {
                    ToastUtils.showShort(R.string.only_choose_the_past_or_today);
                } else {
                    payCalendar.set(year, monthOfYear, dayOfMonth);
                    // This is the only place payDateTv text is set in this class, and
                    // buildPaymentRequest treats an empty payDateTv as no date chosen.
                    payDateTv.setText(DateUtils.formatDate(payCalendar.getTime(), "yyyy-MM-dd"));
                }
            }
        }, payCalendar.get(Calendar.YEAR), payCalendar.get(Calendar.MONTH), payCalendar.get(Calendar.DATE)).show();
    }

    @OnClick(R.id.uploadPaymentDoc_btn_save)
    public void onSaveClick() {
        SupplierApi.ReceiptUploadBody request = buildPaymentRequest();
        // A null request means validation failed and a toast was already shown, so nothing is
        // sent.
        if (request != null) {
            // HttpCallback gets this activity and the processing string. Only success is handled
            // here: a confirmation toast, then the screen closes.
            GateRestAdapter.createService(SupplierApi.class).uploadReceipt(request, new HttpCallback<Map>(this, R.string.processing) {
                @Override
                public void onSuccess(Map map, Response response, int code, String message) {
                    ToastUtils.showShort(R.string.submit_success);
                    UploadPaymentDocActivity.this.finish();
                }
            });
        }
    }

    /**
     * Runs the checks in order and stops at the first failure. The serial number rules come first,
     * then the account name and bank account for pay type 0, then the date, amount and image. Each
     * failure shows one toast, focuses the offending view and returns null.
     */
    private SupplierApi.ReceiptUploadBody buildPaymentRequest() {
        SupplierApi.ReceiptUploadBody request = null;
        // A serial number containing Chinese characters is refused before anything else is
        // checked.
        if (AppUtils.containsChinese(dealSerialNumberEt.getText().toString())) {
            ToastUtils.showShort(R.string.can_not_input_chinese_characters);
            dealSerialNumberEt.requestFocus();
            return request;
        }

        // The serial number is refused whenever AppUtils.hasValidXmlChar reports true for it.
        if (AppUtils.hasValidXmlChar(dealSerialNumberEt.getText().toString())) {
            ToastUtils.showShort(R.string.can_not_enter_the_expression);
            dealSerialNumberEt.requestFocus();
            return request;
        }

        // Account name and bank account are only asked for with the first pay type
        if (payTypeIndex == 0) {
            if (StringUtils.isEmpty(accountNameEt.getText().toString())) {
                ToastUtils.showShort(R.string.please_input_bank_account_name);
                accountNameEt.requestFocus();
                return request;
            }

            if (AppUtils.hasValidXmlChar(accountNameEt.getText().toString())) {
                ToastUtils.showShort(R.string.account_name_can_not_enter_the_expression);
                accountNameEt.requestFocus();
                return request;
            }

            if (StringUtils.isEmpty(payBankAccountEt.getText().toString())) {
                ToastUtils.showShort(R.string.please_input_bank_account);
                payBankAccountEt.requestFocus();
                return request;
            }

            // Length counts raw characters, spaces included. An 8-character entry is refused and a
            // 9-character one passes.
            if (payBankAccountEt.getText().length() < 9) {
                ToastUtils.showShort(R.string.bankcard_input_length_can_not_be_less_than_9_characters);
                payBankAccountEt.requestFocus();
                return request;
            }
        }

        // These three checks share one else-if chain, so at most one of their messages appears per
        // save.
        if (StringUtils.isEmpty(payDateTv.getText().toString())) {
            ToastUtils.showShort(R.string.please_select_pay_date);
            payDateTv.requestFocus();
        } else if (StringUtils.isEmpty(payMoneyEt.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_pay_money);
            payMoneyEt.requestFocus();
        } else if (StringUtils.isEmpty(imagePath)) {
            ToastUtils.showShort(R.string.please_upload_document);
            imgIv.requestFocus();
        } else {
            try {
            // Serial number, account name and bank account are sent trimmed, and the amount is
            // parsed as a double. Pay type 0 uses createWithAccount; any other index uses
            // createSimple, which has no account fields.
            request = payTypeIndex == 0
                    ? SupplierApi.ReceiptUploadBody.createWithAccount(userService.getSupplierId(), dealSerialNumberEt.getText().toString().trim(),
                    accountNameEt.getText().toString().trim(), payBankAccountEt.getText().toString().trim(),
                    payCalendar.getTimeInMillis(), Double.parseDouble(payMoneyEt.getText().toString()), imagePath)
                    : SupplierApi.ReceiptUploadBody.createSimple(userService.getSupplierId(), dealSerialNumberEt.getText().toString().trim(),
                    payCalendar.getTimeInMillis(), Double.parseDouble(payMoneyEt.getText().toString()), imagePath);
            } catch (NumberFormatException e) {
                // An amount Double.parseDouble cannot read, such as "1.2.3", leaves request null
                // and reuses the amount-required message.
                ToastUtils.showShort(R.string.please_input_pay_money);
                payMoneyEt.requestFocus();
            }
        }
        return request;
    }
}
