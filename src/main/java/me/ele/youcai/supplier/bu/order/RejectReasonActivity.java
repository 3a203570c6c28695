/*
 * Screen where the supplier picks a reason and confirms rejecting or cancelling the one order
 * passed in the intent. The order's status group string picks both the reason list and the action:
 * "21,31" uses the back-order reasons and cancels, and "10,12" uses the standard reasons and
 * rejects. OrderManager reports the result through an action listener. The screen closes after a
 * cancel or reject, or when the user cancels the feedback view.
 */
package me.ele.youcai.supplier.bu.order;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import javax.inject.Inject;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.order.adapter.OrderOperateListenerIml;
import me.ele.youcai.supplier.model.Order;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.view.FeedbackView;

public class RejectReasonActivity extends BaseLoadingActivity {

    /**
     * A null activity is ignored; the order travels as a Serializable extra under "order", which
     * readIntent reads back.
     */
    public static void start(Activity context, Order order) {
        if (context != null) {
            Intent i = new Intent(context, RejectReasonActivity.class);
            i.putExtra("order", order);
            context.startActivity(i);
        }
    }

    @Inject
    OrderManager orderPresenter;

    @BindView(R.id.feedback_view)
    protected FeedbackView feedbackView;

    private Order order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reject_reason;
    }

    @Override
    public void readIntent() {
        // initListeners reads order's status group, so this value has to be in place for it.
        order = (Order) getIntent().getSerializableExtra("order");
    }


    @Override
    public void initData() {
        setTitle(R.string.reject_reason);
    }

    @Override
    public void initListeners() {
        // Each override keeps the base behaviour and then closes the screen.
        orderPresenter.setActionListener(new OrderOperateListenerIml() {
            @Override
            public void onCancelled() {
                super.onCancelled();
                finish();
            }

            @Override
            public void onRejected() {
                super.onRejected();
                finish();
            }
        });


        // Any group other than "21,31" gets the standard reject reasons.
        int resReasonReject = order.getStatusGroup().equals("21,31") ? R.array.reason_reject_back_order : R.array.reason_reject_order;

        feedbackView.setData(ResourceUtils.getStringArray(resReasonReject));
        feedbackView.setListener(new FeedbackView.FeedbackListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onOk(String reason) {
                // For groups other than these two, OK does nothing and the screen stays open.
                if (order.getStatusGroup().equals("10,12")) {
                    orderPresenter.rejectOrder(getHostActivity(), order.getOrderId(), reason);
                } else if (order.getStatusGroup().equals("21,31")) {
                    orderPresenter.cancelOrder(getHostActivity(), order.getOrderId(), reason);
                }
            }
        });
    }
}
