/*
 * Gson-mapped supplier profile: name, owner, address, opening hours, delivery settings, service
 * and freeze flags, and the payment setting list. Payment types live in one bitmask, paymentType,
 * which enablePaymentType, disablePaymentType and hasPaymentType edit and test. getSettingsSummary
 * filters the setting list through that same mask. Other getters turn status, delivery time type
 * and gender codes into display text from resources.
 */
package me.ele.youcai.supplier.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.youcai.common.lib.gson.ExcludeField;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.utils.ResourceUtils;

/**
 * Supplier
 */
public class Supplier implements Serializable {

    public final static int DELIVERY_PAY_NONE = 0x0;            // 未启用货到付款

    /**
     * Bit flags combined in paymentType: 0 is none, 1 online, 2 cash on delivery, 3 both.
     */
    public final static int PAY_ONLINE = 0x1;                  // 在线支付（同时适用于支付方式和设置）
    public final static int PAY_OFFLINE = 0x2;                 // 货到付款（同时适用于支付方式和设置）

    public final static int DELIVERY_TIME_NOW = 1;             // 起送时间 - 即时
    public final static int DELIVERY_TIME_TOMORROW = 2;        // 起送时间 - 次日

    public final static int SETTING_DISABLED = 0;             // 配置 - 未启用
    public final static int SETTING_ENABLED = 1;              // 配置 - 已启用

    @ExcludeField(skipDeserialize = false)
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("owner_gender")
    private int ownerGender;             // 0:"男" 1:"女"

    @SerializedName("open_hour")
    private SupplierOpenHour openHour;

    @SerializedName("delivery_time_type")
    private int deliveryTimeType;             // 1:即时送 2:次日达

    @ExcludeField(skipDeserialize = false)
    @SerializedName("logo_img_url")
    private String logoImgUrl;

    @SerializedName("delivery_price_limit")
    private int deliveryPriceLimit;

    @SerializedName("mobile")
    private String mobile;
    @ExcludeField(skipDeserialize = false)
    @SerializedName("status")
    private int status;

    /**
     * Starts at 0, so no payment type is set until the JSON or enablePaymentType adds bits.
     */
    @SerializedName("payment_type")
    private int paymentType = 0;

    @SerializedName("register_mobile")
    @ExcludeField(skipDeserialize = false)
    private String registerMobile;

    @ExcludeField(skipDeserialize = false)
    @SerializedName("freezingStatus")
    private int freezingStatus;                          // 是否是冻结账户
    // 是否营业
    @SerializedName("is_in_service")
    @ExcludeField(skipDeserialize = false)
    private int isInService = 1;

    /**
     * Starts as an empty list, so getSettingsSummary has something to loop over when the key is
     * absent.
     */
    @SerializedName("setting_config")
    private List<SupplierSettingsConfig> settingConfig = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDeliveryPriceLimit() {
        return deliveryPriceLimit;
    }

    public void setDeliveryPriceLimit(int deliveryPriceLimit) {
        this.deliveryPriceLimit = deliveryPriceLimit;
    }

    public int getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(int deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerGender() {
        return ownerGender;
    }

    public void setOwnerGender(int ownerGender) {
        this.ownerGender = ownerGender;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 供货商状态
     */
    public String getStatusText(Context context) {
        // Status 1 maps to the first entry of supplier_status, 2 to the second, and anything else
        // to ""; the array needs at least two entries.
        final String[] array = context.getResources().getStringArray(R.array.supplier_status);
        if (status == 1) {
            return array[0];
        } else if (status == 2) {
            return array[1];
        } else {
            return "";
        }
    }

    /**
     * 起送时间
     */
    public String getDeliveryTimeText() {
        // Unknown delivery time types, including 0, give "".
        switch (deliveryTimeType) {
            case Supplier.DELIVERY_TIME_NOW:
                return ResourceUtils.getString(R.string.delivery_time_type_now);

            case Supplier.DELIVERY_TIME_TOMORROW:
                return ResourceUtils.getString(R.string.delivery_time_type_tomorrow);

            default:
                return "";
        }
    }

    /**
     * 支付方式
     */
    public String getSettingsSummary() {
        // Appends the label of each config whose setting type bits are all set in paymentType,
        // each label followed by a space. For example, paymentType 3 with types 1 and 2 lists both
        // labels, and paymentType 1 lists only the first. A setting type of 0 always matches.
        StringBuilder settingsSummary = new StringBuilder();
        for (SupplierSettingsConfig config : settingConfig) {
            if (hasPaymentType(config.getSettingType())) {
                settingsSummary.append(config.getLabel() + " ");
            }
        }
        return settingsSummary.toString();
    }

    public boolean isInService() {
        return this.isInService == 1;
    }

    public void setInService(boolean inService) {
        if (inService) {
            this.isInService = 1;
        } else {
            this.isInService = 0;
        }
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOwnerGenderText() {
        // 0 reads as male; every other value, not just 1, reads as female.
        return ownerGender == 0 ? ResourceUtils.getString(R.string.male) : ResourceUtils.getString(R.string.female);
    }

    public SupplierOpenHour getOpenHour() {
        return openHour;
    }

    public void setOpenHour(SupplierOpenHour openHour) {
        this.openHour = openHour;
    }

    public List<SupplierSettingsConfig> getSettingConfigs() {
        return settingConfig;
    }

    /**
     * ORs the bits in: paymentType 1 with 2 enabled becomes 3.
     */
    public void enablePaymentType(int paymentType) {
        this.paymentType |= paymentType;
    }

    /**
     * Clears only the given bits: 3 with 1 disabled becomes 2.
     */
    public void disablePaymentType(int paymentType) {
        this.paymentType &= ~paymentType;
    }

    /**
     * All given bits must be set: with paymentType 2, hasPaymentType(3) is false and
     * hasPaymentType(2) is true.
     */
    public boolean hasPaymentType(int paymentType) {
        return (this.paymentType & paymentType) == paymentType;
    }

    public String getRegisterMobile() {
        return registerMobile;
    }

    /**
     * Only freezingStatus 1 counts as frozen.
     */
    public boolean isFreezing(){
        return this.freezingStatus == 1;
    }
}
