/*
 * Keeps status-bar order types in preferences, one list per order type, under the key
 * STATUS_ORDER_TYPES_ followed by the type; type 1, for example, uses "STATUS_ORDER_TYPES_1".
 * loadOrderTypes reads that list straight from preferences. saveOrderTypes filters the given list
 * for the tab, writes the result and keeps it in the orderTypes field, which is cleared and
 * refilled on every save.
 */
package me.ele.youcai.supplier.bu.order;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.supplier.model.StatusBarOrderType;

@Singleton
public class StatusBarOrderCache {

    public static final String CACHE_KEY = "STATUS_ORDER_TYPES";

    private List<StatusBarOrderType> orderTypes;

    @Inject
    public StatusBarOrderCache() {

    }

    public List<StatusBarOrderType> loadOrderTypes(int orderType) {

        return PrefsUtils.getList(CACHE_KEY + "_" + orderType, StatusBarOrderType.class);
    }

    /**
     * The input list must be non-null, since size() is called on it; a null list throws
     * NullPointerException.
     */
    public void saveOrderTypes(List<StatusBarOrderType> orderTypes, int orderType) {

        if (this.orderTypes == null) {
            this.orderTypes = new ArrayList<>();
        }

        this.orderTypes.clear();

        int size = orderTypes.size();

        for (int i = 0; i < size; i++) {

            if (orderTypes.get(i).filterForTab(orderType) != null) {
                this.orderTypes.add(orderTypes.get(i).filterForTab(orderType));
            }
        }

        // If the first input element is the all type, that element is appended unfiltered after
        // the filtered ones.
        if (!orderTypes.isEmpty() && orderTypes.get(0) != null && orderTypes.get(0).isAllType()) {
            this.orderTypes.add(orderTypes.get(0));
        }

        PrefsUtils.putList(CACHE_KEY + "_" + orderType, this.orderTypes);
    }

}
