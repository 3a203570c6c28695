/*
 * Holds a captcha image URL and the tick string that comes with it; both are read-only once Gson
 * fills them.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaVerifyCode implements Serializable {

    @SerializedName("tick") private String tick;
    @SerializedName("captchaUrl") private String captchaUrl;

    public String getTick() {
        return tick;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }
}
