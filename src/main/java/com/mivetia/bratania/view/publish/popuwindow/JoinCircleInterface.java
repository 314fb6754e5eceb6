/*
 * Callback delivering a selected circle's groups_id together with a second string.
 */
package com.mivetia.bratania.view.publish.popuwindow;

/**
 * 页面交互
 */
public interface JoinCircleInterface {
    void SelectCircleData(String groups_id, String str);
}
