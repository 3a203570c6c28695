/*
 * Keeps the signed-in supplier's session as a LoginInfo object, cached in memory and stored in
 * preferences under "LOGININFO", and loaded lazily on first read. Getters fall back to "", 0, null
 * or false when no session exists. The setters for supplier, balance, bank card and recognizance
 * details change the cached object and write it back; without a session they do nothing.
 */
package me.ele.youcai.supplier.biz.user;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.biz.home.MainActivity;
import me.ele.youcai.supplier.model.AccBalance;
import me.ele.youcai.supplier.model.BankCardStatus;
import me.ele.youcai.supplier.model.LoginInfo;
import me.ele.youcai.supplier.model.RecognizanceCondition;
import me.ele.youcai.supplier.model.Supplier;

/**
 * 用户的Session管理
 */
@Singleton
public class UserManager {
    @Inject
    public UserManager() {
    }

    /**
     * Looks the instance up from the current application's ComponentProvider; an instance made
     * with new would keep its own cache, apart from this one.
     */
    public static UserManager getInstance() {
        return ComponentProvider.forCurrentApplication().getSingleton(UserManager.class);
    }

    private LoginInfo loginInfo;

    public String getToken() {
        return getLoginInfo() != null ? getLoginInfo().getToken() : "";
    }

    public LoginInfo getLoginInfo() {
        // Preferences are read only when the cache is null; while nothing is stored, the cache
        // stays null and each call reads preferences again.
        if (this.loginInfo == null) {
            loginInfo = PrefsUtils.getObject("LOGININFO", LoginInfo.class);
        }
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        // Memory and preferences are updated together, so a fresh instance reading the key gets
        // the same session.
        PrefsUtils.putObject("LOGININFO", loginInfo);
    }

    public boolean isPasswordExist() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null && loginInfo.isPasswordExist();
    }

    public Supplier getSupplier(){
        return getLoginInfo() != null ? getLoginInfo().getSupplier() : null;
    }

    public void setSupplier(Supplier supplier){
        if (getLoginInfo() != null){
            getLoginInfo().setSupplier(supplier);
            // Writes the changed object back so the change outlives the in-memory cache; the other
            // setters follow the same pattern.
            setLoginInfo(getLoginInfo());
        }
    }

    public boolean isFreezing() {
        return getSupplier() != null ? getSupplier().isFreezing() : false;
    }

    public void setAccBalance(AccBalance accBalance) {
        if (getLoginInfo() != null) {
            getLoginInfo().setAccBalance(accBalance);
            setLoginInfo(getLoginInfo());
        }
    }

    public void setBankCardStatus(BankCardStatus bankCardStatus){
        if (getLoginInfo() != null){
            getLoginInfo().setBankCardStatus(bankCardStatus);
            setLoginInfo(getLoginInfo());
        }
    }

    public RecognizanceCondition getRecognizanceCondition() {
        return getLoginInfo() != null ? getLoginInfo().getRecognizanceCondition() : null;
    }

    public void setRecognizanceCondition(RecognizanceCondition recognizanceCondition) {
        if (getLoginInfo() != null) {
            getLoginInfo().setRecognizanceCondition(recognizanceCondition);
            setLoginInfo(getLoginInfo());
        }
    }

    public String getAccountMobile() {
        return getLoginInfo() != null ? getLoginInfo().getAccountMobile() : "";
    }

    public int getSupplierId() {
        return getLoginInfo() != null ? getLoginInfo().getSupplierId() : 0;
    }

    public boolean hasToken() {
        return getLoginInfo() != null && StringUtils.isNotEmpty(getLoginInfo().getToken());
    }

    public void clearLoginInfo() {
        loginInfo = null;
        // An empty string replaces the stored object and the cache is dropped, so the next read
        // goes back to preferences.
        PrefsUtils.putString("LOGININFO", "");
    }

    public void login(Activity activity, LoginInfo loginInfo, int purpose) {
        // The session is stored before the toast and before MainActivity starts, so it is in place
        // when the next screen opens.
        setLoginInfo(loginInfo);
        ToastUtils.showShort("登录成功");
        MainActivity.start(activity);
    }
}
