/*
 * Declares the Retrofit endpoints for settlement: reading the account balance, fetching a
 * withdrawal ticket, and posting a withdrawal whose body carries a ticket string and an amount.
 * Each call returns nothing and reports its result through the HttpCallback it is given, so
 * results arrive asynchronously.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import me.ele.youcai.supplier.model.RemainingSum;
import me.ele.youcai.supplier.model.Ticket;
import me.ele.youcai.supplier.model.WithDraw;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SettlementApi {

    @GET("/settlement/settleapi/getaccbalance")
    void fetchBalance(HttpCallback<RemainingSum> cb);

    @GET("/settlement/withdraw/getticket")
    void fetchTicket(HttpCallback<Ticket> cb);

    @POST("/settlement/withdraw/withdrawCashUp")
    void submitWithdraw(@Body WithdrawRequest body, HttpCallback<WithDraw> cb);


    /**
     * Gson serializes this as the POST body with the keys "ticket" and "amount". The amount is
     * sent as a string, not as a number.
     */
    class WithdrawRequest {
        @SerializedName("ticket")
        private String ticket;
        @SerializedName("amount")
        private String amount;

        public WithdrawRequest(String ticket, String amount) {
            this.ticket = ticket;
            this.amount = amount;
        }
    }
}
