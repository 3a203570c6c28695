/*
 * Centres the content of a loading layout inflated into itself and keeps a reference to its
 * message label.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.supplier.R;

/**
 * 加载数据显示的view
 */
public class LoadingView extends LinearLayout {
    /**
     * Assigned in initView after inflation, which every constructor runs.
     */
    private TextView messageView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument super constructor needs Lollipop, as the TargetApi annotation marks; it
     * ends in the same initView as the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Gravity is set on this layout, so the inflated children are centred within it.
        setGravity(Gravity.CENTER);
        View.inflate(getContext(), R.layout.layout_loading_view, this);
        messageView = (TextView) findViewById(R.id.progress_dialog_msg);
    }
}
