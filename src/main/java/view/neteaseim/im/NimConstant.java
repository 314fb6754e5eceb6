/*
 * Holds constants for the NetEase IM layer, here the default password.
 */
package view.neteaseim.im;

public class NimConstant {

    /**
     * 默认密码
     */
    public static final String NIM_DEFAULT_PASSWORD = "YOUR_NIM_PASSWORD";
}
