/*
 * A checkbox that keeps user-driven changes apart from code-driven ones. The listener given to
 * setOnUserCheckedChangeListener is detached while setCheckedByCode changes the state, so it does
 * not fire for those changes. Plain setChecked calls and taps still reach it.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 带有区分操作是否是用户操作的Checkbox
 */
public class YcCheckBox extends CheckBox {

    /**
     * Kept so setCheckedByCode can put the listener back after detaching it.
     */
    private OnCheckedChangeListener userCheckedListener;

    public YcCheckBox(Context context) {
        super(context);
    }

    public YcCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YcCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YcCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnUserCheckedChangeListener(OnCheckedChangeListener listener) {
        userCheckedListener = listener;
        setOnCheckedChangeListener(listener);
    }

    public void setCheckedByCode(boolean checked) {
        // Detach, set, re-attach: setCheckedByCode(true) on an unchecked box checks it without
        // calling the listener.
        setOnCheckedChangeListener(null);
        this.setChecked(checked);
        // With no user listener stored, the box is left with none, which also drops any listener
        // set directly through setOnCheckedChangeListener.
        if (userCheckedListener != null) {
            setOnCheckedChangeListener(userCheckedListener);
        }
    }
}
