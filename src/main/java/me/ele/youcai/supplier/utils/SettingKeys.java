package me.ele.youcai.supplier.utils;

/**
 * 设置项的key
 */
public class SettingKeys {

    // 服务时间
    public static final String serviceWorkTimeKey = "service_work_time";

    // 供应商的通知设置
    public static final String supplierNotificationKey = "supplier_notification";
}
