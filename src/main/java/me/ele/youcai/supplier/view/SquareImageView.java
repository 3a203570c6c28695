/*
 * An image view that measures normally and then forces a square whose side is the smaller measured
 * dimension.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形的imageview
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so its own spec and drawable rules set the sizes that are
        // then squared.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Example: measured 300 x 200 becomes 200 x 200.
        int finalW = measuredWidth <= measuredHeight ? measuredWidth : measuredHeight;
        setMeasuredDimension(finalW, finalW);
    }
}
