/*
 * Lays out single-line text tags left to right and starts a new row when the next tag would pass
 * the right edge. setTags rebuilds the children from strings, each a bordered TextView whose click
 * reports its string to the optional listener. onMeasure and onLayout walk the children with the
 * same wrap rule and spacing, so the rows measured are the rows placed; both skip GONE children.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.ele.youcai.common.utils.ViewUtils;

/**
 * Flow of small bordered text tags that wrap onto new lines when a row is full.
 */
public class TagGroup extends ViewGroup {

    private static final int TAG_COLOR = Color.parseColor("#999999");
    private static final int TAG_TEXT_SIZE_SP = 11;

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener onTagClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = ViewUtils.dp2px(context, 5);
        verticalSpacing = ViewUtils.dp2px(context, 4);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Replaces all tags. A null list leaves the group empty.
     */
    public void setTags(List<String> tags) {
        // Old tags are removed first, so calling this twice does not stack the lists.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(createTagView(tag));
        }
    }

    /**
     * tag is final so the click listener reports the exact string this view was built for.
     */
    private TextView createTagView(final String tag) {
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setTextColor(TAG_COLOR);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAG_TEXT_SIZE_SP);
        tagView.setSingleLine(true);
        int paddingH = ViewUtils.dp2px(getContext(), 5);
        int paddingV = ViewUtils.dp2px(getContext(), 1);
        tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
        GradientDrawable border = new GradientDrawable();
        // A transparent fill with a 0.5dp stroke in the text colour and 2dp corners gives an
        // outline-only tag.
        border.setColor(Color.TRANSPARENT);
        border.setStroke(ViewUtils.dp2px(getContext(), 0.5f), TAG_COLOR);
        border.setCornerRadius(ViewUtils.dp2px(getContext(), 2));
        tagView.setBackgroundDrawable(border);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
            }
        });
        return tagView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A tag moves to a new row only when the row already holds one, so a tag wider than
            // maxWidth sits alone on its own row. Example: maxWidth 100, spacing 5, row width 60,
            // next tag 40: 60 + 5 + 40 = 105 > 100, so the tag wraps.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between tags, never before the first tag on a row.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added here because the loop only adds a row's height when the next row
        // starts; with no visible children the height is just the padding.
        totalHeight += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area inside the group's actual bounds.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this is the same test as
            // in onMeasure when the final width equals the measured limit.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
