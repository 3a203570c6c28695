/*
 * Lists one kind of deposit record, chosen by type, page by page from SupplierApi.getReceipts. The
 * type comes from the fragment's int argument in initViews, shapes the empty text and the
 * refund-only tip in initData, and is sent with every page request. Page 1 replaces the list and
 * later pages append to it.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Recognizance;
import me.ele.youcai.supplier.utils.AppUtils;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SupplierApi;

import retrofit2.Response;

/**
 * 保证金流水记录
 *
 */

public class RecognizanceFragment extends BaseListFragment<Recognizance> {

    @Inject
    UserManager user;
    @BindView(R.id.tv_empty)
    protected TextView emptyTv;
    @BindView(R.id.tipTextView)
    protected TextView tipTv;
    private int type;

    @Override
    public BaseRecyclerAdapter<Recognizance> createAdapter() {
        return newAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    public void initViews() {
        super.initViews();
        // initData and loadPage both read type, which stays 0 until this runs.
        type = argInt;
    }

    @Override
    public void initData() {
        super.initData();
        // type 2: refund records
        if (type == 2) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callServicePhone(getContext());
                }
            };
            emptyTv.setOnClickListener(onClickListener);
            tipTv.setText(Html.fromHtml(getString(R.string.back_record_tip)));
            tipTv.setOnClickListener(onClickListener);
            emptyTv.setText(Html.fromHtml(getString(R.string.no_back_record)));
        }
        setRefreshing(false);
    }

    public RecognizanceAdapter newAdapter() {
        return new RecognizanceAdapter(getActivity());
    }

    @Override
    public String getEmptyText() {
        String emptyStr;
        // Only types 1 and -1 get their own message; 0 and 2 fall to the general one, though for
        // type 2 initData sets emptyTv's text directly.
        switch (type) {
            case 1:
                emptyStr = ResourceUtils.getString(R.string.no_pay_record);
                break;
            case -1:
                emptyStr = ResourceUtils.getString(R.string.no_deduct_record);
                break;
            default:
                emptyStr = ResourceUtils.getString(R.string.no_record);
                break;
        }
        return emptyStr;
    }

    @Override
    public void loadPage(final int page) {
        // The offset counts from zero: with a page size of 20, page 1 asks from 0 and page 3 from
        // 40.
        GateRestAdapter.createService(SupplierApi.class).getReceipts(user.getSupplierId(), getPageSize(), getPageSize() * (page - 1), type, new HttpCallback<List<Recognizance>>(this) {
            @Override
            public void onSuccess(List<Recognizance> data, Response response, int serverTime, String message) {
                if (page == 1) {
                    getAdapter().replaceAll(data);
                } else {
                    getAdapter().addAll(data);
                }
                // The tip shows only while the refund list holds at least one record, counted
                // after this page was merged.
                if (type == 2) {
                    if (getAdapter().getItemCount() > 0) {
                        tipTv.setVisibility(View.VISIBLE);
                    } else {
                        tipTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRequestDone() {
                // Both indicators are stopped, since the same callback ends either a pull refresh
                // or a load of more items.
                getListView().finishRefresh();
                getListView().finishLoadMore();
            }
        });
    }

}
