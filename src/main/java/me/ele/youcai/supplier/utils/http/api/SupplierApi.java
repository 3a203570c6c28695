/*
 * Declares the supplier endpoints: reading and patching the supplier profile, updating open hours,
 * listing zones, and the deposit calls for receipt history, receipt upload and fee detail.
 * getSupplier and updateSupplier both return SupplierDetail. It bundles the supplier with bank
 * card status, account balance, deposit fee detail and a contract flag. ReceiptUploadBody is built
 * through its two factories, which differ by payment type.
 */
package me.ele.youcai.supplier.utils.http.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import me.ele.youcai.supplier.model.AccBalance;
import me.ele.youcai.supplier.model.BankCardStatus;
import me.ele.youcai.supplier.model.Recognizance;
import me.ele.youcai.supplier.model.RecognizanceCondition;
import me.ele.youcai.supplier.model.Supplier;
import me.ele.youcai.supplier.model.SupplierOpenHour;
import me.ele.youcai.supplier.model.Zone;
import me.ele.youcai.supplier.utils.http.HttpCallback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SupplierApi {
    @GET("/supplier/{supplier_id}")
    void getSupplier(@Path("supplier_id") int supplierId, HttpCallback<SupplierDetail> cb);

    /**
     * PATCH sends the Supplier object as the body, and the reply is the same bundle that
     * getSupplier returns.
     */
    @PATCH("/supplier/{supplier_id}")
    void updateSupplier(@Path("supplier_id") int supplierId, @Body Supplier supplier,
                        HttpCallback<SupplierDetail> cb);

    @PATCH("/supplier/hour/{supplier_id}")
    void updateOpenHour(@Path("supplier_id") int supplierId, @Body SupplierOpenHour openHour,
                        HttpCallback<Void> cb);

    @GET("/supplier/zoneinfo/{supplier_id}")
    void getZones(@Path("supplier_id") int supplierId, HttpCallback<List<Zone>> cb);

    /*供应商保证金相关*/

    /**
     * 查询保证金充值记录
     */
    @GET("/supplier/deposit/getReceipt")
    void getReceipts(@Query("supplierId") int supplierId, @Query("limit") int limit,
                     @Query("offset") int offset, @Query("type") int paymentType,
                     HttpCallback<List<Recognizance>> cb);

    /**
     * The reply is read as a raw Map rather than a model class.
     */
    @POST("/supplier/deposit/receiptUpload")
    void uploadReceipt(@Body ReceiptUploadBody body, HttpCallback<Map> cb);

    @GET("/supplier/deposit/getDepositFeeDetail")
    void getDepositFeeDetail(@Query("supplierId") int supplierId, HttpCallback<RecognizanceCondition> cb);

    class ReceiptUploadBody {
        @SerializedName("supplierId")
        private int supplierId;
        /**
         * Serialized under the key bankStatmentNo, which is spelled differently from the field.
         */
        @SerializedName("bankStatmentNo")
        private String bankStatementNo;
        @SerializedName("paymentAccount")
        private String paymentAccount;//只有paymentType为2 时必填
        @SerializedName("bankAccountNo")
        private String bankAccountNo;      // 只有paymentType为2 时必填
        @SerializedName("payDate")
        private long payDate;
        @SerializedName("payAmount")
        private double payAmount;
        @SerializedName("receiptImgUrl")
        private String receiptImgUrl;

        /**
         * Set to 1 by createSimple and 2 by createWithAccount; the field comments tie
         * paymentAccount and bankAccountNo to type 2.
         */
        @SerializedName("paymentType")
        private int paymentType;

        /**
         * Sets paymentType 1 and leaves paymentAccount and bankAccountNo null. An empty
         * bankStatementNo leaves that field null instead of "". A null argument is assigned as it
         * is, because "".equals(null) is false.
         */
        public static ReceiptUploadBody createSimple(int supplierId, String bankStatementNo,
                                                     long payDate, double payAmount, String receiptImgUrl) {
            ReceiptUploadBody body = new ReceiptUploadBody();
            body.supplierId = supplierId;
            body.paymentType = 1;
            if (!"".equals(bankStatementNo)) {
                body.bankStatementNo = bankStatementNo;
            }
            body.payDate = payDate;
            body.payAmount = payAmount;
            body.receiptImgUrl = receiptImgUrl;
            return body;
        }

        /**
         * Works like createSimple but sets paymentType 2 and both account fields. For example,
         * passing "" as the statement number sends no statement number but both account values.
         */
        public static ReceiptUploadBody createWithAccount(int supplierId, String bankStatementNo,
                                                          String paymentAccount, String bankAccountNo,
                                                          long payDate, double payAmount, String receiptImgUrl) {
            ReceiptUploadBody body = new ReceiptUploadBody();
            body.supplierId = supplierId;
            body.paymentType = 2;
            if (!"".equals(bankStatementNo)) {
                body.bankStatementNo = bankStatementNo;
            }
            body.paymentAccount = paymentAccount;
            body.bankAccountNo = bankAccountNo;

            body.payDate = payDate;
            body.payAmount = payAmount;
            body.receiptImgUrl = receiptImgUrl;
            return body;
        }
    }

    class SupplierDetail {
        @SerializedName("supplier")
        private Supplier supplier;
        @SerializedName("bankCardStatusInfo")
        private BankCardStatus bankCardStatus;
        /**
         * The balance arrives under the key getAccBalanceInfo.
         */
        @SerializedName(value = "getAccBalanceInfo")
        private AccBalance accBalance;
        @SerializedName("depositFeeDetail")
        private RecognizanceCondition depositFeeDetail;
        @SerializedName("isHaveContract")
        private boolean haveContract;

        public Supplier getSupplier() {
            return supplier;
        }

        public BankCardStatus getBankCardStatus() {
            return bankCardStatus;
        }

        public AccBalance getAccBalance() {
            return accBalance;
        }

        /**
         * Never returns null. An absent depositFeeDetail is replaced by a new empty
         * RecognizanceCondition, which is stored, so later calls return that same instance.
         */
        public RecognizanceCondition getDepositFeeDetail() {
            if (depositFeeDetail == null) {
                depositFeeDetail = new RecognizanceCondition();
            }
            return depositFeeDetail;
        }

        public boolean isHaveContract() {
            return haveContract;
        }
    }
}
