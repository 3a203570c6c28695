// Part of the stand-in for the material date-range picker library (not served): the TabHost of
// TimePickerDialog's layout. The dialog fills the tab strip and switches the pages itself, so the
// strip is simply the child with id android.R.id.tabs.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;
import android.widget.TabWidget;

public class RangeTabHost extends TabHost {

    public RangeTabHost(Context context) {
        super(context);
    }

    public RangeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TabWidget getTabWidget() {
        return (TabWidget) findViewById(android.R.id.tabs);
    }
}
