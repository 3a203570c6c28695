package me.ele.youcai.common.permission;

import java.util.List;

/**
 * Result of a PermissionHelper request: every permission granted, or the ones refused.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
