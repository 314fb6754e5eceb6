// Stand-in for XXPermissions (com.hjq.permissions): OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of {@link XXPermissions#request}: the permissions granted, and whether that is all of them.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);
}
