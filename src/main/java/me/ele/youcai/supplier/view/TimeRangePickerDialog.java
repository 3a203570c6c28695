/*
 * Extends the library's range TimePickerDialog to preset both start and end times and to relabel
 * its two tabs with the order open and close time strings. newInstance calls initializeRange,
 * which passes the start time to the base initialize and keeps the end time in fields.
 * onViewCreated applies both times to the two RadialPickerLayout views after the base view is
 * built, and copies an optional tag onto both pickers.
 */
package me.ele.youcai.supplier.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.ResourceUtils;

public class TimeRangePickerDialog extends TimePickerDialog {

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private boolean is24Hour;
    /**
     * Read only in onViewCreated, so it has to be set before the view is created to reach the
     * pickers.
     */
    private Object tag;

    public static TimeRangePickerDialog newInstance(TimePickerDialog.OnTimeSetListener callback, int startHour, int startMinute,
                                                    int endHour, int endMinute, boolean is24Hour) {
        TimeRangePickerDialog ret = new TimeRangePickerDialog();
        ret.initializeRange(callback, startHour, startMinute, endHour, endMinute, is24Hour);
        return ret;
    }

    public void initializeRange(OnTimeSetListener callBack, int startHour, int startMinute, int endHour, int endMinute, boolean is24HourMode) {
        // The base initialize gets only the start time; the end time is kept here and applied in
        // onViewCreated.
        super.initialize(callBack, startHour, startMinute, is24HourMode);
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        is24Hour = is24HourMode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabHost tabs = (TabHost) view.findViewById(R.id.tabHost);
        // Assumes the tab host has at least two tabs, the first for start and the second for end.
        TextView start = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        start.setText(ResourceUtils.getString(R.string.receive_order_open_time));
        TextView end = (TextView) tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        end.setText(ResourceUtils.getString(R.string.receive_order_close_time));
        RadialPickerLayout startView = (RadialPickerLayout) view.findViewById(R.id.time_picker);
        RadialPickerLayout endView = (RadialPickerLayout) view.findViewById(R.id.time_picker_end);
        // Runs after super.onViewCreated, so these times replace whatever the base setup showed.
        startView.setTime(startHour, startMinute);
        endView.setTime(endHour, endMinute);
        if (tag != null) {
            startView.setTag(tag);
            endView.setTag(tag);
        }
    }

    public void showDialog(FragmentManager manager) {
        // Shown as a fragment under a fixed tag.
        this.show(manager, "YcTimepickerdialog");
    }

    public void setExtraTag(Object tag) {
        this.tag = tag;
    }
}
