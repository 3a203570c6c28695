/*
 * Wraps the four bank-card HTTP calls used by the bank-card screens: bank list, verification-code
 * sending, card binding and card-status lookup. Each method builds a BankCardApi service through
 * GateRestAdapter, hands it an HttpCallback tied to the calling activity, and on success forwards
 * the parsed body to the caller's callback interface. The class holds no fields, so one instance
 * can serve every screen; the modules in this package fetch it as an application-scope singleton.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;

import java.util.List;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.BankCardBindStatus;
import me.ele.youcai.supplier.model.BankCardSendCodeStatus;
import me.ele.youcai.supplier.model.BankCardStatus;
import me.ele.youcai.supplier.model.BankInfo;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.BankCardApi;

import retrofit2.Response;

public class BankCardPresenter {

    public void loadBankInfoList(Activity activity, final BankListCallback callback) {
        GateRestAdapter.createService(BankCardApi.class).showBanks(new HttpCallback<List<BankInfo>>(activity, R.string.loading) {
            @Override
            public void onSuccess(List<BankInfo> data, Response response, int code, String message) {
                // In all four methods super.onSuccess runs before the caller's callback, so the
                // base callback's own success handling finishes first.
                super.onSuccess(data, response, code, message);
                callback.onBankInfoList(data);
            }
        });
    }

    public void sendCode(Activity activity, String phoneNumber, final BankCardCodeCallback callback) {
        GateRestAdapter.createService(BankCardApi.class).sendCode(phoneNumber, new HttpCallback<BankCardSendCodeStatus>(activity, R.string.loading) {
            @Override
            public void onSuccess(BankCardSendCodeStatus data, Response response, int code, String message) {
                super.onSuccess(data, response, code, message);
                // The callback fires only when the response reports the code as sent; otherwise
                // the caller gets no call from this method.
                if (data.isCodeSent()) callback.onSendCodeStatus(data);
            }
        });
    }

    public void bindBankCard(Activity activity, BankCardApi.BankCardBindBody data, final BankCardCodeCallback callback) {
        // Passes the binding string resource instead of the loading one the other three calls give
        // their callbacks.
        GateRestAdapter.createService(BankCardApi.class).bindCard(data, new HttpCallback<BankCardBindStatus>(activity, R.string.binding) {
            @Override
            public void onSuccess(BankCardBindStatus data, Response response, int code, String message) {
                super.onSuccess(data, response, code, message);
                callback.onBindStatus(data);
            }
        });
    }

    public void loadBankCardStatus(Activity activity, final BankCardStatusCallback callback) {
        GateRestAdapter.createService(BankCardApi.class).getBankCardStatus(new HttpCallback<BankCardStatus>(activity, R.string.loading) {
            @Override
            public void onSuccess(BankCardStatus data, Response response, int code, String message) {
                super.onSuccess(data, response, code, message);
                callback.onBankCardStatus(data);
            }
        });
    }

    public interface BankListCallback {
        void onBankInfoList(List<BankInfo> bankInfoList);
    }

    /**
     * Shared by sendCode and bindBankCard, so a screen that uses only one of those calls must
     * still implement both methods.
     */
    public interface BankCardCodeCallback {
        void onSendCodeStatus(BankCardSendCodeStatus status);

        void onBindStatus(BankCardBindStatus status);
    }

    public interface BankCardStatusCallback {
        void onBankCardStatus(BankCardStatus status);
    }

}
