/*
 * Callback receiving the anonymous switch's new checked state as a boolean.
 */
package com.mivetia.bratania.view.publish.popuwindow;

/**
 * 页面交互
 */
public interface AnonymousStateInterface {
    void AnonymousState(boolean data);
}
