// Stand-in replacement of the app's server for runs and tests: bank card binding, balance and withdrawal.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.s;

/**
 * BankCardApi and SettlementApi. Card status: 0 unbound, 1 under review, 2 bound, 3 refused. A
 * bind request (with the SMS code sent to the account's own mobile) puts the card under review;
 * the review's outcome is set through SupplierServer.setBankCardStatus. Withdraw status: 1 done,
 * 5 over the single-withdrawal limit, 6 more than the available balance, 2 no bound card, 3 bad
 * amount.
 */
final class MoneyHandlers {

    private final Store store;
    private final SupplierHandlers suppliers;

    MoneyHandlers(Store store, SupplierHandlers suppliers) {
        this.store = store;
        this.suppliers = suppliers;
    }

    Object banks(Call call) {
        return store.banks.deepCopy();
    }

    /** The code goes to the account's own mobile, whatever the request's mobile field holds. */
    Object sendCode(Call call) {
        SupplierHandlers.requireActive(suppliers.mine(call));
        store.smsCodes.put(s(call.session.account, "mobile"), store.digits(6));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        return o;
    }

    Object bind(Call call) {
        JsonObject state = suppliers.mine(call);
        SupplierHandlers.requireActive(state);
        JsonObject card = state.getAsJsonObject("bankCard");
        if (i(card, "status") == 1 || i(card, "status") == 2) {
            throw ApiError.bad("银行卡已绑定或正在审核");
        }
        JsonObject body = call.json();
        String mobile = s(call.session.account, "mobile");
        String expected = store.smsCodes.get(mobile);
        if (expected == null || !expected.equals(s(body, "code").trim())) {
            throw new ApiError(400, 4354, "手机验证码错误");
        }
        JsonObject bank = null;
        for (JsonElement e : store.banks) {
            if (s(e.getAsJsonObject(), "bankId").equals(s(body, "bankId"))) {
                bank = e.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw ApiError.bad("请选择开户银行");
        }
        String number = s(body, "bankCard").replace(" ", "");
        if (!number.matches("\\d{12,23}")) {
            throw ApiError.bad("银行卡号有误");
        }
        String name = s(body, "accountName").trim();
        if (name.isEmpty()) {
            throw ApiError.bad("请填写开户名");
        }
        int cardType = i(body, "cardType");
        if (cardType != 0 && cardType != 1) {
            throw ApiError.bad("账户类型有误");
        }
        store.smsCodes.remove(mobile);
        JsonObject bound = new JsonObject();
        bound.addProperty("status", 1);
        bound.addProperty("bankId", s(bank, "bankId"));
        bound.addProperty("bankName", s(bank, "bankName"));
        bound.addProperty("bankCard", number);
        bound.addProperty("accountName", name);
        bound.addProperty("cardType", cardType);
        state.add("bankCard", bound);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return o;
    }

    Object cardStatus(Call call) {
        return suppliers.bankCardStatus(suppliers.mine(call));
    }

    Object balance(Call call) {
        JsonObject state = suppliers.mine(call);
        JsonObject balance = state.getAsJsonObject("accBalance");
        JsonObject o = new JsonObject();
        o.addProperty("balance", d(balance, "balance"));
        o.addProperty("supplierId", String.valueOf(call.session.supplierId()));
        o.addProperty("paymentDays", i(balance, "paymentDays"));
        o.addProperty("noPaymentAccount", d(balance, "noPaymentAccount"));
        o.addProperty("blockBalance", d(balance, "blockBalance"));
        o.addProperty("avaliableBalance", SupplierHandlers.available(state));
        return o;
    }

    Object ticket(Call call) {
        SupplierHandlers.requireActive(suppliers.mine(call));
        String ticket = store.newTicket();
        store.withdrawTickets.put(ticket, call.session.supplierId());
        JsonObject o = new JsonObject();
        o.addProperty("ticket", ticket);
        return o;
    }

    /** The part up to noPaymentAccount is paid out first; the rest waits the payment days. */
    Object withdraw(Call call) {
        JsonObject state = suppliers.mine(call);
        SupplierHandlers.requireActive(state);
        JsonObject body = call.json();
        Integer owner = store.withdrawTickets.remove(s(body, "ticket"));
        if (owner == null || owner != call.session.supplierId()) {
            throw ApiError.bad("ticket无效，请重试");
        }
        double amount;
        try {
            amount = new BigDecimal(s(body, "amount").trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            amount = -1;
        }
        int status;
        if (amount <= 0) {
            status = 3;
        } else if (amount > d(store.tables, "withdrawLimit")) {
            status = 5;
        } else if (amount > SupplierHandlers.available(state)) {
            status = 6;
        } else if (i(state.getAsJsonObject("bankCard"), "status") != 2) {
            status = 2;
        } else {
            status = 1;
            JsonObject balance = state.getAsJsonObject("accBalance");
            balance.addProperty("balance", Store.round2(d(balance, "balance") - amount));
            balance.addProperty("noPaymentAccount", Store.round2(Math.max(0, d(balance, "noPaymentAccount") - amount)));
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId());
            record.addProperty("supplierId", call.session.supplierId());
            record.addProperty("amount", amount);
            record.addProperty("createdAt", System.currentTimeMillis());
            store.withdrawals.add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }
}
