/*
 * Draws a horizontal row of filled white circles as a page indicator: setCount fixes how many
 * there are and the measured size, setCurrent picks the opaque one, and onDraw lays them out
 * centred.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.ele.youcai.common.utils.ViewUtils;

/**
 * Row of page dots: count dots, the current one opaque and the others faded.
 */
public class DotsView extends View {

    private static final int DOT_COLOR = Color.WHITE;
    private static final int DOT_ALPHA_NORMAL = 0x66;

    private int count;
    private int current;
    private int radius;
    private int gap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ViewUtils.dp2px(context, 3);
        gap = ViewUtils.dp2px(context, 6);
        paint.setColor(DOT_COLOR);
    }

    public void setCount(int count) {
        // Negative counts become 0; layout is requested because the measured width depends on the
        // count.
        this.count = Math.max(count, 0);
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        // Not range-checked: a value outside 0..count-1 leaves every dot faded. Only a redraw is
        // needed, since the size does not change.
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For count 3, radius 3dp and gap 6dp: 3×6 + 2×6 = 30dp of dots before padding; count 0
        // gives no dot width at all.
        int width = count > 0 ? count * 2 * radius + (count - 1) * gap : 0;
        width += getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The dots are centred in the view.
        int contentWidth = count * 2 * radius + (count - 1) * gap;
        // Centre of the first dot: the free width is split evenly on both sides, then one radius
        // is added.
        float x = (getWidth() - contentWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == current ? 0xFF : DOT_ALPHA_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
