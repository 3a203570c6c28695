/*
 * Shows deposit records in one list with two row kinds sharing one layout. getItemViewType takes
 * each record's type, onCreateViewHolder maps it to a holder, and each holder's bind fills the row
 * from the record. The refund holder relabels and restyles its views once at creation. The payment
 * holder sets everything, including status color and reason visibility, on every bind.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;

import me.ele.youcai.common.utils.DateUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.base.BaseViewHolder;
import me.ele.youcai.supplier.model.Recognizance;

public class RecognizanceAdapter extends BaseRecyclerAdapter<Recognizance> {

    public RecognizanceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item counts as type 0 and gets a payment row; getItem is called twice, once for
        // the null check and once for the type.
        return getItem(position) == null ? 0 : getItem(position).getType();
    }

    // type 2 is a refund record, everything else a payment record
    @Override
    public BaseViewHolder<Recognizance> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 2 ? new BackRecordViewHolder(parent) : new PayRecordViewHolder(parent);
    }

    class PayRecordViewHolder extends BaseViewHolder<Recognizance> {

        @BindView(R.id.recognizance_tv_bankTransaction)
        protected TextView bankTransactionTv;
        @BindView(R.id.recognizance_tv_date)
        protected TextView dateTv;
        @BindView(R.id.recognizance_tv_balance)
        protected TextView balanceTv;
        @BindView(R.id.recognizance_tv_status)
        protected TextView statusTv;
        @BindView(R.id.recognizance_tv_reason)
        protected TextView reasonTv;
        @BindView(R.id.recognizance_ll_reason)
        protected LinearLayout reasonLl;

        public PayRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recognizance);
        }

        @Override
        public void bind(Recognizance item, int position) {
            bankTransactionTv.setText(item.getBankStatementNo());
            // new Date treats the upload value as milliseconds since the epoch, and only the day
            // part is shown.
            dateTv.setText(DateUtils.formatDate(new Date(item.getUploadDate()), "yyyy-MM-dd"));
            balanceTv.setText(StringUtils.formatAmount(item.getPayAmount()));

            // These defaults hold for any status other than 1 or 2, so an unknown status, say 5,
            // shows as pending in blue.
            int statusTextRes = R.string.pending_audit;
            int statusColorRes = R.color.blue;
            // approve status: 1 passed, 2 returned, otherwise pending
            switch (item.getApproveStatus()) {
                case 1:
                    statusTextRes = R.string.audit_pass;
                    statusColorRes = R.color.green_4;
                    break;
                case 2:
                    statusTextRes = R.string.audit_return;
                    statusColorRes = R.color.red;
                    break;
            }
            statusTv.setText(statusTextRes);
            statusTv.setTextColor(getActivity().getResources().getColor(statusColorRes));

            // Reset first, because a holder reused for another row would otherwise keep a reason
            // block shown for its earlier item.
            reasonLl.setVisibility(View.GONE);
            // The reason appears only for returned records that carry a non-empty remark; a
            // returned record with no remark shows the red status alone.
            if (item.getApproveStatus() == 2 && StringUtils.isNotEmpty(item.getRejectRemark())) {
                reasonTv.setText(item.getRejectRemark());
                reasonLl.setVisibility(View.VISIBLE);
            }

        }
    }

    class BackRecordViewHolder extends BaseViewHolder<Recognizance> {

        /**
         * Field initializers run after super returns and before the constructor body, so resources
         * is ready when the body uses it.
         */
        private Resources resources = getActivity().getResources();

        @BindView(R.id.recognizance_tv_bankTransactionLabel)
        protected TextView bankTransactionLabelTv;
        @BindView(R.id.recognizance_tv_bankTransaction)
        protected TextView bankTransactionTv;
        @BindView(R.id.recognizance_tv_date)
        protected TextView dateTv;
        @BindView(R.id.recognizance_tv_balanceLabel)
        protected TextView balanceLabelTv;
        @BindView(R.id.recognizance_tv_balance)
        protected TextView balanceTv;
        @BindView(R.id.recognizance_tv_status)
        protected TextView statusTv;

        /**
         * Styling is done once here instead of in bind, since these changes are the same for every
         * refund row.
         */
        public BackRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recognizance);
            bankTransactionLabelTv.setText(R.string.refund_amount);
            balanceLabelTv.setText(R.string.margin_balance);
            bankTransactionLabelTv.setTextColor(resources.getColor(R.color.color_3));
            bankTransactionTv.setTextColor(resources.getColor(R.color.color_3));
            bankTransactionLabelTv.setTextSize(14);
            bankTransactionTv.setTextSize(14);
            dateTv.setTextSize(14);
            balanceLabelTv.setTextColor(resources.getColor(R.color.grey));
            balanceTv.setTextColor(resources.getColor(R.color.grey));
        }

        @Override
        public void bind(Recognizance item, int position) {
            bankTransactionTv.setText(StringUtils.formatAmount(item.getReturnAmount()));
            // Label and date are joined directly, so any spacing between them has to be in the
            // string resource.
            dateTv.setText(resources.getString(R.string.refund_application_time) + DateUtils.formatDate(new Date(item.getApplyDate()), "yyyy-MM-dd"));
            balanceTv.setText(StringUtils.formatAmount(item.getDepositAmount()));
            // The status view holds the expected arrival date here; refund rows show no approval
            // status.
            statusTv.setText(resources.getString(R.string.estimated_arrival_time) + DateUtils.formatDate(new Date(item.getExpectArriveDate()), "yyyy-MM-dd"));
        }

    }

}
