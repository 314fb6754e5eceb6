// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): NeteaseView, the camera preview view; it stays blank.
package com.netease.vcloud.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NeteaseView extends View {

    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
