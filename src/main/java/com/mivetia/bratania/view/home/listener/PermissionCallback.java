package com.mivetia.bratania.view.home.listener;

import com.hjq.permissions.OnPermissionCallback;

/**
 *    desc   : 权限申请回调
 */
public interface PermissionCallback extends OnPermissionCallback {
}
