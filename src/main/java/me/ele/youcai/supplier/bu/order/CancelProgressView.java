/*
 * Shows an order's cancellation log as a white, padded vertical block: a fixed grey title above a
 * container that showProgress refills with one inflated row per entry. Both constructors run
 * initViews, so progressContainer exists before any showProgress call. Rows follow the list's
 * order; the first is highlighted and the last drops its divider.
 */
package me.ele.youcai.supplier.bu.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.DateUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.CancelProgress;

public class CancelProgressView extends LinearLayout {
    /**
     * Holds only the rows; the title sits outside it, so clearing rows never removes the title.
     */
    private LinearLayout progressContainer;

    public CancelProgressView(Context context) {
        super(context);
        initViews();
    }

    public CancelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils.dp2px(getContext(), 15);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(R.string.order_log);
        title.setTextSize(12f);
        title.setTextColor(getResources().getColor(R.color.grey));
        addView(title);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ViewUtils.dp2px(getContext(), 12), 0, 0);
        progressContainer = new LinearLayout(getContext());
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        addView(progressContainer, params);
    }

    public void showProgress(List<CancelProgress> progressList) {
        // An empty list, as CollectionUtils.isEmpty judges it, hides the whole view including the
        // title, and leaves earlier rows in place.
        if (CollectionUtils.isEmpty(progressList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Clears the rows from an earlier call so that binding again does not stack
            // duplicates.
            progressContainer.removeAllViews();
            int index = 0;
            for (CancelProgress progress : progressList) {
                // With a null parent, the row root's XML layout_ attributes are dropped, and
                // addView below gives the row the container's default params.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cancel_progress, null);
                TextView time = (TextView) view.findViewById(R.id.tv_event_time);
                TextView event = (TextView) view.findViewById(R.id.tv_event_msg);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_indicator);
                time.setText(DateUtils.formatDate(new Date(progress.getCreatedAt())));
                event.setText(progress.getMessage());
                // Only the first entry gets the on icon and dark text; every later entry gets the
                // off icon and grey text.
                if (index == 0) {
                    icon.setImageResource(R.drawable.icon_order_cancel_on);
                    event.setTextColor(getResources().getColor(R.color.color_3));
                } else {
                    icon.setImageResource(R.drawable.icon_order_cancel_off);
                    event.setTextColor(getResources().getColor(R.color.grey));
                }
                index++;
                // index is bumped before this test, so it equals the size only on the last row:
                // with 3 entries it reads 1, 2, 3 and hides the divider only on the third.
                if (index == progressList.size()) {
                    view.findViewById(R.id.divider_line).setVisibility(View.GONE);
                }
                progressContainer.addView(view);
            }
        }
    }
}
