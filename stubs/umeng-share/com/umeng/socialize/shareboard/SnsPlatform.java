// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// SnsPlatform, a platform entry of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
