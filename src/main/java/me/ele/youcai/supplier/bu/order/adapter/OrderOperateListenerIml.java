/*
 * Reports the outcome of OrderManager order actions as short toasts, with one string resource per
 * callback. One application-wide instance comes from the component provider, and each
 * OrderOperateHolder installs it on OrderManager.
 */
package me.ele.youcai.supplier.bu.order.adapter;

import javax.inject.Inject;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.order.OrderManager;

public class OrderOperateListenerIml implements OrderManager.OrderActionListener {

    /**
     * Returns the singleton that the current application's component provider holds for this
     * class.
     */
    public static OrderOperateListenerIml getInstance() {
        return ComponentProvider.forCurrentApplication().getSingleton(OrderOperateListenerIml.class);
    }

    @Inject
    public OrderOperateListenerIml() {
        // dagger 注入
    }

    @Override
    public void onDispatched() {
        ToastUtils.showShort(R.string.agree_back_order_success);
    }

    @Override
    public void onFinished() {
        ToastUtils.showShort(R.string.delivery_order_success);
    }

    @Override
    public void onConfirmed() {
        ToastUtils.showShort(R.string.agree_order_success);
    }

    @Override
    public void onCancelled() {
        ToastUtils.showShort(R.string.reject_back_order_success);
    }

    @Override
    public void onRejected() {
        ToastUtils.showShort(R.string.reject_order_success);
    }
}
