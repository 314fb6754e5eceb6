// Stand-in for NetEase vcloud (com.netease.vcloud, part of the live-push SDK): VideoEffect, filter names and the
// pixel helpers that TexturePixelReader uses, written in Java over GLES30.
package com.netease.vcloud.video.effect;

import android.opengl.GLES30;

public class VideoEffect {

    public enum FilterType {
        brooklyn, clean, healthy, nature, pixar, tender, whiten
    }

    // Corner of the frame for a watermark.
    public enum Rect {
        rightTop
    }

    public enum DataFormat {
        RGBA, YUV420
    }

    // A processed texture (type only).
    public static class TextureData {
    }

    // Reads pixels into the bound pixel-pack buffer, from offset 0.
    public static void glReadPixelsPBO(int x, int y, int width, int height, int format, int type) {
        GLES30.glReadPixels(x, y, width, height, format, type, 0);
    }

    /**
     * Converts an RGBA frame (srcFormat RGBA.ordinal()) to I420 (Y plane, then U, then V) with BT.601 limited-range
     * coefficients. Only same-size output with option 0 (what the caller passes) is done; other requests leave dst
     * unchanged.
     */
    public static void TOYUV(byte[] src, int srcFormat, int srcWidth, int srcHeight, int option, byte[] dst, int dstWidth, int dstHeight) {
        if (srcFormat != DataFormat.RGBA.ordinal() || option != 0 || srcWidth != dstWidth || srcHeight != dstHeight) {
            return;
        }
        int w = srcWidth;
        int h = srcHeight;
        int uBase = w * h;
        int vBase = uBase + (w / 2) * (h / 2);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int p = (j * w + i) * 4;
                int r = src[p] & 0xff;
                int g = src[p + 1] & 0xff;
                int b = src[p + 2] & 0xff;
                dst[j * w + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0 && j / 2 < h / 2 && i / 2 < w / 2) {
                    int c = (j / 2) * (w / 2) + i / 2;
                    dst[uBase + c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    dst[vBase + c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
