/*
 * Compares the installed version code with the one saved by the previous check and tells a
 * listener about first install, upgrade or no change. The saved VersionInfo is loaded from
 * PrefsUtils in the constructor and overwritten with the current version after every check,
 * listener or not.
 */
package me.ele.youcai.common.utils;

import android.content.Context;

/**
 * app版本升级检查工具，根据回调通知版本不同状态（安装、升级）
 * 本工具默认自动更新入PrefsUtils中
 */
public class VersionChecker {
    private Context context;
    private VersionInfo versionInfo;

    public VersionChecker(Context context) {
        this.context = context;
        // With nothing saved, a fresh VersionInfo has version code 0, which checkVersion treats as
        // first install.
        versionInfo = PrefsUtils.getObject(VersionInfo.KEY_VERSION_CLASS_NAME, VersionInfo.class);
        if (versionInfo == null) {
            versionInfo = new VersionInfo();
        }
    }

    public void checkVersion(OnVersionChangeListener versionChangeListener) {
        int currentVersionCode = AppUtils.getVersionCode(context);
        // Example: saved 5 and current 7 calls onUpgrade(5, 7); saved 7 with current 7, or a
        // downgrade to 6, calls onNoChange.
        if (versionInfo.getVersionCode() == 0) {
            if (versionChangeListener != null) {
                versionChangeListener.onFirstInstall(currentVersionCode);
            }
        } else if (versionInfo.getVersionCode() < currentVersionCode) {
            if (versionChangeListener != null) {
                versionChangeListener.onUpgrade(versionInfo.getVersionCode(), currentVersionCode);
            }
        } else {
            if (versionChangeListener != null) {
                versionChangeListener.onNoChange(currentVersionCode);
            }
        }
        // The in-memory copy is updated too, so a second call on the same instance reports no
        // change.
        versionInfo.setVersionCode(currentVersionCode);
        versionInfo.setVersionName(AppUtils.getVersionName(context));
        PrefsUtils.putObject(VersionInfo.KEY_VERSION_CLASS_NAME, versionInfo);
    }

    public static class VersionInfo {
        /**
         * Preference key under which checkVersion saves the VersionInfo object.
         */
        public static final String KEY_VERSION_CLASS_NAME = "VERSION_CLASS_NAME";
        private int versionCode;
        private String versionName;

        public VersionInfo() {

        }

        public VersionInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }

    public interface OnVersionChangeListener {

        void onFirstInstall(int currentVersionCode);

        void onUpgrade(int oldVersionCode, int currentVersionCode);

        void onNoChange(int currentVersionCode);
    }
}
