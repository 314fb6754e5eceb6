// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMAuthListener, the events of a sign-in, profile read or sign-out; action 0 authorize, 1 delete, 2 get profile.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
