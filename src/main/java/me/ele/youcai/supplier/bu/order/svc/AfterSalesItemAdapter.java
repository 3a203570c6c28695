/*
 * Lists after-sales documents, building one AfterSalesItemHolder per row and passing the
 * showActions flag down to it.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;

public class AfterSalesItemAdapter extends BaseRecyclerAdapter
        implements BaseRecyclerAdapter.OnItemClickListener<AfterSalesItem> {

    private boolean showActions;

    /**
     * With showActions true the adapter registers itself as click listener, so tapping a row opens
     * that document's detail; with false, no click listener is set here.
     */
    public AfterSalesItemAdapter(Context context, boolean showActions) {
        super(context);
        this.showActions = showActions;
        if (showActions) {
            setOnItemClickListener(this);
        }
    }

    @Override
    public BaseViewHolder<AfterSalesItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AfterSalesItemHolder(parent, showActions);
    }

    /**
     * Passes only the document id on, not the item itself.
     */
    @Override
    public void onItemClick(View itemView, int position, AfterSalesItem item) {
        AfterSalesDetailActivity.start(getContext(), item.getDocId());
    }

}
