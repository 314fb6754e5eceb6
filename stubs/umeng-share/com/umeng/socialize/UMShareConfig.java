// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMShareConfig, the share SDK settings.
package com.umeng.socialize;

public class UMShareConfig {

    /**
     * Ignored in this stub; Umeng keeps the flag.
     */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
