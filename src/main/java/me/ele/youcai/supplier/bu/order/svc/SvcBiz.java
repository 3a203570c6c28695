/*
 * Sends after-sales decisions to the server through OrderApi: reject with a reason, accept, cancel
 * and withdraw, each by document id. One instance is shared through the application container.
 * Reject leaves all handling to the caller's callback; the other three build their own callback
 * with a loading text and post an AfterSalesRefreshEvent with false from onRequestDone, so open
 * after-sales lists reload.
 */
package me.ele.youcai.supplier.bu.order.svc;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.OrderApi;

@Singleton
public class SvcBiz {

    @Inject
    public SvcBiz() {}

    public static SvcBiz getInstance() {
        return ComponentProvider.forCurrentApplication().getSingleton(SvcBiz.class);
    }

    public void rejectAfterSales(Activity activity, String docId, String reason, HttpCallback<Void> callback) {
        // A new OrderApi service is created on each call rather than kept in a field.
        OrderApi orderApi = GateRestAdapter.createService(OrderApi.class);
        // Reject and accept share one endpoint; the body built by reject or accept tells them
        // apart.
        orderApi.agreeOrRefuseApply(OrderApi.AgreeRefundBody.reject(docId, reason), callback);
    }

    public void confirmAfterSales(Activity activity, String docId) {
        OrderApi orderApi = GateRestAdapter.createService(OrderApi.class);
        orderApi.agreeOrRefuseApply(OrderApi.AgreeRefundBody.accept(docId), new HttpCallback<Void>(activity, R.string.loading) {
            @Override
            public void onRequestDone() {
                super.onRequestDone();
                EventBusHelper.post(new AfterSalesRefreshEvent(false));
            }
        });
    }

    public void cancelAfterSales(Activity activity, String docId) {
        OrderApi orderApi = GateRestAdapter.createService(OrderApi.class);
        orderApi.confirmRefund(new OrderApi.ConfirmRefundBody(docId), new HttpCallback<Void>(activity, R.string.loading) {
            @Override
            public void onRequestDone() {
                super.onRequestDone();
                EventBusHelper.post(new AfterSalesRefreshEvent(false));
            }
        });
    }

    public void withdrawAfterSales(Activity activity, String docId) {
        OrderApi orderApi = GateRestAdapter.createService(OrderApi.class);
        // Withdraw sends the same ConfirmRefundBody shape as cancel, but to deliveryExchange.
        orderApi.deliveryExchange(new OrderApi.ConfirmRefundBody(docId), new HttpCallback<Void>(activity, R.string.loading) {
            @Override
            public void onRequestDone() {
                super.onRequestDone();
                EventBusHelper.post(new AfterSalesRefreshEvent(false));
            }
        });
    }

}
