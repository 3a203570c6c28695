/*
 * Talks to the settlement API for the withdraw screen: fetchRemainingSum loads the balance, and
 * requestWithdraw nests the submit call inside the ticket call's success handler. Each call
 * creates its own SettlementApi through GateRestAdapter and wraps results in an HttpCallback bound
 * to the activity with the loading string. The caller's callback is invoked only from these
 * onSuccess overrides, after the base onSuccess has run. Besides the constant, the class keeps no
 * state.
 */
package me.ele.youcai.supplier.bu.user.withdraw;

import android.app.Activity;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.model.RemainingSum;
import me.ele.youcai.supplier.model.Ticket;
import me.ele.youcai.supplier.model.WithDraw;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.SettlementApi;

import retrofit2.Response;

public class WithdrawService {

    /**
     * Shared cap: the activity uses it both as the input field's maximum and in the button's
     * enable check.
     */
    public static final double MAX_WITHDRAW_AMOUNT = 50000;

    public void fetchRemainingSum(final Activity activity, final RemainingSumCallback callback) {
        SettlementApi settlementApi = GateRestAdapter.createService(SettlementApi.class);
        HttpCallback<RemainingSum> remainingSumCallback = new HttpCallback<RemainingSum>(activity, R.string.loading) {
            @Override
            public void onSuccess(RemainingSum remainingSum, Response response, int errorCode, String msg) {
                // The base handling runs first, then the screen's callback if one was given.
                super.onSuccess(remainingSum, response, errorCode, msg);
                if (callback != null) {
                    callback.onRemainingSumLoaded(remainingSum);
                }
            }
        };
        settlementApi.fetchBalance(remainingSumCallback);
    }

    // A ticket is fetched first and then used to submit the withdrawal
    public void requestWithdraw(final Activity activity, final String amount, final WithdrawCallback callback) {
        SettlementApi settlementApi = GateRestAdapter.createService(SettlementApi.class);
        HttpCallback<Ticket> cb = new HttpCallback<Ticket>(activity, R.string.loading) {
            @Override
            public void onSuccess(Ticket ticket, Response response, int errorCode, String msg) {
                super.onSuccess(ticket, response, errorCode, msg);
                // If the ticket request never reaches onSuccess, no submit is sent and the
                // caller's callback is never called.
                postWithdraw(activity, ticket.getTicket(), amount, callback);
            }
        };
        settlementApi.fetchTicket(cb);
    }

    private void postWithdraw(final Activity activity, String ticket, String amount, final WithdrawCallback callback) {
        SettlementApi settlementApi = GateRestAdapter.createService(SettlementApi.class);
        HttpCallback<WithDraw> cb = new HttpCallback<WithDraw>(activity, R.string.loading) {
            @Override
            public void onSuccess(WithDraw withDraw, Response response, int errorCode, String msg) {
                super.onSuccess(withDraw, response, errorCode, msg);
                if (callback != null) {
                    callback.onWithdrawResult(withDraw);
                }
            }
        };
        // The amount goes out as the string the user typed, paired with the ticket from the first
        // call.
        settlementApi.submitWithdraw(new SettlementApi.WithdrawRequest(ticket, amount), cb);
    }

    public interface RemainingSumCallback {
        void onRemainingSumLoaded(RemainingSum remainingSum);
    }

    public interface WithdrawCallback {
        void onWithdrawResult(WithDraw withDraw);
    }
}
