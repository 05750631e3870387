/*
 * Callback pair for reporting whether a requested permission was granted or denied.
 */
package com.belvono.app.core.manager.permission;

/**
 * 权限操作
 *
 * @see PermissionManager
 */
public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
