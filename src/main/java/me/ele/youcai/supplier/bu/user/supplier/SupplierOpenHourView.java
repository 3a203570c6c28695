/*
 * Vertical view for editing a week of opening hours: a scrolling list of seven day rows, each with
 * a checkbox and open and close time labels, followed by a confirm row. Tapping a row's time area
 * opens a range picker seeded with that row's times and writes the chosen pair back only if
 * SupplierOpenHour.isLaterThan accepts it. setHours fills the rows, getHours reads them back, and
 * confirming passes getHours() to the listener.
 */
package me.ele.youcai.supplier.bu.user.supplier;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;

import java.util.Calendar;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.SupplierOpenHour;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.TimeRangePickerDialog;

/**
 * Desc: 供货商营业时间设置View
 */
public class SupplierOpenHourView extends LinearLayout {
    /**
     * Row count. The three arrays below and every loop index days 0 to 6, so R.array.week and any
     * SupplierOpenHour given to setHours need at least seven entries.
     */
    private final int dayCount = 7;
    private LayoutInflater inflater;
    private CheckBox[] checkBoxes = new CheckBox[dayCount];
    private TextView[] openTimeViews = new TextView[dayCount];
    private TextView[] closeTimeViews = new TextView[dayCount];
    /**
     * Optional; while it is null, the confirm tap does nothing.
     */
    private OpenHourListener listener;

    public SupplierOpenHourView(Context context) {
        super(context);
        initViews();
    }

    public SupplierOpenHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SupplierOpenHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);

        // The day rows are added before the confirm row, which keeps the confirm row below the
        // list.
        buildDayRows();
        buildConfirmButton();
    }

    private void buildDayRows() {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < dayCount; i++) {
            View item = inflater.inflate(R.layout.user_supplier_receiveorder_item, null, false);
            layout.addView(item);

            TextView textView = (TextView) item.findViewById(R.id.user_supplier_receive_week_tv);
            textView.setText(ResourceUtils.getStringArray(R.array.week)[i]);

            CheckBox checkBox = (CheckBox) item.findViewById(R.id.user_supplier_receive_cb);
            checkBoxes[i] = checkBox;

            TextView openTime = (TextView) item.findViewById(R.id.user_supplier_receive_open_tv);
            openTimeViews[i] = openTime;
            TextView closeTime = (TextView) item.findViewById(R.id.user_supplier_receive_close_tv);
            closeTimeViews[i] = closeTime;

            ViewGroup controlLayout = (ViewGroup) item.findViewById(R.id.user_supplier_receive_control_ll);
            // The row index is kept as a boxed Integer tag so one listener shape serves all rows;
            // the (int) casts below unbox it.
            controlLayout.setTag(i);
            controlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Seeds the picker from the labels' current text, so it opens on the row's
                    // existing range.
                    Calendar openDuration = SupplierOpenHour.parseTime(openTimeViews[(int) v.getTag()].getText().toString());
                    Calendar closeDuration = SupplierOpenHour.parseTime(closeTimeViews[(int) v.getTag()].getText().toString());

                    TimeRangePickerDialog dialog = TimeRangePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout view, int hourOfDayStart, int minuteStart, int hourOfDayEnd, int minuteEnd) {
                            // Both labels change only when isLaterThan accepts start and end;
                            // otherwise the row keeps its old times and a short toast reports the
                            // error.
                            if (SupplierOpenHour.isLaterThan(hourOfDayStart, minuteStart, hourOfDayEnd, minuteEnd)) {
                                // The row is read from the picker view's tag; the index it must
                                // match is the one handed to the dialog through setExtraTag.
                                int index = (int) view.getTag();
                                openTimeViews[index].setText(SupplierOpenHour.toDisplayTime(hourOfDayStart, minuteStart));
                                closeTimeViews[index].setText(SupplierOpenHour.toDisplayTime(hourOfDayEnd, minuteEnd));
                            } else {
                                ToastUtils.showShort(R.string.receive_order_time_error);
                            }
                        }
                    }, openDuration.get(Calendar.HOUR_OF_DAY), openDuration.get(Calendar.MINUTE),
                            closeDuration.get(Calendar.HOUR_OF_DAY), closeDuration.get(Calendar.MINUTE), true);
                    // getContext() must be a FragmentActivity, or this cast throws
                    // ClassCastException when the row is tapped.
                    dialog.showDialog(((FragmentActivity) getContext()).getFragmentManager());
                    dialog.setExtraTag(v.getTag());
                }
            });
        }
        scrollView.addView(layout);

        // Full-size params with weight 1 let the scroll view take the height left after the
        // confirm row, so that row stays on screen.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        addView(scrollView, params);
    }

    private void buildConfirmButton() {
        // Reuses the day-row layout for the confirm row: its day controls are hidden and only the
        // sure label is shown.
        View v = inflater.inflate(R.layout.user_supplier_receiveorder_item, null, false);
        v.findViewById(R.id.user_supplier_receive_enable_ll).setVisibility(View.GONE);
        v.findViewById(R.id.user_supplier_receive_control_ll).setVisibility(View.GONE);
        TextView sure = (TextView) v.findViewById(R.id.sure);
        sure.setVisibility(View.VISIBLE);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(getHours());
                }
            }
        });
        addView(v);
    }

    /**
     * Overwrites all seven rows. openHour and each of its three arrays must be non-null with at
     * least seven entries, or this throws.
     */
    public void setHours(SupplierOpenHour openHour) {
        for (int i = 0; i < dayCount; i++) {
            openTimeViews[i].setText(openHour.getOpenTimes()[i]);
            closeTimeViews[i].setText(openHour.getCloseTimes()[i]);
            checkBoxes[i].setChecked(openHour.getEnabledDays()[i]);
        }
    }

    /**
     * Builds a new SupplierOpenHour from the labels' text as shown. A checked box becomes 1 and an
     * unchecked one 0, so with only the first day checked the result is {1,0,0,0,0,0,0}.
     */
    public SupplierOpenHour getHours() {
        SupplierOpenHour openHour = new SupplierOpenHour();
        String[] openTimes = new String[dayCount];
        String[] closeTimes = new String[dayCount];
        int[] enabledDays = new int[dayCount];
        for (int i = 0; i < dayCount; i++) {
            openTimes[i] = openTimeViews[i].getText().toString();
            closeTimes[i] = closeTimeViews[i].getText().toString();
            enabledDays[i] = checkBoxes[i].isChecked() ? 1 : 0;
        }
        openHour.setOpenTimes(openTimes);
        openHour.setCloseTimes(closeTimes);
        openHour.setEnabledDays(enabledDays);
        return openHour;
    }

    public void setListener(OpenHourListener listener) {
        this.listener = listener;
    }

    interface OpenHourListener {
        void onConfirm(SupplierOpenHour openHour);
    }
}
