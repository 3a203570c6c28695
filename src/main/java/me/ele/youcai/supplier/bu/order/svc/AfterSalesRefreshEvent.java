/*
 * Event posted on the event bus to make after-sales lists reload, carrying a flag chosen by
 * whoever posts it.
 */
package me.ele.youcai.supplier.bu.order.svc;

public class AfterSalesRefreshEvent {
    private boolean refresh;

    public AfterSalesRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
