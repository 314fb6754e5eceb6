/*
 * Reports whether a string is null or has zero length.
 */
package com.mivetia.bratania.view.model.smartmodelmanager;

public class TextUtil {
    public static boolean isEmpty(String text) {
        return null == text || "".equals(text);
    }
}
