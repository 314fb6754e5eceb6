/*
 * Callback reporting a title type code as a string; TitleTypePoPuWindow uses it.
 */
package com.mivetia.bratania.view.publish.popuwindow;

public interface TypeStringInterface {
    void TitleTypeData(String data);
}
