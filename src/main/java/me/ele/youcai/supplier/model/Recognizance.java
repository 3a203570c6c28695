/*
 * Gson-mapped record of a deposit payment or deposit refund, with its approval state, bank
 * statement number, amounts and three timestamps held as long values; every field is read-only
 * here.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recognizance implements Serializable {

    /**
     * Compared against type; the class itself does not check that type holds one of them.
     */
    public static final int TYPE_DEPOSIT = 1;                         // 类型 - 保证金
    public static final int TYPE_RETURN = 2;                           // 类型 - 退保证金

    @SerializedName("type")
    private int type;

    @SerializedName("approveStatus")
    private int approveStatus;

    /**
     * The JSON key is spelled "bankStatmentNo"; the field name differs, so only the annotation
     * must match the server.
     */
    @SerializedName("bankStatmentNo")
    private String bankStatementNo;

    @SerializedName("id")
    private int id;

    @SerializedName("payAmount")
    private double payAmount;

    @SerializedName("rejectRemark")
    private String rejectRemark;

    /**
     * uploadDate, applyDate and expectArriveDate are longs passed through unchanged; no conversion
     * happens in this class.
     */
    @SerializedName("uploadDate")
    private long uploadDate;

    @SerializedName("returnAmount")
    private double returnAmount;

    @SerializedName("depositAmount")
    private double depositAmount;

    @SerializedName("applyDate")
    private long applyDate;

    @SerializedName("expectArriveDate")
    private long expectArriveDate;

    public int getType() {
        return type;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public String getBankStatementNo() {
        return bankStatementNo;
    }

    public long getUploadDate() {
        return uploadDate;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getRejectRemark() {
        return rejectRemark;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public long getExpectArriveDate() {
        return expectArriveDate;
    }
}
