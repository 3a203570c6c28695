/*
 * Supplier API response codes with user-facing messages for the common ones. Code 200 is the only
 * success value. Some codes, such as the ERROR_CODE_ constants, have no message.
 */
package me.ele.youcai.supplier.utils.http;

import android.util.SparseArray;

/**
 * 供应商API响应码定义
 */
final public class ResponseCodes {
    /**
     * 响应正常
     */
    public static final int CODE_OK = 200;

    /**
     * 邀请码错误
     */
    public static final int INVITE_CODE_ERROR = 436;

    /**
     * 输入的手机号码有误
     */
    public static final int PHONE_INPUT_ERROR = 451;

    /**
     * Has no entry in MESSAGES, so getMessage returns null for it.
     */
    public static final int ERROR_CODE_481 = 481;

    /**
     * 验证码输入错误
     */
    public static final int CAPTCHA_ERROR = 482;

    /**
     * 购物车不存在
     */
    public static final int CART_NOT_EXIST = 488;

    public static final int ERROR_CODE_251 = 251;

    public static final int ERROR_CODE_252 = 252;

    public static final int ERROR_CODE_253 = 253;

    /**
     * 商品价格或库存有变
     */
    public static final int PRICE_CHANGED = 465;

    /**
     * 存在起送价发生改变的店铺
     */
    public static final int START_PRICE_CHANGED = 490;

    /**
     * 有店铺休息
     */
    public static final int RESTAURANT_REST = 466;

    public static final int ERROR_CODE_4202 = 4202;

    /**
     * 输入餐厅号有误,请重新填写
     */
    public static final int RESTAURANT_NUMBER_ERROR = 4350;

    /**
     * 商家未绑定手机号
     */
    public static final int PHONE_NOT_BOUND = 447;

    /**
     * 商家绑定的手机号不正常
     */
    public static final int PHONE_ABNORMAL = 451;

    /**
     * 商家账号不存在
     */
    public static final int ACCOUNT_NOT_EXIST = 4351;

    /**
     * 商家绑定的手机号不正常
     */
    public static final int BOUND_PHONE_ABNORMAL = 4352;

    /**
     * 该商家已经绑定过
     */
    public static final int PHONE_ALREADY_BOUND = 4353;

    public static final int ERROR_CODE_4102 = 4102;

    /**
     * 手机验证码错误
     */
    private static final int SMS_CODE_ERROR = 4354;

    /**
     * 未找到商家账号
     */
    private static final int ACCOUNT_NOT_FOUND = 4355;

    /**
     * 未找到该用户
     */
    private static final int USER_NOT_FOUND = 4356;

    /**
     * 手机号和餐厅号不匹配
     */
    private static final int PHONE_RESTAURANT_MISMATCH = 4357;

    /**
     * Keyed by response code. A later put for the same key replaces the earlier message.
     */
    private static final SparseArray<String> MESSAGES;

    static {
        MESSAGES = new SparseArray<String>();
        // 常用错误码对应的提示文字
        MESSAGES.put(INVITE_CODE_ERROR, "邀请码错误");
        // Overwritten by the PHONE_ABNORMAL put below, since both use 451; getMessage(451) returns
        // the PHONE_ABNORMAL text.
        MESSAGES.put(PHONE_INPUT_ERROR, "手机输入错误");
        MESSAGES.put(PRICE_CHANGED, "商品价格或库存有变");
        MESSAGES.put(START_PRICE_CHANGED, "店铺起送价有改变");
        MESSAGES.put(RESTAURANT_REST, "有店铺休息");
        MESSAGES.put(CART_NOT_EXIST, "购物车不存在");
        MESSAGES.put(CAPTCHA_ERROR, "验证码错误");
        MESSAGES.put(RESTAURANT_NUMBER_ERROR, "输入餐厅号有误,请重新填写");
        MESSAGES.put(PHONE_NOT_BOUND, "饿了么商家未绑定手机号,请先绑定手机号");
        MESSAGES.put(PHONE_ABNORMAL, "饿了么商家绑定的手机号不正常");
        MESSAGES.put(BOUND_PHONE_ABNORMAL, "饿了么商家绑定的手机号不正常");
        MESSAGES.put(PHONE_ALREADY_BOUND, "该饿了么商家已经绑定过");
        MESSAGES.put(ACCOUNT_NOT_EXIST, "饿了么商家账号不存在");
        MESSAGES.put(SMS_CODE_ERROR, "手机验证码错误");
        MESSAGES.put(ACCOUNT_NOT_FOUND, "未找到饿了么商家账号");
        MESSAGES.put(USER_NOT_FOUND, "未找到该用户");
        MESSAGES.put(PHONE_RESTAURANT_MISMATCH, "手机号和餐厅号不匹配");
    }

    private ResponseCodes() {
    }

    public static String getMessage(int responseCode) {
        // Returns null for any code without an entry, for example 200 or 481.
        return MESSAGES.get(responseCode);
    }

    public static boolean isSuccess(int responseCode) {
        return responseCode == CODE_OK;
    }

}
