// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// SHARE_MEDIA, the share and sign-in platforms.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    /**
     * Only ten platforms here; Umeng's enum lists many more.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, FACEBOOK, TWITTER, SMS, EMAIL, LINE;

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
