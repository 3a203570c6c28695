/*
 * Holds the session returned at login: the token, user id and account mobile, plus nested balance,
 * account, bank card and supplier objects, most of which can be replaced through setters.
 * getSupplierId works out the supplier id from whichever nested object is present.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public static final int LOGIN_TYPE = 2;
    public static final String LOGIN_INFO_KEY = "LOGININFO";

    @SerializedName("token") private String token;
    @SerializedName("user_id") private int userId;
    @SerializedName("password_exist") private boolean passwordExist;
    @SerializedName("account_mobile") private String accountMobile;
    @SerializedName("accbalance") private AccBalance accBalance;
    @SerializedName("info") private AccountInfo info;
    @SerializedName("bankcardstatus") private BankCardStatus bankCardStatus;
    @SerializedName("supplier") private Supplier supplier;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prefers the supplier's id. Only when there is no supplier does it take the first of info's
     * supplier_ids, and with neither it returns 0. For example, with no supplier and supplier_ids
     * [7, 9], it returns 7.
     */
    public int getSupplierId() {
        int id = 0;
        // A present supplier wins even if its id is 0; info is not checked in that case.
        if (supplier != null){
            id = supplier.getId();
        }else {
            if(info != null && info.getSupplierIds() != null && info.getSupplierIds().length > 0) {
                id = info.getSupplierIds()[0];
            }
        }
        return id;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public boolean isPasswordExist() {
        return passwordExist;
    }

    public AccBalance getAccBalance() {
        return accBalance;
    }

    public void setAccBalance(AccBalance accBalance) {
        this.accBalance = accBalance;
    }

    public BankCardStatus getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(BankCardStatus bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    private RecognizanceCondition recognizanceCondition;

    public RecognizanceCondition getRecognizanceCondition() {
        return recognizanceCondition;
    }

    public void setRecognizanceCondition(RecognizanceCondition recognizanceCondition) {
        this.recognizanceCondition = recognizanceCondition;
    }
}
