/*
 * Gson-mapped deposit requirement that decides through canSubmit whether submission is allowed,
 * plus a ready flag set by the caller.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecognizanceCondition implements Serializable {

    @SerializedName("actualPayDepositFee")
    private double actualPayDepositFee;

    @SerializedName("depositFee")
    private double depositFee;

    @SerializedName("isPayEnough")
    private boolean isPayEnough;

    @SerializedName("businessType")
    private int businessType;

    /**
     * Carries no annotation; besides setReady, Gson would fill it from a "ready" key under its
     * field name.
     */
    private boolean ready;

    public double getActualPayDepositFee() {
        return actualPayDepositFee;
    }

    public double getDepositFee() {
        return depositFee;
    }

    public boolean isPayEnough() {
        return isPayEnough;
    }

    public boolean isSpecialBusiness() {
        // 业务类型为4时，无需缴足保证金
        return businessType == 4;
    }

    /**
     * Business type 4 allows submission even when isPayEnough is false; for any other type the
     * payment must be enough.
     */
    public boolean canSubmit() {
        return isSpecialBusiness() || isPayEnough();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
