// Stand-in for XXPermissions' request callback (OnPermissionCallback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all is false on a partial grant: permissions then lists only the granted ones. */
    void onGranted(List<String> permissions, boolean all);

    /** Called when none was granted; never is true when the system will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
