/*
 * Callback that receives the numeric choice made in ModifyPhotoPoPuWindow.
 */
package com.mivetia.bratania.view.home.popuwindow;

public interface TypeInterface {
    void Type(int type);
}
