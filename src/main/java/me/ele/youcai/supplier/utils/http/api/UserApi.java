/*
 * Declares the account endpoints: feedback, verification and captcha codes, password and
 * mobile-code login, registration, user update and logout. Most calls carry the @HTTPS marker;
 * sendFeedback and logout do not. logout takes an EmptyRetrofitCallBack instead of an
 * HttpCallback. The nested bodies set fixed fields such as app or source to 1 themselves, so
 * callers pass only user input.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import me.ele.youcai.supplier.model.CaptchaVerifyCode;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.utils.http.EmptyRetrofitCallBack;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.plus.HTTPS;

public interface UserApi {

    String PASSWORD_TYPE_LOGIN = "2";
    String PASSWORD_TYPE_CODE = "1";

    @POST("/comment/feedback/addFeedBack")
    void sendFeedback(@Body FeedbackBody feedback, HttpCallback<Void> cb);

    /**
     * type is a String, the same type as the two PASSWORD_TYPE constants.
     */
    @HTTPS
    @GET("/sso/verify/moblieverifycode")
    void sendVerifyCode(@Query("mobile") String mobile, @Query("type") String type, HttpCallback<Void> cb);

    @HTTPS
    @POST("/sso/login")
    void login(@Body LoginBody body, HttpCallback<LoginInfo> cb);

    @HTTPS
    @POST("/sso/register/registeruser")
    void register(@Body RegisterBody body, HttpCallback<LoginInfo> cb);

    /**
     * Takes ResetPasswordBody, which carries the registration fields plus lostPasswd.
     */
    @HTTPS
    @POST("/sso/register/updateuser")
    void updateUser(@Body ResetPasswordBody body, HttpCallback<Void> cb);

    @HTTPS
    @POST("/sso/mobilelogin")
    void mobileLogin(@Body MobileLoginBody body, HttpCallback<LoginInfo> cb);

    @POST("/sso/logout")
    void logout(EmptyRetrofitCallBack cb);

    @HTTPS
    @GET("/sso/verify/captchaverifycode")
    void getCaptchaVerifyCode(HttpCallback<CaptchaVerifyCode> cb);

    /**
     * app is always 1. The password goes out under the key passwd, and tick and captcha are passed
     * straight through.
     */
    class LoginBody {
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("passwd")
        private String password;
        @SerializedName("app")
        private int app = 1;
        @SerializedName("tick")
        private String tick;
        @SerializedName("captcha")
        private String captcha;

        public LoginBody(String mobile, String password, String tick, String captcha) {
            this.mobile = mobile;
            this.password = password;
            this.tick = tick;
            this.captcha = captcha;
        }
    }

    /**
     * Passes null as the password, so a mobile login body has passwd set to null and adds
     * vericode.
     */
    class MobileLoginBody extends LoginBody {
        @SerializedName("vericode")
        private String verifyCode;

        public MobileLoginBody(String mobile, String verifyCode, String tick, String captcha) {
            super(mobile, null, tick, captcha);
            this.verifyCode = verifyCode;
        }
    }

    /**
     * Has the same fixed app value as LoginBody plus vericode; getMobile is its only getter.
     */
    class RegisterBody {
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("passwd")
        private String password;
        @SerializedName("app")
        private int app = 1;
        @SerializedName("vericode")
        private String verifyCode;
        @SerializedName("tick")
        private String tick;
        @SerializedName("captcha")
        private String captcha;

        public RegisterBody(String mobile, String password, String verifyCode, String tick, String captcha) {
            this.mobile = mobile;
            this.password = password;
            this.verifyCode = verifyCode;
            this.tick = tick;
            this.captcha = captcha;
        }

        public String getMobile() {
            return mobile;
        }
    }

    class ResetPasswordBody extends RegisterBody {
        @SerializedName("lostPasswd")
        private int lostPasswd;

        /**
         * Copies the five input fields straight from the given body. Reading that body's private
         * fields compiles because both classes are nested in UserApi. The fixed app value comes
         * from RegisterBody's own initializer.
         */
        public ResetPasswordBody(RegisterBody body, int lostPasswd) {
            super(body.mobile, body.password, body.verifyCode, body.tick, body.captcha);
            this.lostPasswd = lostPasswd;
        }
    }

    /**
     * source is fixed at 1, while refId, mobile and content come from the caller.
     */
    class FeedbackBody {
        @SerializedName("source")
        private int source = 1;
        @SerializedName("refId")
        private long refId;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("content")
        private String content;

        public FeedbackBody(long refId, String mobile, String content) {
            this.refId = refId;
            this.mobile = mobile;
            this.content = content;
        }
    }

    class SmsVerifyBody {
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("verifyCode")
        private String verifyCode;

        public SmsVerifyBody(String mobile, String verifyCode) {
            this.mobile = mobile;
            this.verifyCode = verifyCode;
        }
    }

    /**
     * Sends restaurant_id together with the mobile number.
     */
    class ShopBindBody {
        @SerializedName("restaurant_id")
        private String restaurantId;
        @SerializedName("mobile")
        private String mobile;

        public ShopBindBody(String restaurantId, String mobile) {
            this.restaurantId = restaurantId;
            this.mobile = mobile;
        }
    }
}
