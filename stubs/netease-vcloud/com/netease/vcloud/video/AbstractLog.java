// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): AbstractLog, the SDK's logger, over android.util.Log.
package com.netease.vcloud.video;

import android.util.Log;

public class AbstractLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
