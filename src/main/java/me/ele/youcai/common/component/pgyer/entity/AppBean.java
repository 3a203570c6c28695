/*
 * Serializable holder for one app's Pgyer metadata, so it can travel as an Intent extra from
 * UpdateChecker to UpgradeDialog. Every field is a String filled through its setter. Only the key,
 * name, version, update description and install URL are read by the code shown.
 */
package me.ele.youcai.common.component.pgyer.entity;

import java.io.Serializable;

/**
 * Each field except installUrl is copied with optString from the "data" objects of the two API
 * responses. Missing keys arrive as optString's default, not null.
 */
public class AppBean implements Serializable{
    /**
     * This is sent as aKey in the second request and is part of installUrl, so it must be set
     * before either is used.
     */
    private String appKey;
    private String appType;
    private String appFileName;
    private String appFileSize;
    private String appName;
    private String appVersion;
    private String appVersionNo;
    private String appBuildVersion;
    private String appIdentifier;
    private String appCreated;
    /**
     * This comes from the second response. UpdateChecker parses it as a timestamp, and
     * UpgradeDialog shows it as text.
     */
    private String appUpdateDescription;

    /**
     * UpdateChecker builds this from the API key and app key, not from JSON.
     */
    private String installUrl;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppFileName() {
        return appFileName;
    }

    public void setAppFileName(String appFileName) {
        this.appFileName = appFileName;
    }

    public String getAppFileSize() {
        return appFileSize;
    }

    public void setAppFileSize(String appFileSize) {
        this.appFileSize = appFileSize;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public String getAppBuildVersion() {
        return appBuildVersion;
    }

    public void setAppBuildVersion(String appBuildVersion) {
        this.appBuildVersion = appBuildVersion;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getAppCreated() {
        return appCreated;
    }

    public void setAppCreated(String appCreated) {
        this.appCreated = appCreated;
    }

    public String getAppUpdateDescription() {
        return appUpdateDescription;
    }

    public void setAppUpdateDescription(String appUpdateDescription) {
        this.appUpdateDescription = appUpdateDescription;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }
}
