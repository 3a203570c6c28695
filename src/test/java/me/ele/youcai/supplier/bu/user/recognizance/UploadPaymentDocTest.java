/*
 * Drives the payment-document form that the user center opens for supplier 1001. open starts a
 * stub server, logs in and opens the form, which both tests then share through the form field. One
 * test fills the fields one at a time and checks that each save toasts the first check still
 * failing, in this order: serial number, account name, account number, pay date, amount, picture.
 * The other test fills every field, uploads a generated picture through the app's photo chooser,
 * and checks the record that the server stores.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.click;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.toast;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.type;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import stubs.server.SupplierServer;

/** J50 with supplier 1001: the payment-document form, its checks, and a save with an uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class UploadPaymentDocTest {
    private SupplierServer server;
    private UploadPaymentDocActivity form;

    @Before
    public void open() {
        server = AppTestSupport.startServer();
        form = openRow(UserCenterScreens.open(server, "13800000001", "supplier123"),
                R.id.user_center_uploadPaymentDocument_tv);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the toast right after the click, so it suits only checks whose toast appears during
     * the click itself.
     */
    private void saveShows(int message) {
        click(form, R.id.uploadPaymentDoc_btn_save);
        assertEquals(form.getString(message), toast());
    }

    /**
     * Sets the dialog to today plus daysFromToday and presses OK. For example, 1 gives tomorrow,
     * which the form refuses, and -1 gives yesterday.
     */
    private void pickDate(int daysFromToday) {
        click(form, R.id.uploadPaymentDoc_tv_payDate);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // Calendar.MONTH is zero-based, the same as updateDate expects, and Calendar.DATE is the
        // day of the month.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** Chooses a picture from the gallery in the app's photo chooser; the app uploads it. */
    private void choosePicture() throws Exception {
        // Writes an 8×8 PNG into the cache directory so that a real file URI can be returned as
        // the gallery result.
        File png = new File(form.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(form, R.id.uploadPaymentDoc_rl_addPic);
        // The chooser is a support DialogFragment, found by this tag in the activity's support
        // fragment manager.
        android.support.v4.app.DialogFragment chooser = (android.support.v4.app.DialogFragment)
                form.getSupportFragmentManager().findFragmentByTag("UploadPaymentDocActivity");
        // The chooser's options have no ids, so every view without an id is scanned, and the
        // TextView whose text equals the gallery label is clicked.
        for (View v : UserCenterScreens.findAll(chooser.getDialog().getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && form.getString(R.string.photo_chooser_gallery).equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        AppTestSupport.idle();
        // The gallery click starts an activity for result. Its intent is answered with RESULT_OK
        // and the PNG's URI, as a picker app would answer.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload counts as finished once the form's private imagePath field is set, which is
        // read here by reflection.
        AppTestSupport.waitFor("upload", () -> ReflectionHelpers.getField(form, "imagePath") != null);
    }

    @Test
    public void formChecksStopAtTheFirstMissingField() {
        // A serial number containing Chinese characters fails first, before any empty field is
        // reported.
        type(form, R.id.uploadPaymentDoc_et_dealSerialNumber, "流水123");
        saveShows(R.string.can_not_input_chinese_characters);
        type(form, R.id.uploadPaymentDoc_et_dealSerialNumber, "BS001");
        saveShows(R.string.please_input_bank_account_name);
        type(form, R.id.uploadPaymentDoc_et_accountName, "王建国");
        type(form, R.id.uploadPaymentDoc_et_payBankAccount, "12345678");
        // Eight digits are refused as too short; the next line's nine digits pass this check.
        saveShows(R.string.bankcard_input_length_can_not_be_less_than_9_characters);
        type(form, R.id.uploadPaymentDoc_et_payBankAccount, "123456789");
        saveShows(R.string.please_select_pay_date);
        pickDate(1);
        // A future date is refused inside the picker with its own toast, so save still reports the
        // date as missing until today is picked.
        assertEquals(form.getString(R.string.only_choose_the_past_or_today), toast());
        pickDate(0);
        saveShows(R.string.please_input_pay_money);
        type(form, R.id.uploadPaymentDoc_et_payMoney, "2000");
        saveShows(R.string.please_upload_document);
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCompleteDocumentIsSubmittedWithItsPicture() throws Exception {
        type(form, R.id.uploadPaymentDoc_et_dealSerialNumber, "BS20990101");
        type(form, R.id.uploadPaymentDoc_et_accountName, "王建国");
        type(form, R.id.uploadPaymentDoc_et_payBankAccount, "6222021001122334455");
        // A lone decimal point gets past the typing, but once the picture is uploaded the save
        // still refuses it as a missing amount.
        type(form, R.id.uploadPaymentDoc_et_payMoney, ".");
        pickDate(-1);
        choosePicture();
        saveShows(R.string.please_input_pay_money);
        type(form, R.id.uploadPaymentDoc_et_payMoney, "2000");
        click(form, R.id.uploadPaymentDoc_btn_save);
        waitForToast(form.getString(R.string.submit_success));
        assertTrue(form.isFinishing());
        String suppliers = server.snapshot("suppliers");
        // Checks the stored record as a raw JSON substring, so key order and the amount stored as
        // 2000.0 must match exactly.
        assertTrue(suppliers, suppliers.contains("\"bankStatmentNo\":\"BS20990101\",\"payAmount\":2000.0"));
        // The paymentAccount field holds the account name that was typed into the form.
        assertTrue(suppliers.contains("\"paymentType\":2,\"paymentAccount\":\"王建国\""));
    }
}
