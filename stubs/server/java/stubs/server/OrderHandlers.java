// Stand-in replacement of the app's server for runs and tests: orders and after-sales documents.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

import static stubs.server.Store.b;
import static stubs.server.Store.contains;
import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.l;
import static stubs.server.Store.present;
import static stubs.server.Store.s;

/**
 * OrderApi. Order status moves (a failing precondition answers 400):
 * <pre>
 * confirm                          10,12 -> 20
 * cancel {remark}                  10,12,20,22 -> -10 (paid online) or -1
 * delivering (dispatch)            20,22 -> 30
 * receipt_refund_order {receipt}   returned goods received, receipt true: 35 -> 36
 * confirm_cancel_request           21,31 only: accept 1 + refund 1 -> 35 (goods come back);
 *                                  accept 1 + refund 0 -> -10 (paid online) or -1;
 *                                  accept 0 {remark} -> back to 20 (from 21) or 30 (from 31)
 * </pre>
 * After-sales document moves: agree at 60 -> 100 (refund only), 71 (return goods), 74 (exchange);
 * refuse at 60 {reason} -> 70; confirmReceRfd at 71 -> 100; deliveryExchange at 74,75 -> 77.
 */
final class OrderHandlers {

    private final Store store;

    OrderHandlers(Store store) {
        this.store = store;
    }

    // ---- orders -------------------------------------------------------------------------

    private List<JsonObject> ordersOf(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.orders) {
            if (i(o, "supplier_id") == call.session.supplierId()) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(l(b, "created_at"), l(a, "created_at")));
        return list;
    }

    private JsonObject ownOrder(Call call, String orderId) {
        JsonObject o = store.order(orderId);
        if (o == null || i(o, "supplier_id") != call.session.supplierId()) {
            throw ApiError.notFound("订单不存在");
        }
        return o;
    }

    private JsonObject render(JsonObject order) {
        JsonObject o = order.deepCopy();
        int status = i(order, "status");
        o.addProperty("status_desc", s(store.tables.getAsJsonObject("orderStatusDesc"), String.valueOf(status)));
        for (JsonElement e : o.getAsJsonArray("sku_items")) {
            e.getAsJsonObject().addProperty("status", status);
        }
        double refunded = 0;
        for (JsonObject doc : store.afterSales) {
            int docStatus = i(doc, "docStatus");
            if (s(doc, "orderId").equals(s(order, "order_id")) && (docStatus == 100 || docStatus == 101)) {
                refunded += d(doc, "refundAmount");
            }
        }
        o.addProperty("cus_svc_refund_amount", Store.round2(refunded));
        return o;
    }

    private JsonArray renderAll(List<JsonObject> orders) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            out.add(render(o));
        }
        return out;
    }

    Object list(Call call) {
        long type = call.queryLong("order_type", 0);
        String queryType = call.query("queryType") == null ? "0" : call.query("queryType");
        JsonArray statuses = store.tables.getAsJsonObject("statusQueries").getAsJsonArray(queryType);
        if (statuses == null) {
            throw ApiError.bad("查询类型有误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ordersOf(call)) {
            if (i(o, "order_type") == type && (statuses.size() == 0 || contains(statuses, i(o, "status")))) {
                list.add(o);
            }
        }
        long offset = call.queryLong("offset", 0);
        long limit = call.queryLong("limit", 10);
        if (offset < 0 || limit <= 0) {
            throw ApiError.bad("分页参数有误");
        }
        List<JsonObject> page = new ArrayList<>();
        for (long k = offset; k < list.size() && k < offset + limit; k++) {
            page.add(list.get((int) k));
        }
        return renderAll(page);
    }

    Object detail(Call call) {
        return render(ownOrder(call, call.var("order_id")));
    }

    /** Matches part of the order id, the restaurant's name or phone, or the daily serial. */
    Object search(Call call) {
        String key = call.query("order_id") == null ? "" : call.query("order_id").trim();
        if (key.isEmpty()) {
            throw ApiError.bad("请输入关键词");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ordersOf(call)) {
            if (s(o, "order_id").contains(key) || s(o, "restaurant_mobile").contains(key)
                    || s(o, "restaurant_name").contains(key) || String.valueOf(i(o, "daily_sn")).equals(key)) {
                found.add(o);
            }
        }
        return renderAll(found);
    }

    Object counts(Call call) {
        long type = call.queryLong("order_type", 0);
        JsonObject table = store.tables.getAsJsonObject("orderCounts");
        JsonObject counts = new JsonObject();
        for (String key : table.keySet()) {
            counts.addProperty(key, 0);
        }
        int unsettled = 0;
        for (JsonObject o : ordersOf(call)) {
            if (i(o, "order_type") != type) {
                continue;
            }
            int status = i(o, "status");
            for (String key : table.keySet()) {
                if (contains(table.getAsJsonArray(key), status)) {
                    counts.addProperty(key, i(counts, key) + 1);
                }
            }
            if (status == 50 && i(o, "settlement_status") == 0) {
                unsettled++;
            }
        }
        counts.addProperty("unsettle", unsettled);
        int open = 0;
        JsonArray openStatuses = store.tables.getAsJsonArray("afterSalesOpen");
        for (JsonObject doc : store.afterSales) {
            JsonObject order = store.order(s(doc, "orderId"));
            if (order != null && i(order, "supplier_id") == call.session.supplierId() && i(order, "order_type") == type
                    && contains(openStatuses, i(doc, "docStatus"))) {
                open++;
            }
        }
        counts.addProperty("cus_svc_processing", open);
        return counts;
    }

    Object statusBar(Call call) {
        JsonArray bars = store.tables.getAsJsonObject("statusBars")
                .getAsJsonArray(String.valueOf(call.queryLong("order_type", 0)));
        if (bars == null) {
            throw ApiError.bad("订单类型有误");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : bars) {
            JsonArray bar = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("id", bar.get(0).getAsInt());
            o.addProperty("desc", bar.get(1).getAsString());
            o.addProperty("serviceType", bar.get(2).getAsInt());
            out.add(o);
        }
        return out;
    }

    private void move(JsonObject order, int status, String message) {
        order.addProperty("status", status);
        if (message != null) {
            order.getAsJsonArray("order_opts").add(store.orderOpt(message, System.currentTimeMillis()));
        }
    }

    private static int cancelledStatus(JsonObject order) {
        return i(order.getAsJsonObject("pay_method"), "id") == 1 ? -10 : -1;
    }

    private static void require(JsonObject order, int... allowed) {
        int status = i(order, "status");
        for (int a : allowed) {
            if (a == status) {
                return;
            }
        }
        throw ApiError.bad("订单当前状态不可进行此操作");
    }

    Object confirm(Call call) {
        JsonObject order = ownOrder(call, call.var("order_id"));
        require(order, 10, 12);
        move(order, 20, null);
        return null;
    }

    Object cancel(Call call) {
        JsonObject order = ownOrder(call, call.var("order_id"));
        require(order, 10, 12, 20, 22);
        String remark = s(call.json(), "remark").trim();
        if (remark.isEmpty()) {
            throw ApiError.bad("请填写原因");
        }
        int status = i(order, "status");
        move(order, cancelledStatus(order), (status == 10 || status == 12 ? "供应商拒单：" : "供应商取消订单：") + remark);
        return null;
    }

    Object delivering(Call call) {
        JsonObject order = ownOrder(call, call.var("order_id"));
        require(order, 20, 22);
        move(order, 30, null);
        return null;
    }

    Object receiptRefund(Call call) {
        JsonObject order = ownOrder(call, call.var("orderId"));
        require(order, 35);
        if (!b(call.json(), "receipt")) {
            throw ApiError.bad("请确认收货");
        }
        move(order, 36, "供应商已确认收到退货");
        return null;
    }

    Object confirmCancelRequest(Call call) {
        JsonObject order = ownOrder(call, call.var("order_id"));
        require(order, 21, 31);
        JsonObject body = call.json();
        if (i(body, "accept") == 1) {
            if (i(body, "refund") == 1) {
                move(order, 35, "供应商同意退款，需退货");
            } else {
                move(order, cancelledStatus(order), "供应商同意取消，无需退货");
            }
        } else {
            String remark = s(body, "remark").trim();
            if (remark.isEmpty()) {
                throw ApiError.bad("请填写拒绝原因");
            }
            move(order, i(order, "status") - 1, "供应商拒绝：" + remark);
        }
        return null;
    }

    // ---- after-sales --------------------------------------------------------------------

    private JsonObject ownDoc(Call call, String docId) {
        for (JsonObject doc : store.afterSales) {
            if (s(doc, "docId").equals(docId)) {
                JsonObject order = store.order(s(doc, "orderId"));
                if (order != null && i(order, "supplier_id") == call.session.supplierId()) {
                    return doc;
                }
            }
        }
        throw ApiError.notFound("售后单不存在");
    }

    private static JsonObject orderItem(JsonObject order, long skuId) {
        for (JsonElement e : order.getAsJsonArray("sku_items")) {
            if (l(e.getAsJsonObject(), "sku_id") == skuId) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject renderDoc(JsonObject doc) {
        JsonObject order = store.order(s(doc, "orderId"));
        JsonObject item = orderItem(order, l(doc, "skuId"));
        int docType = i(doc, "docType");
        JsonObject o = new JsonObject();
        o.addProperty("docId", s(doc, "docId"));
        o.addProperty("orderId", s(doc, "orderId"));
        o.addProperty("orderPrice", d(order, "receivable_price"));
        o.addProperty("orderType", i(order, "order_type"));
        o.addProperty("payMethod", i(order.getAsJsonObject("pay_method"), "id"));
        o.addProperty("orderStatus", i(order, "status"));
        o.addProperty("skuId", l(doc, "skuId"));
        o.addProperty("productId", String.valueOf(l(item, "productId")));
        o.addProperty("productName", s(item, "product_name"));
        o.addProperty("docApplyType", 1);
        o.addProperty("docType", docType);
        o.addProperty("docStatus", i(doc, "docStatus"));
        o.addProperty("docStatusDesc", s(store.tables.getAsJsonObject("afterSalesStatusDesc"), String.valueOf(i(doc, "docStatus"))));
        o.addProperty("restaurantName", s(order, "restaurant_name"));
        o.addProperty("restaurantMobile", s(order, "restaurant_mobile"));
        o.addProperty("restaurantAddress", s(order, "restaurant_address"));
        o.addProperty("orderReceiveStatus", i(doc, "received"));
        o.addProperty("reason", s(doc, "reason"));
        o.add("cusSvcDocImages", present(doc, "images") ? doc.getAsJsonArray("images").deepCopy() : new JsonArray());
        o.addProperty("createdAt", l(doc, "created"));
        JsonArray opts = new JsonArray();
        JsonArray seedOpts = doc.getAsJsonArray("opts");
        for (int k = 0; k < seedOpts.size(); k++) {
            JsonArray opt = seedOpts.get(k).getAsJsonArray();
            JsonObject out = new JsonObject();
            out.addProperty("opertorTypeDesc", opt.get(0).getAsString());
            out.addProperty("remark", opt.get(1).getAsString());
            out.addProperty("createdAt", opt.get(2).getAsLong());
            JsonArray items = new JsonArray();
            if (k == 0) {
                items.add(keyValue(docType == 2 ? "换货数量" : "退款金额", docType == 2
                        ? i(doc, "exchangeAmount") + s(item, "unit")
                        : String.format(Locale.ROOT, "%.2f", d(doc, "refundAmount"))));
            }
            out.add("cusSvcDocOptItems", items);
            opts.add(out);
        }
        o.add("cusSvcDocOpts", opts);
        o.addProperty("quantity", i(doc, "quantity"));
        o.addProperty("unit", s(item, "unit"));
        o.addProperty("exchangeAmount", i(doc, "exchangeAmount"));
        o.addProperty("refundAmount", d(doc, "refundAmount"));
        o.addProperty("comments", s(doc, "comments"));
        JsonObject docItem = new JsonObject();
        docItem.addProperty("skuId", l(doc, "skuId"));
        docItem.addProperty("productId", String.valueOf(l(item, "productId")));
        docItem.addProperty("productName", s(item, "product_name"));
        docItem.addProperty("quantity", i(doc, "quantity"));
        docItem.addProperty("unit", s(item, "unit"));
        docItem.addProperty("exchangeAmount", i(doc, "exchangeAmount"));
        docItem.addProperty("refundAmount", d(doc, "refundAmount"));
        JsonArray docItems = new JsonArray();
        docItems.add(docItem);
        o.add("cusSvcDocItems", docItems);
        return o;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    Object afterSalesList(Call call) {
        long type = call.queryLong("order_type", 0);
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject doc : store.afterSales) {
            JsonObject order = store.order(s(doc, "orderId"));
            if (order != null && i(order, "supplier_id") == call.session.supplierId() && i(order, "order_type") == type) {
                docs.add(doc);
            }
        }
        docs.sort((a, b) -> Long.compare(l(b, "created"), l(a, "created")));
        long offset = call.queryLong("offset", 0);
        long limit = call.queryLong("limit", 10);
        if (offset < 0 || limit <= 0) {
            throw ApiError.bad("分页参数有误");
        }
        JsonArray out = new JsonArray();
        for (long k = offset; k < docs.size() && k < offset + limit; k++) {
            out.add(renderDoc(docs.get((int) k)));
        }
        return out;
    }

    Object afterSalesDetail(Call call) {
        JsonObject doc = ownDoc(call, call.var("id"));
        JsonObject order = store.order(s(doc, "orderId"));
        JsonObject info = new JsonObject();
        info.addProperty("orderId", s(order, "order_id"));
        info.addProperty("statusDesc", s(store.tables.getAsJsonObject("orderStatusDesc"), String.valueOf(i(order, "status"))));
        info.addProperty("orderType", i(order, "order_type"));
        info.addProperty("payMethod", i(order.getAsJsonObject("pay_method"), "id"));
        info.addProperty("originPrice", d(order, "origin_price"));
        info.addProperty("discountAmount", d(order, "store_discount_amount"));
        info.addProperty("storeDiscountAmount", d(order, "store_discount_amount"));
        info.addProperty("platformDiscountAmount", 0);
        info.addProperty("orderPrice", d(order, "receivable_price"));
        info.add("orderItems", order.getAsJsonArray("sku_items").deepCopy());
        JsonArray opts = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("order_opts")) {
            JsonObject opt = new JsonObject();
            opt.addProperty("opertorTypeDesc", s(e.getAsJsonObject(), "message"));
            opt.addProperty("remark", "");
            opt.addProperty("createdAt", l(e.getAsJsonObject(), "created_at"));
            opts.add(opt);
        }
        info.add("orderOpts", opts);
        JsonObject o = new JsonObject();
        o.add("orderInfo", info);
        o.add("cusSvcDocInfo", renderDoc(doc));
        return o;
    }

    private void moveDoc(JsonObject doc, int status, String what, String remark) {
        doc.addProperty("docStatus", status);
        JsonArray opt = new JsonArray();
        opt.add(what);
        opt.add(remark == null ? "" : remark);
        opt.add(System.currentTimeMillis());
        doc.getAsJsonArray("opts").add(opt);
    }

    private JsonObject docFromBody(Call call, int... allowed) {
        JsonObject doc = ownDoc(call, s(call.json(), "docId"));
        for (int a : allowed) {
            if (i(doc, "docStatus") == a) {
                return doc;
            }
        }
        throw ApiError.bad("售后单当前状态不可进行此操作");
    }

    Object agreeOrRefuse(Call call) {
        JsonObject body = call.json();
        JsonObject doc = docFromBody(call, 60);
        int docType = i(doc, "docType");
        if (b(body, "accept")) {
            if (docType == 0) {
                moveDoc(doc, 100, "供应商同意退款", null);
            } else if (docType == 1) {
                moveDoc(doc, 71, "供应商同意退货", null);
            } else {
                moveDoc(doc, 74, "供应商同意换货", null);
            }
        } else {
            String reason = s(body, "reason").trim();
            if (reason.isEmpty()) {
                throw ApiError.bad("请填写拒绝原因");
            }
            moveDoc(doc, 70, "供应商拒绝申请", reason);
        }
        return null;
    }

    Object confirmReceiveRefund(Call call) {
        moveDoc(docFromBody(call, 71), 100, "供应商确认收货并退款", null);
        return null;
    }

    Object deliveryExchange(Call call) {
        moveDoc(docFromBody(call, 74, 75), 77, "供应商已发货", null);
        return null;
    }
}
