/*
 * Defines four playback modes, each with a fixed int code from 1 to 4. valueOf(int) maps a code
 * back to its mode.
 */
package com.mivetia.bratania.view.enums;

/**顺序/ 循环/ 随机/ 单曲循环*/
public enum PlayModeEnum {

    ORDER(1),
    CIRCULATION(2),
    RANDOM(3),
    SINGLE(4);

    private int value;

    PlayModeEnum(int value){
        this.value = value;
    }

    public static PlayModeEnum valueOf(int value){
        switch (value) {
            case 1:
                return ORDER;
            case 2:
                return CIRCULATION;
            case 3:
                return RANDOM;
            case 4:
                return SINGLE;
            // Any code outside 1 to 4, such as 0 or 5, falls back to ORDER.
            default:
                return ORDER;
        }
    }

    public int value() {
        return value;
    }

    public String isname() {
        return "";
    }
}
