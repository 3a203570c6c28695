/*
 * Wraps an EditText with a clear button and a password-visibility checkbox, both inflated from a
 * layout, and sets them up from XML attributes during construction. The view registers itself as
 * the EditText's text watcher and focus listener, updates the clear button from those events, and
 * then passes each event on to the one outside watcher or focus listener held in its fields. For
 * phone input with the digits-only attribute it inserts a space after the third and seventh digit
 * while typing, and getText strips those spaces again. The constructor must inflate the layout and
 * find the EditText before reading attributes, because the hint colour default is taken from that
 * EditText.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.AttrStyles;
import me.ele.youcai.supplier.R;

/**
 * 表单输入框
 */
public class EasyEditText extends FrameLayout implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    //用于数字键盘输入的内容
    private static final String NUMBER_CHARS = "0123456789 -";

    /**
     * Fired when the keyboard action whose id equals the stored imeOptions value is pressed; see
     * the editor listener set in initAttrs.
     */
    public interface ImeActionListener {
        void onImeActionClick();
    }

    private EditText editText;
    private View clearButton;
    private CheckBox passwordCheckBox;
    //输入内容改变监听器
    private TextWatcher textWatcher;
    //焦点改变监听器
    private OnFocusChangeListener focusChangeListener;
    //键盘事件监听器
    private ImeActionListener imeActionListener;
    //输入状态标识， 如 ime_action_done 等
    private int imeOptions;
    /**
     * Starts true; disableClear and enableClear toggle it, and showClear checks it before
     * revealing the button.
     */
    private boolean clearEnabled = true;
    /**
     * Read from the attributes, but it only takes effect when the input class is phone; see
     * isDigitsOnlyInput.
     */
    private boolean digitsOnly;


    public EasyEditText(Context context) {
        this(context, null, 0);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Must be assigned before initAttrs runs, which uses it for the hint colour default and
        // for every setter below.
        editText = (EditText) findViewById(R.id.edit_text);
        initAttrs(context, attrs);
    }


    /**
     * Rounds to the nearest pixel: at density 1.5, 11dp gives 16.5 + 0.5 = 17.0, so 17 pixels.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.easy_edit_text_layout, this, true);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Values are read by index 0 to 7 of this styleable. The text size default is 16dp
        // converted to pixels, which matches the pixel unit used when the size is applied below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyles.Styleable.EasyEditText);
        float textSize = typedArray
                .getDimension(0, dpToPx(getContext(), 16));
        int textColor = typedArray
                .getColor(1, getResources().getColor(R.color.black_light));
        CharSequence text = typedArray
                .getString(3);
        CharSequence hint = typedArray.getString(4);
        int inputType = typedArray.getInt(5, EditorInfo.TYPE_CLASS_TEXT);
        // Kept in a field because the editor listener compares incoming action ids against it;
        // IME_NULL is used when the attribute is absent.
        imeOptions = typedArray.getInt(6, EditorInfo.IME_NULL);

        int hintColor = typedArray
                .getColor(2, editText.getCurrentHintTextColor());
        digitsOnly = typedArray.getBoolean(7, false);
        typedArray.recycle();

        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(this);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        editText.setImeOptions(imeOptions);
        editText.setOnFocusChangeListener(this);
        // A TextView holds one editor listener, so this one takes the place of the one set above.
        // It consumes the event and notifies imeActionListener only when the action id equals
        // imeOptions. Other keys return false and get the default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == imeOptions && imeActionListener != null) {
                    imeActionListener.onImeActionClick();
                    ret = true;
                }
                return ret;
            }
        });
        clearButton = findViewById(R.id.easy_edit_text_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs afterTextChanged, which hides this button again.
                editText.setText("");
            }
        });
        passwordCheckBox = (CheckBox) findViewById(R.id.easy_edit_text_cb);
        // Runs after passwordCheckBox is found and empties the text, so the text is set after it.
        setInputType(inputType);
        editText.setText(text);
    }

    /**
     * 设置输入框的status，目前支持密码框，普通输入框，电话号码输入框
     *
     * @param inputType {@link InputType}
     */
    public void setInputType(int inputType) {
        // Existing text is cleared first, so a caller has to set any text after changing the type.
        setEditTextInputType(inputType);
        // Only the exact value text|password counts; a value carrying further flags leaves the
        // checkbox hidden.
        boolean isPasswordInput = inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (passwordCheckBox != null) {
            passwordCheckBox.setVisibility(isPasswordInput ? VISIBLE : GONE);
            // Checked shows the password as plain text and unchecked masks it again. The cursor
            // position is saved before the type change and restored after it.
            passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int selectionIndex = editText.getSelectionStart();
                    if (isChecked) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    editText.setSelection(selectionIndex);
                }
            });
        }
    }

    private void setEditTextInputType(int inputType) {
        editText.setText("");
        editText.setInputType(inputType);
        //数字键盘添加分隔符
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            // For phone input, only digits, space and hyphen are accepted, and this listener
            // reports the phone class as its input type.
            editText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return NUMBER_CHARS.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }
    }

    public void setHint(@StringRes int hintId) {
        editText.setHint(hintId);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnImeActionClickedListener(ImeActionListener imeActionListener) {
        this.imeActionListener = imeActionListener;
    }

    public void setTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
        if (isDigitsOnlyInput()) {
            // A deletion has count 0 and returns here, so backspacing over an inserted space does
            // not add it back.
            if (s == null || count <= 0) {
                return;
            }
            // The spaces after the third and seventh digit give "138 1234 5678". Typing the third
            // digit turns "138" into "138 ". setText runs this method again, and the new text ends
            // with a space, so that nested call makes no change.
            if (s.length() == 3 || s.length() == 8) {
                editText.setText(s + " ");
                editText.setSelection(editText.getText().length());
            } else if (s.length() == 4 || s.length() == 9) {
                if (s.charAt(s.length() - 1) != ' ') {
                    editText.setText(s.subSequence(0, s.length() - 1) + " " + s.charAt(s.length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only when there is text, the field is focused, the view is
        // enabled and clearing is enabled.
        if (s != null && s.length() > 0) {
            showClear();
        } else {
            hideClear();
        }
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    private void showClear() {
        if (clearButton != null && clearEnabled && editText.isFocused() && isEnabled()) {
            clearButton.setVisibility(VISIBLE);
        }
    }

    private void hideClear() {
        if (clearButton != null) {
            clearButton.setVisibility(GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取编辑框输入的文字
     * 若为手机号码类型，则去掉数字间的空格
     */
    public String getText() {
        // In digits-only phone mode, "138 1234 5678" is returned as "13812345678"; otherwise the
        // text is returned as shown.
        return isDigitsOnlyInput() ? editText.getText().toString().replace(" ", "") : editText.getText().toString();
    }

    /**
     * Null is ignored. The cursor moves to the end, and in digits-only mode the usual reformatting
     * runs through onTextChanged.
     */
    public void setText(String text) {
        if (text == null) {
            return;
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the button. Gaining focus shows it only when there is text,
        // and showClear still applies its other checks.
        if (!hasFocus) {
            hideClear();
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                showClear();
            }
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 判断输入框的类型是否是手机输入，且允许动态添加数字间分隔符
     */
    private boolean isDigitsOnlyInput() {
        // Both conditions are required: the phone input class and the digits-only attribute.
        return editText.getInputType() == InputType.TYPE_CLASS_PHONE && digitsOnly;
    }

    /**
     * If text is already present, the button appears at once, provided the field is focused and
     * the view is enabled.
     */
    public void enableClear() {
        clearEnabled = true;
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            showClear();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void disableClear() {
        clearEnabled = false;
        hideClear();
    }
}
