/*
 * A vertical LinearLayout that builds, in code, a multi-line EditText with a character counter at
 * its bottom right. Styled attributes set the colors, sizes, hint and maximum length. setMaxLength
 * installs a length filter and writes the "current/max" label, and a text watcher rewrites that
 * label after every edit. The setEditText… setters act on the input, while the plain setTextColor
 * and setTextSize style the counter.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.AttrStyles;
import me.ele.youcai.supplier.R;

/**
 * 文本编辑控件
 */
public class CountingEditTextView extends LinearLayout {

    private EditText editText;
    private TextView countTextView;
    /**
     * The text watcher reads this value. The constructor's setMaxLength call sets it.
     */
    private int maxLength;

    public CountingEditTextView(Context context) {
        this(context, null);
    }

    public CountingEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountingEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews must run first, because every attribute below is applied to editText and
        // countTextView, which stay null until it does.
        initViews();
        Resources resources = getResources();
        // The getter indices are positions in AttrStyles.styleable.CountingEditTextView: 0 text
        // color, 1 hint, 2 hint color, 3 text size, 4 max length, 5 count color, 6 count size.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrStyles.styleable.CountingEditTextView);
        try {
            int colorHint = ta.getColor(2, resources.getColor(R.color.grey));
            editText.setHintTextColor(colorHint);
            String contentHint = ta.getString(1);
            editText.setHint(contentHint);
            int textColor = ta.getColor(0, resources.getColor(R.color.black_light));
            editText.setTextColor(textColor);
            // getDimension returns px as a float, which is truncated here. The size is then
            // applied in px units, so it is not scaled a second time. By default it is 14 sp
            // converted to px.
            int textSize = (int) ta.getDimension(3, ViewUtils.sp2px(getContext(), 14));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            int countTextColor = ta.getColor(5, resources.getColor(R.color.color_ccc));
            countTextView.setTextColor(countTextColor);
            int countTextSize = ta.getDimensionPixelSize(6, ViewUtils.sp2px(getContext(), 12));
            countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
            // Defaults to 50 characters. This local shadows the field, and setMaxLength stores it.
            int maxLength = ta.getInt(4, 50);
            setMaxLength(maxLength);
        } finally {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            ta.recycle();
        }
    }

    /**
     * The new filter replaces any filters the EditText had. Text already longer than the limit is
     * not cut, so the label can read, for example, 60/50.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        // The label is written here as well, because changing the limit fires no text change.
        countTextView.setText(editText.length() + "/" + maxLength);

    }

    public void setEditTextHintColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * INVISIBLE, not GONE, keeps the counter's space, so the layout height stays the same.
     */
    public void setEditable(boolean editable) {
        editText.setEnabled(editable);
        editText.setFocusable(editable);
        if (editable) {
            countTextView.setVisibility(VISIBLE);
        } else {
            countTextView.setVisibility(INVISIBLE);
        }
    }

    public void setEditTextColor(@ColorInt int color) {
        editText.setTextColor(color);
    }

    /**
     * Unlike the constructor, this uses TextView's default unit, scaled pixels, not px.
     */
    public void setEditTextSize(int textSize) {
        editText.setTextSize(textSize);
    }

    public void setTextColor(@ColorInt int color) {
        countTextView.setTextColor(color);
    }

    /**
     * The counter also uses scaled pixels here.
     */
    public void setTextSize(int textSize) {
        countTextView.setTextSize(textSize);
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * setText passes through the length filter, so longer content is cut to maxLength, and the
     * watcher refreshes the counter.
     */
    public void setEditText(String content) {
        editText.setText(content);

    }


    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // Multi-line with at least two lines, starting at the top left.
        editText.setSingleLine(false);
        editText.setMinLines(2);
        // Resource 0 removes the EditText's default background.
        editText.setBackgroundResource(0);
        int padding = ViewUtils.dp2px(getContext(), 15);
        // The bottom padding is 0 because the counter sits just below with its own margins.
        editText.setPadding(padding, padding, padding, 0);
        LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(editText, editTextParams);

        countTextView = new TextView(getContext());
        LayoutParams countTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        countTextViewParams.gravity = Gravity.END | Gravity.BOTTOM;
        // The right margin matches the EditText's 15 dp padding, so the counter lines up with the
        // text edge.
        countTextViewParams.rightMargin = padding;
        countTextViewParams.bottomMargin = ViewUtils.dp2px(getContext(), 10);
        addView(countTextView, countTextViewParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length after the edit: typing the 12th character with a limit of 50
                // gives "12/50".
                countTextView.setText(editText.length() + "/" + maxLength);
            }
        });

    }


}
