/*
 * Callback receiving the action type string chosen in DynamicItemPoPuWindow.
 */
package com.mivetia.bratania.view.home.popuwindow;

/**
 * 动态共items选择框
 */

public interface DynamicItemPoPuWindowInterface {
    void DynamicItemPoPuWindowType(String type);
}
