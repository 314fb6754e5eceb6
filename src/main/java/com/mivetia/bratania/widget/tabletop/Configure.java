package com.mivetia.bratania.widget.tabletop;

/**
 * State shared by the galleries.
 */
public class Configure {

    /**
     * True while a finger is moving a gallery.
     */
    public static boolean isMove = false;
}
