// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): ShaderTextureRenderer, a texture
// renderer that TexturePixelReader only releases; it holds no GL objects here.
package com.netease.vcloud.video.effect.readback;

public class ShaderTextureRenderer {

    public void release() {
    }
}
