/*
 * Lays out a pull-to-refresh container with the refresh header directly above the content, both
 * shifted down by the current target offset. The header is moved down further by a settable top
 * padding. The header comes from getPullRefreshHeaderView, and the content is taken to be child
 * index 1.
 */
package me.ele.youcai.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.ele.components.refresh.PullRefreshLayout;

public class YcPullRefreshLayout extends PullRefreshLayout {
    private int refreshHeaderPaddingTop;

    public YcPullRefreshLayout(Context context) {
        super(context);
    }

    public YcPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        View header = getPullRefreshHeaderView();

        if (getChildCount() != 0) {
            int childLeft = getPaddingLeft();
            int childTop = getPaddingTop() + getCurrentTargetOffsetTop();
            int childWidth = width - getPaddingLeft() - getPaddingRight();
            int childHeight = height - getPaddingTop() - getPaddingBottom();

            // Example: a 60 px header with padding 0 and offset 0 spans -60 to 0, hidden above the
            // content; at offset 60 it spans 0 to 60 and the content starts at 60. Padding 20 at
            // offset 0 gives -40 to 20.
            header.layout(childLeft, childTop - header.getMeasuredHeight() + refreshHeaderPaddingTop,
                    childLeft + header.getMeasuredWidth(), childTop + refreshHeaderPaddingTop);

            View contentView = getChildAt(1);
            if (contentView != null) {
                // The content gets the full padded area, starting at the same shifted top as the
                // header's bottom before padding.
                contentView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    public void setRefreshHeaderPaddingTop(int refreshHeaderPaddingTop) {
        // Used from the next layout pass.
        this.refreshHeaderPaddingTop = refreshHeaderPaddingTop;
    }
}
