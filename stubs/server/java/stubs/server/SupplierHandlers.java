// Stand-in replacement of the app's server for runs and tests: supplier profile, hours, zones, deposit, H5 config.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.l;
import static stubs.server.Store.present;
import static stubs.server.Store.s;

/**
 * SupplierApi and ShopConfigApi, plus the views of a supplier's state that other calls embed
 * (LoginInfo, SupplierDetail).
 */
final class SupplierHandlers {

    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private final Store store;

    SupplierHandlers(Store store) {
        this.store = store;
    }

    // ---- access -------------------------------------------------------------------------

    /** The caller's own supplier state; none linked to the account is refused. */
    JsonObject mine(Call call) {
        JsonObject state = store.suppliers.get(call.session.supplierId());
        if (state == null) {
            throw ApiError.forbidden("账号未关联供应商");
        }
        return state;
    }

    /** As mine, and the id the request names must be the caller's. */
    JsonObject own(Call call, long supplierId) {
        JsonObject state = mine(call);
        if (supplierId != call.session.supplierId()) {
            throw ApiError.forbidden("无权操作其他供应商");
        }
        return state;
    }

    /** Refuses a frozen supplier. */
    static void requireActive(JsonObject state) {
        if (i(state.getAsJsonObject("supplier"), "freezingStatus") == 1) {
            throw new ApiError(403, 403, "账户已冻结，请联系客服");
        }
    }

    // ---- views --------------------------------------------------------------------------

    JsonObject accBalance(JsonObject state) {
        JsonObject balance = state.getAsJsonObject("accBalance");
        JsonObject o = new JsonObject();
        o.addProperty("balance", d(balance, "balance"));
        o.addProperty("supplierId", i(state.getAsJsonObject("supplier"), "id"));
        o.addProperty("paymentDays", i(balance, "paymentDays"));
        o.addProperty("buckleRate", d(balance, "buckleRate"));
        o.addProperty("noPaymentAccount", d(balance, "noPaymentAccount"));
        o.addProperty("blockBalance", d(balance, "blockBalance"));
        return o;
    }

    static double available(JsonObject state) {
        JsonObject balance = state.getAsJsonObject("accBalance");
        return Store.round2(d(balance, "balance") - d(balance, "blockBalance"));
    }

    JsonObject bankCardStatus(JsonObject state) {
        JsonObject card = state.getAsJsonObject("bankCard");
        JsonObject o = new JsonObject();
        o.addProperty("status", i(card, "status"));
        if (present(card, "bankCard")) {
            String number = s(card, "bankCard");
            o.addProperty("bankName", s(card, "bankName"));
            o.addProperty("bankCard", number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4));
            o.addProperty("accountName", s(card, "accountName"));
        }
        return o;
    }

    /** Paid = approved payments minus approved deductions and approved refunds. */
    JsonObject deposit(JsonObject state) {
        JsonObject deposit = state.getAsJsonObject("deposit");
        double paid = 0;
        for (JsonElement e : state.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (i(r, "approveStatus") != 1) {
                continue;
            }
            int type = i(r, "type");
            if (type == 1) {
                paid += d(r, "payAmount");
            } else if (type == -1) {
                paid -= d(r, "payAmount");
            } else if (type == 2) {
                paid -= d(r, "returnAmount");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("actualPayDepositFee", Store.round2(paid));
        o.addProperty("depositFee", d(deposit, "depositFee"));
        o.addProperty("isPayEnough", paid >= d(deposit, "depositFee"));
        o.addProperty("businessType", i(deposit, "businessType"));
        return o;
    }

    JsonObject detail(JsonObject state) {
        JsonObject o = new JsonObject();
        o.add("supplier", state.getAsJsonObject("supplier").deepCopy());
        o.add("bankCardStatusInfo", bankCardStatus(state));
        o.add("getAccBalanceInfo", accBalance(state));
        o.add("depositFeeDetail", deposit(state));
        o.addProperty("isHaveContract", Store.b(state, "isHaveContract"));
        return o;
    }

    // ---- handlers -----------------------------------------------------------------------

    Object get(Call call) {
        return detail(own(call, call.varLong("supplier_id")));
    }

    /** Only the fields the profile screen edits are taken; name, address and status stay. */
    Object update(Call call) {
        JsonObject state = own(call, call.varLong("supplier_id"));
        requireActive(state);
        JsonObject body = call.json();
        JsonObject supplier = state.getAsJsonObject("supplier");
        JsonObject changed = supplier.deepCopy();
        if (body.has("owner_name")) {
            String name = s(body, "owner_name").trim();
            if (name.isEmpty()) {
                throw ApiError.bad("联系人不能为空");
            }
            changed.addProperty("owner_name", name);
        }
        if (body.has("owner_gender")) {
            int gender = i(body, "owner_gender");
            if (gender != 0 && gender != 1) {
                throw ApiError.bad("性别有误");
            }
            changed.addProperty("owner_gender", gender);
        }
        if (body.has("mobile")) {
            String mobile = s(body, "mobile").trim();
            if (!mobile.matches("[0-9-]{7,20}")) {
                throw ApiError.bad("服务电话有误");
            }
            changed.addProperty("mobile", mobile);
        }
        if (body.has("delivery_price_limit")) {
            int limit = i(body, "delivery_price_limit");
            if (limit < 0 || limit > 9999) {
                throw ApiError.bad("起送价需在0到9999之间");
            }
            changed.addProperty("delivery_price_limit", limit);
        }
        if (body.has("delivery_time_type")) {
            int time = i(body, "delivery_time_type");
            if (!store.tables.getAsJsonObject("deliveryTimeTypes").has(String.valueOf(time))) {
                throw ApiError.bad("配送时间有误");
            }
            changed.addProperty("delivery_time_type", time);
        }
        if (body.has("payment_type")) {
            int payment = i(body, "payment_type");
            for (JsonElement e : supplier.getAsJsonArray("setting_config")) {
                JsonObject config = e.getAsJsonObject();
                int bit = i(config, "setting_type");
                int value = i(config, "value");
                if (value == 0 && (payment & bit) != bit || value == 2 && (payment & bit) != 0) {
                    throw ApiError.bad(s(config, "label") + "不可修改");
                }
            }
            if (payment == 0) {
                throw ApiError.bad("请至少选择一种支付方式");
            }
            changed.addProperty("payment_type", payment);
        }
        state.add("supplier", changed);
        return detail(state);
    }

    Object updateHours(Call call) {
        JsonObject state = own(call, call.varLong("supplier_id"));
        requireActive(state);
        JsonObject body = call.json();
        JsonObject hours = new JsonObject();
        for (String day : DAYS) {
            int enable = i(body, day + "_enable");
            String open = s(body, day + "_open");
            String close = s(body, day + "_close");
            if (!validTime(open) || !validTime(close)) {
                throw ApiError.bad("接单时间格式有误");
            }
            if (enable != 0 && Integer.parseInt(close) <= Integer.parseInt(open)) {
                throw ApiError.bad("结束时间需晚于开始时间");
            }
            hours.addProperty(day + "_enable", enable);
            hours.addProperty(day + "_open", open);
            hours.addProperty(day + "_close", close);
        }
        state.getAsJsonObject("supplier").add("open_hour", hours);
        return null;
    }

    private static boolean validTime(String hhmm) {
        return hhmm.matches("\\d{4}") && Integer.parseInt(hhmm.substring(0, 2)) < 24
                && Integer.parseInt(hhmm.substring(2)) < 60;
    }

    Object zones(Call call) {
        return own(call, call.varLong("supplier_id")).getAsJsonArray("zones").deepCopy();
    }

    /** type 0 lists all records, else only that type; newest first, paged by limit/offset. */
    Object receipts(Call call) {
        JsonObject state = own(call, call.queryLong("supplierId", -1));
        long type = call.queryLong("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (type == 0 || i(r, "type") == type) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(date(b), date(a)));
        return page(list, call.queryLong("offset", 0), call.queryLong("limit", 20));
    }

    private static long date(JsonObject r) {
        return Math.max(l(r, "uploadDate"), l(r, "applyDate"));
    }

    Object uploadReceipt(Call call) {
        JsonObject state = mine(call);
        requireActive(state);
        JsonObject body = call.json();
        own(call, i(body, "supplierId"));
        int paymentType = i(body, "paymentType");
        if (paymentType != 1 && paymentType != 2) {
            throw ApiError.bad("付款方式有误");
        }
        if (d(body, "payAmount") <= 0) {
            throw ApiError.bad("请输入付款金额");
        }
        if (l(body, "payDate") <= 0 || l(body, "payDate") > System.currentTimeMillis()) {
            throw ApiError.bad("付款日期有误");
        }
        if (s(body, "receiptImgUrl").isEmpty()) {
            throw ApiError.bad("请上传付款凭证");
        }
        if (paymentType == 2 && (s(body, "paymentAccount").isEmpty() || s(body, "bankAccountNo").length() < 9)) {
            throw ApiError.bad("请填写付款账户和银行账号");
        }
        JsonObject record = new JsonObject();
        long id = store.nextId();
        record.addProperty("id", id);
        record.addProperty("type", 1);
        record.addProperty("approveStatus", 0);
        if (present(body, "bankStatmentNo")) {
            record.addProperty("bankStatmentNo", s(body, "bankStatmentNo"));
        }
        record.addProperty("payAmount", d(body, "payAmount"));
        record.addProperty("uploadDate", System.currentTimeMillis());
        record.addProperty("payDate", l(body, "payDate"));
        record.addProperty("paymentType", paymentType);
        record.addProperty("paymentAccount", s(body, "paymentAccount"));
        record.addProperty("bankAccountNo", s(body, "bankAccountNo"));
        record.addProperty("receiptImgUrl", s(body, "receiptImgUrl"));
        state.getAsJsonArray("receipts").add(record);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    Object depositDetail(Call call) {
        return deposit(own(call, call.queryLong("supplierId", -1)));
    }

    Object h5Url(Call call) {
        return store.h5.deepCopy();
    }

    Routes.Handler page(final String path) {
        return call -> new Routes.Raw("text/html;charset=UTF-8",
                s(store.pages, path).getBytes(StandardCharsets.UTF_8));
    }

    static JsonArray page(List<JsonObject> list, long offset, long limit) {
        JsonArray out = new JsonArray();
        if (offset < 0 || limit <= 0) {
            throw ApiError.bad("分页参数有误");
        }
        for (long k = offset; k < list.size() && k < offset + limit; k++) {
            out.add(list.get((int) k).deepCopy());
        }
        return out;
    }
}
