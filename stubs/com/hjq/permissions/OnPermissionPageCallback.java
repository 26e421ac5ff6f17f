// Stand-in for XXPermissions' settings-page callback (OnPermissionPageCallback).
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
