/*
 * Shows feedback reasons as radio buttons built from a string array, with a free-text field tied
 * to the last option, and reports the result through FeedbackListener. initView inflates the
 * layout and binds the radio group, the edit text and the two click handlers through ButterKnife.
 * setData has to run before OK is pressed, because the OK handler uses the checked button id as an
 * index into the options array. Cancel and OK do nothing while no listener is set.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;

public class FeedbackView extends LinearLayout {

    @BindView(R.id.order_feedback_rg)
    protected RadioGroup radioGroup;
    @BindView(R.id.order_feedback_et)
    protected EditText editText;
    private LayoutInflater inflater;
    private String[] options;
    private FeedbackListener listener;

    public FeedbackView(Context context) {
        super(context);
        initView();
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.order_feedback_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Each button's id is its array index, which lets the checked id be used as an index into
     * options. The empty StateListDrawable draws nothing in place of the radio indicator.
     */
    public void setData(String[] options) {
        this.options = options;

        for (int i = 0; i < this.options.length; i++) {
            RadioButton radioButton = new RadioButton(new ContextThemeWrapper(getContext(), R.style.RadioItem));
            radioButton.setText(this.options[i]);
            radioButton.setId(i);
            radioButton.setButtonDrawable(new StateListDrawable());
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        // The first option is checked before the listener is attached, so this initial check does
        // not change the edit text's visibility.
        radioGroup.check(0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the last option shows the text field; with 4 options, that is id 3.
                if (checkedId == FeedbackView.this.options.length - 1) {
                    editText.setVisibility(VISIBLE);
                } else {
                    editText.setVisibility(GONE);
                }
            }
        });
    }

    @OnClick(R.id.order_feedback_cancel_tv)
    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.order_feedback_ok_tv)
    public void onOkClick() {
        if (listener != null) {
            // The checked option's label is used by default. When the last option is checked and
            // the typed text is not empty, the typed text is sent instead; empty text falls back
            // to the label.
            String reason = options[radioGroup.getCheckedRadioButtonId()];
            if ((radioGroup.getCheckedRadioButtonId() == options.length - 1) && StringUtils.isNotEmpty(editText.getText().toString())) {
                reason = editText.getText().toString();
            }
            listener.onOk(reason);
        }
    }

    public FeedbackListener getListener() {
        return listener;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {
        void onOk(String reason);

        void onCancel();
    }
}
