/*
 * Shows the operation history of an after-sales document as a vertical timeline. Each row binds
 * one AfterSalesOpt through data binding and then adjusts its decoration by its place in the list:
 * the first row gets the highlighted indicator icon and a fixed 4dp top margin, and the last row
 * loses its divider.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.aftersales.AfterSalesHistoryItemBinding;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;

class AfterSalesOptAdapter extends BaseRecyclerAdapter {

    AfterSalesOptAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<AfterSalesOpt> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AfterSalesOptViewHolder(parent);
    }

    /**
     * Inner, not static, so bind can reach the adapter's size().
     */
    private class AfterSalesOptViewHolder extends BaseViewHolder<AfterSalesOpt> {

        private AfterSalesHistoryItemBinding binding;
        /**
         * Top margin from the layout, captured once before any bind changes it, so a row that
         * moves away from position 0 gets the original value back.
         */
        private int defaultTopMargin;

        AfterSalesOptViewHolder(ViewGroup parent) {
            super(parent, R.layout.after_sales_history_item);
            binding = DataBindingUtil.bind(itemView);
            // The cast assumes the indicator icon sits in a LinearLayout; other parent layouts
            // would make it fail.
            defaultTopMargin = ((LinearLayout.LayoutParams) binding.indicatorIcon.getLayoutParams()).topMargin;
        }

        @Override
        public void bind(AfterSalesOpt item, int position) {
            binding.setAfterSalesOpt(item);
            // the last entry has no divider, the first one gets the highlighted icon
            binding.divider.setVisibility(getAdapterPosition() == AfterSalesOptAdapter.this.size() - 1 ? View.GONE : View.VISIBLE);
            binding.indicatorIcon.setImageResource(getAdapterPosition() == 0 ? R.drawable.icon_order_cancel_on : R.drawable.icon_order_cancel_off);
            binding.executePendingBindings();

            // Only position 0 sets the 4dp top margin. Other positions get the layout's original
            // top margin back.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.indicatorIcon.getLayoutParams();
            if (position == 0) {
                lp.topMargin = ViewUtils.dp2px(getActivity(), 4);
            } else {
                lp.topMargin = defaultTopMargin;
            }
            // lp is the same object the view already holds, but setLayoutParams makes the view
            // request a new layout with the changed margin.
            binding.indicatorIcon.setLayoutParams(lp);
        }

    }

}
