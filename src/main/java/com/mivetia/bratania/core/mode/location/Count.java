/*
 * Holds one count as text; it has a getter and no setter.
 */
package com.mivetia.bratania.core.mode.location;

/**
 * 未读数量
 */
public class Count {

    private String count;

    public String getCount() {
        return count;
    }
}
