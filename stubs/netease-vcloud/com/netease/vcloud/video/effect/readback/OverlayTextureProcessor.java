// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): OverlayTextureProcessor, a GL effect
// pass used by TexturePixelReader. No effect is applied: process returns null (no processed texture).
package com.netease.vcloud.video.effect.readback;

import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;

public class OverlayTextureProcessor {

    public VideoEffect.TextureData process(int originTextureId, int newTextureId, int width, int height, Bitmap keyPic, int overlayWidth, int overlayHeight) {
        return null;
    }

    public void release() {
    }
}
