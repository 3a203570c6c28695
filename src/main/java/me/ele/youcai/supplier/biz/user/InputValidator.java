/*
 * Checks login and registration form input: each method shows a short toast for the first problem
 * it finds and returns false, or returns true when the value passes. No state is kept between
 * calls.
 */
package me.ele.youcai.supplier.biz.user;

import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;

public class InputValidator {

    private InputValidator() {
    }

    /**
     * Each call returns a new validator; since it holds no fields, any instance behaves the same.
     */
    public static InputValidator getInstance() {
        return new InputValidator();
    }

    /**
     * 验证手机号
     *
     * @param phoneNumber 手机号
     */
    public boolean validatePhone(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请填写手机号");
            return false;
        }

        // The format rule comes from StringUtils.isPhoneNumber, and the message text comes from
        // the phone_number_error string resource.
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShort(R.string.phone_number_error);
            return false;
        }

        return true;
    }

    /**
     * 效验验证码
     */
    public boolean validateVerifyCode(String verifyCode) {

        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort("请填写手机验证码");
            return false;
        }

        // Only the length is checked: "123456" passes, "12345" or "1234567" fails, and any six
        // characters pass, letters included.
        if (verifyCode.length() != 6) {
            ToastUtils.showShort("手机验证码错误");
            return false;
        }

        return true;
    }

    /**
     * 检查图形验证码
     */
    public boolean validateCaptcha(String captcha) {
        if (StringUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请填写图形验证码");
            return false;
        }

        return true;
    }

    /**
     * 密码检测
     */
    public boolean validatePassword(String password) {
        // Any non-empty password passes; its length and content are not checked here.
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请填写密码");
            return false;
        }
        return true;
    }

    /**
     * 密码二次确认检测
     */
    public boolean validatePasswordConfirm(String password, String passwordConfirm) {
        // If either value is empty, one shared message is shown before any comparison; "abc" and
        // "abd" pass this step but fail the equality check below.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(passwordConfirm)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        }

        if (!StringUtils.isEqual(password, passwordConfirm)) {
            ToastUtils.showShort("两次密码不一致,请重新填写");
            return false;
        }

        return true;
    }

}
