/*
 * Adapts a LegacyUpgradeCallback to the AppVersionListener interface, forwarding each of the four
 * events to the method of the same name; a null callback turns every event into a no-op.
 */
package me.ele.upgrademanager.delegate;

import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.DownloadedApk;
import me.ele.upgrademanager.UpgradeApi;
import me.ele.upgrademanager.UpgradeError;
import me.ele.upgrademanager.listener.AppVersionListener;

public class AppVersionListenerDelegate implements AppVersionListener {

    /**
     * May be null; every forwarding method checks it before calling.
     */
    private UpgradeApi.LegacyUpgradeCallback listener;

    public AppVersionListenerDelegate(UpgradeApi.LegacyUpgradeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(DownloadedApk apk) {
        if (listener != null) {
            listener.onSuccess(apk);
        }
    }

    @Override
    public void onVersionInfo(AppVersionInfo info) {
        if (listener != null) {
            listener.onVersionInfo(info);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(UpgradeError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
