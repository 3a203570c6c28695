// Stand-in replacement of the app's server for runs and tests: sign-in (sso), codes, captcha, feedback.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

import static stubs.server.Store.i;
import static stubs.server.Store.l;
import static stubs.server.Store.present;
import static stubs.server.Store.s;

/**
 * UserApi. A captcha tick is used up by the first sign-in, register or reset that names it,
 * whether that call succeeds or not; an SMS code is used up once it has been accepted.
 */
final class UserHandlers {

    private static final int MAX_CAPTCHAS = 1000;

    private final Store store;
    private final SupplierHandlers suppliers;

    UserHandlers(Store store, SupplierHandlers suppliers) {
        this.store = store;
        this.suppliers = suppliers;
    }

    Object captcha(Call call) {
        String tick = store.newTicket();
        store.captchas.put(tick, store.digits(4));
        store.lastCaptchaTick = tick;
        if (store.captchas.size() > MAX_CAPTCHAS) {
            Iterator<String> oldest = store.captchas.keySet().iterator();
            oldest.next();
            oldest.remove();
        }
        JsonObject o = new JsonObject();
        o.addProperty("tick", tick);
        o.addProperty("captchaUrl", call.origin() + "/captcha/" + tick + ".png");
        return o;
    }

    Object captchaImage(Call call) {
        String file = call.var("file");
        String tick = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        String code = store.captchas.get(tick);
        if (code == null) {
            throw ApiError.notFound("验证码已失效");
        }
        return new Routes.Raw("image/png", Png.captcha(code, tick.hashCode()));
    }

    /** type 1 sends a text message, type 2 a voice call; both carry the same kind of 6-digit code. */
    Object sendCode(Call call) {
        String mobile = validMobile(call.query("mobile"));
        String type = call.query("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw ApiError.bad("验证码类型有误");
        }
        store.smsCodes.put(mobile, store.digits(6));
        return null;
    }

    /** Password sign-in, or SMS-code sign-in when the body carries vericode. */
    Object login(Call call) {
        JsonObject body = call.json();
        checkCaptcha(body);
        String mobile = validMobile(s(body, "mobile"));
        JsonObject account = store.accountByMobile(mobile);
        if (account == null) {
            throw new ApiError(400, 4356, "未找到该用户");
        }
        if (present(body, "vericode")) {
            checkSmsCode(mobile, s(body, "vericode"));
        } else if (s(account, "password").isEmpty() || !s(account, "password").equals(s(body, "passwd"))) {
            throw ApiError.bad("手机号或密码错误");
        }
        return loginInfo(store.newSession(account));
    }

    Object register(Call call) {
        JsonObject body = call.json();
        checkCaptcha(body);
        String mobile = validMobile(s(body, "mobile"));
        if (store.accountByMobile(mobile) != null) {
            throw ApiError.bad("该手机号已注册");
        }
        checkSmsCode(mobile, s(body, "vericode"));
        String password = validPassword(s(body, "passwd"));
        JsonObject account = new JsonObject();
        account.addProperty("userId", store.nextId());
        account.addProperty("mobile", mobile);
        account.addProperty("password", password);
        account.addProperty("supplierId", 0);
        store.accounts.add(account);
        return loginInfo(store.newSession(account));
    }

    /** Sets a new password (reset when lost, or change), proven by the SMS code. */
    Object updateUser(Call call) {
        JsonObject body = call.json();
        checkCaptcha(body);
        String mobile = validMobile(s(body, "mobile"));
        JsonObject account = store.accountByMobile(mobile);
        if (account == null) {
            throw new ApiError(400, 4356, "未找到该用户");
        }
        checkSmsCode(mobile, s(body, "vericode"));
        account.addProperty("password", validPassword(s(body, "passwd")));
        return null;
    }

    Object logout(Call call) {
        store.sessions.remove(call.session.token);
        return null;
    }

    Object feedback(Call call) {
        JsonObject body = call.json();
        String content = s(body, "content").trim();
        if (content.isEmpty()) {
            throw ApiError.bad("反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", store.nextId());
        entry.addProperty("supplierId", call.session.supplierId());
        entry.addProperty("userId", i(call.session.account, "userId"));
        entry.addProperty("source", i(body, "source"));
        entry.addProperty("refId", l(body, "refId"));
        entry.addProperty("mobile", s(body, "mobile"));
        entry.addProperty("content", content);
        entry.addProperty("createdAt", System.currentTimeMillis());
        store.feedback.add(entry);
        return null;
    }

    /**
     * The app's LoginInfo. recognizanceCondition has no @SerializedName in the app, so Gson reads
     * it under its field name.
     */
    JsonObject loginInfo(Store.Session session) {
        JsonObject account = session.account;
        JsonObject state = store.suppliers.get(session.supplierId());
        JsonObject o = new JsonObject();
        o.addProperty("token", session.token);
        o.addProperty("user_id", i(account, "userId"));
        o.addProperty("password_exist", !s(account, "password").isEmpty());
        o.addProperty("account_mobile", s(account, "mobile"));
        JsonObject info = new JsonObject();
        info.add("restaurant_ids", new JsonArray());
        JsonArray supplierIds = new JsonArray();
        if (state != null) {
            supplierIds.add(session.supplierId());
            o.add("accbalance", suppliers.accBalance(state));
            o.add("bankcardstatus", suppliers.bankCardStatus(state));
            o.add("supplier", state.getAsJsonObject("supplier").deepCopy());
            o.add("recognizanceCondition", suppliers.deposit(state));
        }
        info.add("supplier_ids", supplierIds);
        o.add("info", info);
        return o;
    }

    private void checkCaptcha(JsonObject body) {
        String expected = store.captchas.remove(s(body, "tick"));
        if (expected == null || !expected.equalsIgnoreCase(s(body, "captcha").trim())) {
            throw new ApiError(400, 482, "图形验证码错误");
        }
    }

    private void checkSmsCode(String mobile, String code) {
        String expected = store.smsCodes.get(mobile);
        if (expected == null || !expected.equals(code.trim())) {
            throw new ApiError(400, 4354, "手机验证码错误");
        }
        store.smsCodes.remove(mobile);
    }

    static String validMobile(String mobile) {
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            throw new ApiError(400, 451, "手机号码有误");
        }
        return mobile.trim();
    }

    private static String validPassword(String password) {
        if (password.length() < 6) {
            throw ApiError.bad("密码至少6位");
        }
        return password;
    }
}
