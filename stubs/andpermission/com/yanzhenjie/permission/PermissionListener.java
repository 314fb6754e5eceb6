// Stand-in for AndPermission 1.x (com.yanzhenjie.permission): PermissionListener.
package com.yanzhenjie.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Result of an {@link AndPermission} request: all granted, or the ones still denied.
 */
public interface PermissionListener {

    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
