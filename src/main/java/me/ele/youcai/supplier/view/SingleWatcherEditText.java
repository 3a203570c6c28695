/*
 * An EditText that keeps at most one watcher registered through setTextChangedListener: each call
 * removes the watcher from the previous call before adding the new one, so repeated calls do not
 * stack. Watchers added directly with addTextChangedListener are not tracked.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SingleWatcherEditText extends EditText {

    private TextWatcher textWatcher;

    public SingleWatcherEditText(Context context) {
        super(context);
    }

    public SingleWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        removeTextChangedListener(textWatcher);
        addTextChangedListener(watcher);
        // Stored after adding, so the next call removes exactly this watcher.
        textWatcher = watcher;
    }
}
