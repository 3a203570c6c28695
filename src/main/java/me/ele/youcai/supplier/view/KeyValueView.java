/*
 * Lays out a key label and a value label side by side, inflated from a layout and styled from XML
 * attributes. Text sizes and the key width are applied only when the attribute gives a positive
 * pixel value, so an absent attribute keeps what the layout defines. Colours fall back to fixed
 * colour resources. Setters change the texts and the value colour afterwards, and a data-binding
 * adapter maps the value_text attribute onto setValueText.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.AttrStyles;
import me.ele.youcai.supplier.R;

/**
 * 键值对View：格式 key: value, 如 名字： 小明, 性别： 男
 * 分为键名和具体的值两部分， 键名支持自定义大小和颜色， 值支持自定义大小和颜色
 */
public class KeyValueView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;

    public KeyValueView(Context context) {
        this(context, null);
    }

    public KeyValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Inflation must come first, because the label lookups and every attribute step below act
        // on the inflated children.
        inflate(getContext(), R.layout.key_value, this);
        keyView = (TextView) findViewById(R.id.tv_key);
        valueView = (TextView) findViewById(R.id.tv_value);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrStyles.Styleable.KeyValueView);
        CharSequence keyText = typedArray.getString(0);
        keyView.setText(keyText);

        CharSequence valueText = typedArray.getString(4);
        valueView.setText(valueText);

        // The 0 default means the size is unset. The size is applied in pixels, so it is not
        // scaled a second time.
        float keyTextSize = typedArray.getDimensionPixelSize(2, 0);
        if (keyTextSize > 0) {
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
        }

        int keyTextColor = typedArray.getColor(1, getResources().getColor(R.color.black_light));
        keyView.setTextColor(keyTextColor);

        float valueTextSize = typedArray.getDimensionPixelSize(6, 0);
        if (valueTextSize > 0) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        }

        int valueTextColor = typedArray.getColor(5, getResources().getColor(R.color.color_3));
        valueView.setTextColor(valueTextColor);

        // A positive width, such as 80 pixels, fixes the key column so that several of these views
        // line up; 0 keeps the layout's width.
        int keyWidth = typedArray.getDimensionPixelSize(3, 0);
        setKeyWidth(keyWidth);

        typedArray.recycle();

        setOrientation(HORIZONTAL);
    }

    public void setKeyWidth(int keyWidth) {
        if (keyWidth > 0) {
            // This cast expects the key label's parent to be a LinearLayout.
            LayoutParams params = (LayoutParams) keyView.getLayoutParams();
            params.width = keyWidth;
            keyView.setLayoutParams(params);
        }
    }

    public void setKeyText(String keyText) {
        keyView.setText(keyText);
    }

    public void setValueText(String valueText) {
        valueView.setText(valueText);
    }

    public void setKeyValue(String keyText, String valueText) {
        keyView.setText(keyText);
        valueView.setText(valueText);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the resources.
     */
    public void setValueTextColor(@ColorRes int id) {
        valueView.setTextColor(getResources().getColor(id));
    }

    @BindingAdapter("value_text")
    public static void bindValueText(KeyValueView view, String value) {
        if (view != null) view.setValueText(value);
    }
}
