/*
 * Callback reporting an integer choice; VideoChoosePoPuWindow uses it.
 */
package com.mivetia.bratania.view.publish.popuwindow;

public interface TypeInterface {
    void Type(int type);
}
