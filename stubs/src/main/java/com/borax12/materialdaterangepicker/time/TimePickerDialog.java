// Stand-in for com.borax12.materialdaterangepicker.time.TimePickerDialog of the material
// date-range picker library (not served): a dialog with a start and an end tab, each holding a
// RadialPickerLayout, and an OK button that reports both times. Its layout is the app's
// res/layout/range_time_picker_dialog.xml (ids tabHost, time_picker, time_picker_end); the tab
// strip is filled and switched here rather than through TabHost.addTab.
package com.borax12.materialdaterangepicker.time;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import me.ele.youcai.supplier.R;

/**
 * initialize has to run before the view is built, because onCreateView copies its hour, minute and
 * mode into both pickers, so start and end open on the same time; without it both show 0:00 and OK
 * reports to no listener. Tapping an indicator shows that tab's picker and hides the other. OK
 * passes the start picker as the view, then dismisses.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener callback;
    private int initialHour;
    private int initialMinute;
    private boolean is24HourMode;

    public TimePickerDialog() {
    }

    public void initialize(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        this.callback = callback;
        this.initialHour = hourOfDay;
        this.initialMinute = minute;
        this.is24HourMode = is24HourMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.range_time_picker_dialog, container, false);
        final RadialPickerLayout startPicker = (RadialPickerLayout) view.findViewById(R.id.time_picker);
        final RadialPickerLayout endPicker = (RadialPickerLayout) view.findViewById(R.id.time_picker_end);
        startPicker.setIs24HourMode(is24HourMode);
        endPicker.setIs24HourMode(is24HourMode);
        startPicker.setTime(initialHour, initialMinute);
        endPicker.setTime(initialHour, initialMinute);

        // One tab per picker; each indicator is a TextView with id android.R.id.title.
        final TabWidget tabWidget = ((TabHost) view.findViewById(R.id.tabHost)).getTabWidget();
        final View[] pages = new View[]{startPicker, endPicker};
        String[] labels = new String[]{"Start", "End"};
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.length; i++) {
            TextView indicator = new TextView(inflater.getContext());
            indicator.setId(android.R.id.title);
            indicator.setText(labels[i]);
            indicator.setGravity(Gravity.CENTER);
            indicator.setPadding(padding, padding, padding, padding);
            tabWidget.addView(indicator);
            final int index = i;
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabWidget, pages, index);
                }
            });
        }
        selectTab(tabWidget, pages, 0);

        view.findViewById(R.id.range_time_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTimeSet(startPicker, startPicker.getHours(), startPicker.getMinutes(),
                            endPicker.getHours(), endPicker.getMinutes());
                }
                dismiss();
            }
        });
        return view;
    }

    private static void selectTab(TabWidget tabWidget, View[] pages, int index) {
        tabWidget.setCurrentTab(index);
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
