package me.ele.foundation;

import java.util.Locale;

/**
 * The app itself and the SDKs that report under their own id.
 */
public enum FrameworkApp {
    APP,
    TRACKER,
    CONFIGMANAGER,
    ABTESTING,
    UPGRADE_MANAGER,
    LOCATION,
    PAY,
    PUSH,
    IMAGE_URL_MANAGER,
    HTTP_DNS,
    USER_ACCOUNT,
    SKYNET;

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
