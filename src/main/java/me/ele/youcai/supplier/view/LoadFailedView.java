/*
 * Shows a centred failure message, taken from an XML attribute at construction and replaceable
 * later, and turns a tap on that message into a reload request for the ClickToLoadListener. The
 * two setters accept a CharSequence or a String and show an empty message for null or empty input.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.AttrStyles;
import me.ele.youcai.supplier.R;

/**
 * 加载数据失败时用于显示。
 * 加载失败时点击，用于重新加载
 */
public class LoadFailedView extends LinearLayout {
    private TextView messageView;
    /**
     * Holds only the attribute value read at construction; setFailedMessage changes the label but
     * not this field.
     */
    private CharSequence failedMessage;
    private ClickToLoadListener clickListener;

    public interface ClickToLoadListener {
        void onClickToLoad();
    }

    public void setOnClickToLoadListener(ClickToLoadListener clickListener) {
        this.clickListener = clickListener;
    }

    public LoadFailedView(Context context) {
        this(context, null);
    }

    public LoadFailedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadFailedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        failedMessage = "";
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrStyles.Styleable.LoadFailedView);
        // If the attribute is absent, getText returns null, and the label then shows empty text.
        failedMessage = typedArray.getText(0);
        typedArray.recycle();
        // The label comes from this inflated layout, so it can only be found and filled after this
        // step.
        View.inflate(getContext(), R.layout.layout_load_failed_view, this);
        messageView = (TextView) findViewById(R.id.tv_load_failed_msg);
        messageView.setText(failedMessage);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener registered does nothing.
                if (clickListener != null) {
                    clickListener.onClickToLoad();
                }
            }
        });
    }

    /**
     * Null or empty input shows an empty label. The call is skipped if the label has not been
     * found.
     */
    public void setFailedMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        }
    }

    public void setFailedMessage(String message) {
        if (messageView != null) {
            messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        }
    }
}
