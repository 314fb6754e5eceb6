/*
 * Single-method callback that delivers one string value.
 */
package com.mivetia.bratania.view.publish.popuwindow;

public interface StringInternet {
    void String(String data);
}
