package com.belvono.app.core.manager.permission;

/**
 * The outcome of a permission request made through util.PermissionUtils.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
