/*
 * Declares the settlement endpoints for bank cards: listing banks, sending a code to a mobile
 * number, binding a card and reading the card status, each delivering its parsed data to an
 * HttpCallback. BankCardBindBody is the JSON body of the bind call.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.youcai.supplier.model.BankCardBindStatus;
import me.ele.youcai.supplier.model.BankCardSendCodeStatus;
import me.ele.youcai.supplier.model.BankCardStatus;
import me.ele.youcai.supplier.model.BankInfo;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BankCardApi {

    @GET("/settlement/bank/showBanks")
    void showBanks(HttpCallback<List<BankInfo>> cb);

    @POST("/settlement/bank/buildingBankCards")
    void bindCard(@Body BankCardBindBody body, HttpCallback<BankCardBindStatus> cb);

    @GET("/settlement/bank/sendCode")
    void sendCode(@Query(value = "mobile") String mobile, HttpCallback<BankCardSendCodeStatus> cb);

    @GET("/settlement/bank/bankcardStatus")
    void getBankCardStatus(HttpCallback<BankCardStatus> cb);


    /**
     * Gson writes each field under its SerializedName key. The three constructors differ only in
     * which optional value they fill: none, the code, or the card type. A cardType left unset
     * stays 0, which equals CARD_TYPE_DEBIT.
     */
    class BankCardBindBody implements Serializable {

        public static final int CARD_TYPE_DEBIT = 0;
        public static final int CARD_TYPE_CREDIT = 1;

        @SerializedName("bankName")
        private String bankName;
        @SerializedName("accountName")
        private String accountName;
        @SerializedName("bankId")
        private String bankId;
        @SerializedName("bankCard")
        private String bankCard;
        @SerializedName("cardType")
        private int cardType;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("code")
        private String code;

        public BankCardBindBody(String bankName, String accountName, String bankId, String bankCard, String mobile) {
            this.bankName = bankName;
            this.accountName = accountName;
            this.bankId = bankId;
            this.bankCard = bankCard;
            this.mobile = mobile;
        }

        public BankCardBindBody(String bankName, String accountName, String bankId, String bankCard, String mobile, String smsCode) {
            this.bankName = bankName;
            this.accountName = accountName;
            this.bankId = bankId;
            this.bankCard = bankCard;
            this.mobile = mobile;
            this.code = smsCode;
        }

        public BankCardBindBody(String bankName, String accountName, String bankId, String bankCard, int cardType, String mobile) {
            this.bankName = bankName;
            this.accountName = accountName;
            this.bankId = bankId;
            this.bankCard = bankCard;
            this.mobile = mobile;
            this.cardType = cardType;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Fills the code after construction, for bodies made with the constructors that leave it
         * null.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }
}
