/*
 * Renders the action-button row for an after-sales document and turns taps on it into requests.
 * bind stores the item and sets the button labels and enabled states. It takes them either from
 * the pending-review branch or from the STATUS_ACTIONS table keyed by doc status. The click
 * handlers then read that stored item: the negative button opens the rejection screen, and the
 * positive button either asks for a refund confirmation or calls the shared SvcBiz helper
 * directly. Taps do nothing until bind has run, because both handlers return early while item is
 * null.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseViewHolder;

public class AfterSalesActionViewHolder extends BaseViewHolder<AfterSalesItem> {

    // label and enabled state of the positive button for each doc status
    private static final SparseArray<TextFlag> STATUS_ACTIONS = new SparseArray<>();

    static {
        // Statuses left out of this table, such as STATUS_PENDING_REVIEW (handled by its own
        // branch in bind) and STATUS_CANCELLED (whole row hidden), get no entry, and bind hides
        // the positive button for them.
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_FOLLOWUP_INITIAL, new TextFlag("有菜客服跟进中...", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_GOODS_RECEIVED, new TextFlag("已收到货", true));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_FOLLOWUP_REPLY, new TextFlag("有菜客服跟进中...", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_FOLLOWUP_WAITING, new TextFlag("有菜客服跟进中...", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_DELIVERY_CONFIRMED, new TextFlag("确认发货", true));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_DELIVERY_CONFIRMED_FINAL, new TextFlag("确认发货", true));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_FOLLOWUP_LATE, new TextFlag("有菜客服跟进中...", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_AWAIT_RESTAURANT_CONFIRM, new TextFlag("待餐厅确认...", false));

        STATUS_ACTIONS.put(AfterSalesItem.STATUS_REFUNDING, new TextFlag("退款中...", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_REFUND_SUCCESS, new TextFlag("退款成功", false));
        STATUS_ACTIONS.put(AfterSalesItem.STATUS_REFUND_FAILED, new TextFlag("退款失败", false));
    }

    @BindView(R.id.tv_action_negative)
    protected TextView negativeView;

    @BindView(R.id.tv_action_positive)
    protected TextView positiveView;

    private AfterSalesItem item;
    /**
     * Shared helper instance; every positive-button request goes through it together with the
     * hosting activity.
     */
    private SvcBiz actionHelper = SvcBiz.getInstance();

    /**
     * isDetail picks the detail-screen layout; both layouts must contain tv_action_negative and
     * tv_action_positive, or binding throws here.
     */
    public AfterSalesActionViewHolder(ViewGroup parent, boolean isDetail) {
        super(parent, isDetail ? R.layout.after_sales_actions_detail : R.layout.after_sales_actions);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(AfterSalesItem item, int position) {
        // Kept for the click handlers, which always act on whatever item was bound last.
        this.item = item;
        // A cancelled document hides the whole row, but the buttons below are still set, so a
        // later rebind only needs to flip this visibility.
        itemView.setVisibility(item.isCancelled() ? View.GONE : View.VISIBLE);

        // Each branch sets the visibility of both buttons, and the text and enabled state of every
        // button it shows, because a recycled holder keeps the values of its previous item.
        if (item.isPendingReview()) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(getString(R.string.reject, item.getDocTypeName()));
            negativeView.setEnabled(true);

            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(getString(R.string.agree, item.getDocTypeName()));
            positiveView.setEnabled(true);
        } else {
            negativeView.setVisibility(View.GONE);
            // Lookup by doc status: STATUS_GOODS_RECEIVED gives an enabled label, STATUS_REFUNDING
            // a disabled one, and an unlisted status returns null.
            TextFlag action = STATUS_ACTIONS.get(item.getDocStatus());
            if (action != null) {
                positiveView.setText(action.getText());
                positiveView.setEnabled(action.isEnabled());
            }
            // A null lookup hides the positive button; its text from an earlier bind stays but
            // cannot be seen.
            positiveView.setVisibility(action == null ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_action_negative)
    public void negative() {
        if (this.item != null) {
            RejectAfterSalesActivity.start(getActivity(), this.item);
        }
    }

    @OnClick(R.id.tv_action_positive)
    public void positive() {
        if (this.item != null) {
            int status = this.item.getDocStatus();

            // Checked first: a pending-review refund-only doc or a return doc with goods received
            // goes through a confirmation dialog. The same statuses with other doc types fall
            // through to the direct calls below. Example: status 60 with docType 2 calls
            // confirmAfterSales at once, while status 60 with docType 0 opens the dialog first.
            if (item.isRefundActionable()) {
                confirmRefund(status);
            } else if (status == AfterSalesItem.STATUS_PENDING_REVIEW) {
                actionHelper.confirmAfterSales(getActivity(), this.item.getDocId());
            } else if (status == AfterSalesItem.STATUS_GOODS_RECEIVED) {
                actionHelper.cancelAfterSales(getActivity(), this.item.getDocId());
            } else if (status == AfterSalesItem.STATUS_DELIVERY_CONFIRMED_FINAL
                    || status == AfterSalesItem.STATUS_DELIVERY_CONFIRMED) {
                // Both delivery-confirmed statuses share this call; any other status makes the tap
                // do nothing.
                actionHelper.withdrawAfterSales(getActivity(), this.item.getDocId());
            }
        }
    }

    /**
     * status is captured when the button is tapped, but item is read from the field when the
     * dialog's positive button is pressed, so the doc id comes from whatever item is bound at that
     * moment.
     */
    private void confirmRefund(final int status) {
        new MaterialDialogBuilder(getActivity())
                .setTitleRes(R.string.tip)
                .setContent("确认退款给餐厅？")
                .setNegativeText("不退款")
                .setPositiveText("确认退款")
                .setCallback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Mirrors the direct branches in positive(): pending review confirms and
                        // goods received cancels; no negative callback is set, so declining sends
                        // no request.
                        if (status == AfterSalesItem.STATUS_PENDING_REVIEW) {
                            actionHelper.confirmAfterSales(getActivity(), item.getDocId());
                        } else if (status == AfterSalesItem.STATUS_GOODS_RECEIVED) {
                            actionHelper.cancelAfterSales(getActivity(), item.getDocId());
                        }
                    }
                })
                .build()
                .show();
    }
}
