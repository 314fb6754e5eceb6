// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): BasicTextureProcessor, a GL effect
// pass used by TexturePixelReader. No effect is applied: process returns null (no processed texture).
package com.netease.vcloud.video.effect.readback;

import com.netease.vcloud.video.effect.VideoEffect;

public class BasicTextureProcessor {

    public VideoEffect.TextureData process(int originTextureId, int newTextureId, int width, int height) {
        return null;
    }

    public void release() {
    }
}
