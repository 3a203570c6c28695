/*
 * Edits the supplier profile reached from the user center of supplier 1001, along with its
 * order-hours and zone screens, and checks what the stub server stores. Before each test a fresh
 * server starts, the supplier logs in and the profile opens. main is kept so that a test can read
 * the user center again after a save. savedSupplier parses the server's "suppliers" snapshot, so
 * assertions read stored values, not screen text. chooseInDialog picks rows in MaterialDialog
 * lists, and pickMonday sets a range in the TimeRangePickerDialog.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.click;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openFrom;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.texts;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.toast;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.type;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import me.ele.youcai.supplier.view.TimeRangePickerDialog;
import stubs.server.SupplierServer;

/** J37 profile, J38 order-receiving hours, J39 delivery zones: from the user center of supplier 1001. */
@RunWith(RobolectricTestRunner.class)
public class SupplierSettingsTest {
    private SupplierServer server;
    private MainActivity main;
    private ModifySupplierInfoActivity profile;

    @Before
    public void openProfile() {
        server = AppTestSupport.startServer();
        main = UserCenterScreens.open(server, "13800000001", "supplier123");
        profile = openRow(main, R.id.user_center_go_supplier_ll);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Supplier 1001 as the server holds it. */
    private JsonObject savedSupplier() {
        // The snapshot is a JSON array whose elements each hold the record under "supplier". The
        // method throws if no record has id 1001.
        for (JsonElement e : new JsonParser().parse(server.snapshot("suppliers")).getAsJsonArray()) {
            JsonObject supplier = e.getAsJsonObject().getAsJsonObject("supplier");
            if (supplier.get("id").getAsInt() == 1001) {
                return supplier;
            }
        }
        throw new AssertionError("no supplier 1001");
    }

    private String s(int id) {
        return profile.getString(id);
    }

    @Test
    public void editedContactIsSavedOnTheServerAndShownInTheUserCenter() {
        type(profile, R.id.supplier_contact_name_et, "李明");
        type(profile, R.id.supplier_service_phone_et, "02155509999");
        type(profile, R.id.supplier_delivery_price_et, "300");
        // The save is answered by the server, so the test waits for the success toast before
        // checking what was stored.
        click(profile, R.id.sure);
        waitForToast(s(R.string.modify_success));
        assertTrue(profile.isFinishing());
        assertEquals("李明", savedSupplier().get("owner_name").getAsString());
        assertEquals(300, savedSupplier().get("delivery_price_limit").getAsInt());
        // Lets the user center's refresh run before its texts are read, since the new service
        // phone is expected to show there.
        AppTestSupport.idle();
        assertTrue(AppTestSupport.visibleTexts(UserCenterScreens.userCenter(main).getView()).contains("02155509999"));
    }

    @Test
    public void profileChecksStopTheSaveWithAToast() {
        // An empty contact name is refused first, with the field label joined to the notnull text.
        // A delivery price of -1 is refused next, as outside 0 to 9999.
        type(profile, R.id.supplier_contact_name_et, "");
        click(profile, R.id.sure);
        assertEquals("联系人" + s(R.string.notnull), toast());
        type(profile, R.id.supplier_contact_name_et, "李明");
        type(profile, R.id.supplier_delivery_price_et, "-1");
        click(profile, R.id.sure);
        assertEquals(s(R.string.starting_price_to_be_between_0_to_9999_please_reset), toast());
        assertFalse(profile.isFinishing());
        // After both refusals the server still holds the original contact name, so nothing was
        // saved.
        assertEquals("王建国", savedSupplier().get("owner_name").getAsString());
    }

    /** Taps a row of the list dialog that the click opened; with confirm, presses its positive button too. */
    private static void chooseInDialog(int position, boolean confirm) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // RecyclerView rows are bound only after layout, so the test waits until a holder exists
        // at this position.
        AppTestSupport.waitFor("dialog rows", () -> dialog.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        if (confirm) {
            // Some list dialogs apply a choice only when the positive button is pressed; others
            // apply it on the tap alone.
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        AppTestSupport.idle();
    }

    @Test
    public void choiceDialogsOfferOnlyWhatTheSettingsAllowAndAreSaved() {
        click(profile, R.id.supplier_paymethod_ll);
        MaterialDialog payMethods = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The pay-method dialog offers a single item. After it is chosen, the profile shows two
        // methods in one text with a trailing space, and the server stores payment_type 3.
        assertEquals(1, payMethods.getItems().size());
        assertEquals("货到付款", payMethods.getItems().get(0).toString());
        chooseInDialog(0, true);
        assertTrue(texts(profile).contains("在线支付 货到付款 "));
        click(profile, R.id.supplier_delivery_time_ll);
        // Position 1 of the delivery-time list shows the tomorrow label and is stored as 2.
        // Position 1 of the gender list shows female and is stored as 1.
        chooseInDialog(1, false);
        assertTrue(texts(profile).contains(s(R.string.delivery_time_type_tomorrow)));
        click(profile, R.id.supplier_contact_gender_ll);
        chooseInDialog(1, false);
        assertTrue(texts(profile).contains(s(R.string.female)));
        click(profile, R.id.sure);
        waitForToast(s(R.string.modify_success));
        JsonObject saved = savedSupplier();
        assertEquals(3, saved.get("payment_type").getAsInt());
        assertEquals(2, saved.get("delivery_time_type").getAsInt());
        assertEquals(1, saved.get("owner_gender").getAsInt());
    }

    /** Picks a range for Monday in its TimeRangePickerDialog and presses OK. */
    private void pickMonday(Activity hours, int startHour, int startMinute, int endHour, int endMinute) {
        // Takes the first receive-control row, which this method treats as Monday.
        List<View> rows = UserCenterScreens.findAll(hours.getWindow().getDecorView(), R.id.user_supplier_receive_control_ll);
        rows.get(0).performClick();
        AppTestSupport.idle();
        // The dialog is found through the platform fragment manager, not the support one, by its
        // tag.
        TimeRangePickerDialog dialog = (TimeRangePickerDialog) hours.getFragmentManager().findFragmentByTag("YcTimepickerdialog");
        View view = dialog.getView();
        ((RadialPickerLayout) view.findViewById(R.id.time_picker)).setTime(startHour, startMinute);
        ((RadialPickerLayout) view.findViewById(R.id.time_picker_end)).setTime(endHour, endMinute);
        // Sets the start and end pickers directly on their layouts, then presses the dialog's own
        // OK button.
        view.findViewById(R.id.range_time_picker_ok).performClick();
        AppTestSupport.idle();
    }

    private String mondayOpen(Activity hours) {
        return ((TextView) UserCenterScreens.findAll(hours.getWindow().getDecorView(),
                R.id.user_supplier_receive_open_tv).get(0)).getText().toString();
    }

    @Test
    public void hoursRefuseAnEndNotAfterTheStartAndSaveAValidRange() {
        ReceiveOrderActivity hours = openFrom(profile, R.id.supplier_receive_order_time_ll);
        assertEquals("06:00", mondayOpen(hours));
        // A range from 9:00 to 9:00 is refused with a toast, and Monday keeps 06:00. The range
        // 7:30 to 20:00 is accepted, shown as "07:30", and saved as "0730" and "2000", in HHmm
        // form without a colon.
        pickMonday(hours, 9, 0, 9, 0);
        assertEquals(s(R.string.receive_order_time_error), toast());
        assertEquals("06:00", mondayOpen(hours));
        pickMonday(hours, 7, 30, 20, 0);
        assertEquals("07:30", mondayOpen(hours));
        // More than one view on this screen carries the sure id; the last one in layout order is
        // the save button that is clicked.
        List<View> sure = UserCenterScreens.findAll(hours.getWindow().getDecorView(), R.id.sure);
        sure.get(sure.size() - 1).performClick();
        waitForToast(s(R.string.modify_success));
        assertTrue(hours.isFinishing());
        JsonObject monday = savedSupplier().getAsJsonObject("open_hour");
        assertEquals("0730", monday.get("monday_open").getAsString());
        assertEquals("2000", monday.get("monday_close").getAsString());
    }

    @Test
    public void zonesListTheSuppliersZoneNames() {
        ZoneInfoActivity zones = openFrom(profile, R.id.supplier_zone_ll);
        // The zone list is the first child of the container. Its adapter holds the zone names as
        // strings, and three are expected, in the server's order.
        ListView list = (ListView) ((android.view.ViewGroup) zones.findViewById(R.id.container)).getChildAt(0);
        AppTestSupport.waitFor("zones", () -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("普陀区", list.getAdapter().getItem(0));
        assertEquals("长宁区", list.getAdapter().getItem(2));
    }
}
