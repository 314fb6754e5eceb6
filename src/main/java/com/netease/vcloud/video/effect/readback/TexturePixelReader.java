/*
 * Applies texture effects through lazily created processors and reads a rendered frame back into a
 * reused byte array, converted to YUV420 unless RGBA is requested. Readback alternates two pixel
 * pack buffers: each call starts a read into one buffer and maps the other, filled on the previous
 * call, so the first call after buffers are created maps one holding no frame yet. If mapping
 * returns null, later calls switch to plain glReadPixels. All methods issue GL calls, so they need
 * the thread's current GL context. release frees the processors and buffers, and they are
 * recreated on next use.
 */
package com.netease.vcloud.video.effect.readback;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.effect.VideoEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class TexturePixelReader {

    private BasicTextureProcessor basicProcessor;

    private BeautyTextureProcessor beautyProcessor;

    private ShaderTextureRenderer textureRenderer;

    private LutTextureProcessor lutProcessor;

    private OverlayTextureProcessor overlayProcessor;

    /**
     * Used only by the glReadPixels path; wraps pixelBuffer so the read lands directly in the
     * array.
     */
    private ByteBuffer readBuffer;

    /**
     * pixelBuffer holds 4 bytes per pixel and yuvBuffer 1.5. For 640x480 that is 1,228,800 and
     * 460,800 bytes.
     */
    private byte[] pixelBuffer;
    private byte[] yuvBuffer;

    /**
     * pboIndex alternates between 0 and 1. pboSupported becomes false once and never back.
     * bufferCount sets how many buffer names are generated and deleted.
     */
    private int[] pboIds;
    private int pboIndex;
    private boolean pboSupported = true;
    private int bufferCount = 2;


    /**
     * Fallback path. readBuffer wraps pixelBuffer and is rewrapped whenever the frame size changes
     * the buffers.
     */
    private void readPixels(int width, int height) {
        if (pixelBuffer == null || pixelBuffer.length != width * height * 4) {
            pixelBuffer = new byte[width * height * 4];
            yuvBuffer = new byte[width * height * 3 / 2];
            readBuffer = null;
        }
        if (readBuffer == null) {
            readBuffer = ByteBuffer.wrap(pixelBuffer);
        }
        // The wrapper is reused across frames, so its position is reset before each read.
        readBuffer.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, readBuffer);
    }

    private void readPixelsPbo(int width, int height) {
        // A size change recreates the pack buffers at the new size. The else-if covers arrays that
        // already fit while pboIds is null, as after release().
        if (pixelBuffer == null || pixelBuffer.length != width * height * 4) {
            pixelBuffer = new byte[width * height * 4];
            yuvBuffer = new byte[width * height * 3 / 2];
            initPboBuffers(width, height);
        } else if (pboIds == null) {
            initPboBuffers(width, height);
        }
        // Example: pboIndex 0 becomes 1 and nextPboIndex 0. The read goes into buffer 1 while
        // buffer 0, filled on the previous call, is mapped.
        pboIndex = (pboIndex + 1) % 2;
        int nextPboIndex = (pboIndex + 1) % 2;
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[pboIndex]);
        // Issued while pboIds[pboIndex] is bound as GL_PIXEL_PACK_BUFFER.
        VideoEffect.glReadPixelsPBO(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[nextPboIndex]);
        // The mapped length matches the size given to glBufferData in initPboBuffers.
        ByteBuffer byteBuffer = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, width * height * 4, GLES30.GL_MAP_READ_BIT);
        if (byteBuffer != null) {
            byteBuffer.order(ByteOrder.nativeOrder()).get(pixelBuffer, 0, width * height * 4);
        } else {
            // pbo 不支持，降级为普通 glReadPixels
            AbstractLog.e("TextureEditor", "this device is not support PBO so use glReadPixels");
            // The next readFrame call takes the readPixels path.
            pboSupported = false;
        }
        // The pack buffer must be unbound, or a later client-memory glReadPixels would write into
        // a buffer object instead of the array.
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    }


    private void initPboBuffers(int width, int height) {
        // 重新创建用于异步读取像素的 PBO
        if (pboIds != null) {
            // Old buffers are deleted before regenerating so resizing does not leak buffer
            // objects.
            GLES30.glDeleteBuffers(bufferCount, IntBuffer.wrap(pboIds));
        }
        IntBuffer pbo = IntBuffer.allocate(bufferCount);
        GLES30.glGenBuffers(bufferCount, pbo);
        pboIds = pbo.array();
        for (int i = 0; i < pboIds.length; i++) {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[i]);
            // Passing null reserves width*4*height bytes without initial data.
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, width * 4 * height, null, GLES30.GL_DYNAMIC_READ);

            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        }

    }

    /**
     * Each apply method creates its processor on first use and reuses it until release.
     */
    public VideoEffect.TextureData applyBasic(int originTextureId, int newTextureId, int width, int height) {
        if (basicProcessor == null) {
            basicProcessor = new BasicTextureProcessor();
        }
        return basicProcessor.process(originTextureId, newTextureId, width, height);
    }

    public VideoEffect.TextureData applyBeauty(int originTextureId, int newTextureId, int width, int height, int beautyIntensity) {
        if (beautyProcessor == null) {
            beautyProcessor = new BeautyTextureProcessor();
        }
        return beautyProcessor.process(originTextureId, newTextureId, width, height, beautyIntensity);
    }

    public VideoEffect.TextureData applyLut(int originTextureId, int newTextureId, int width, int height, int lutTextureId, int lutSize, int lutIntensity) {
        if (lutProcessor == null) {
            lutProcessor = new LutTextureProcessor();
        }
        return lutProcessor.process(originTextureId, newTextureId, width, height, lutTextureId, lutSize, lutIntensity);
    }

    public VideoEffect.TextureData applyOverlay(int originTextureId, int newTextureId, int width, int height, Bitmap keyPic, int overlayWidth, int overlayHeight) {
        if (overlayProcessor == null) {

            overlayProcessor = new OverlayTextureProcessor();
        }
        return overlayProcessor.process(originTextureId, newTextureId, width, height, keyPic, overlayWidth, overlayHeight);
    }

    /**
     * Fields are set to null so the next apply or readFrame call recreates them. pboIds being null
     * makes readPixelsPbo regenerate the buffers.
     */
    public void release() {
        if (beautyProcessor != null) {
            beautyProcessor.release();
            beautyProcessor = null;
        }
        if (basicProcessor != null) {
            basicProcessor.release();
            basicProcessor = null;
        }
        if (textureRenderer != null) {
            textureRenderer.release();
            textureRenderer = null;
        }
        if (lutProcessor != null) {
            lutProcessor.release();
            lutProcessor = null;
        }
        if (overlayProcessor != null) {
            overlayProcessor.release();
            overlayProcessor = null;
        }
        if (pboIds != null) {
            GLES30.glDeleteBuffers(bufferCount, IntBuffer.wrap(pboIds));
            pboIds = null;
        }
    }

    public byte[] readFrame(int originTextureId, int width, int height, VideoEffect.DataFormat dataFormat) {
        // 读取数据
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originTextureId);
        // Chosen per call, so the switch made by readPixelsPbo takes effect from the following
        // frame.
        if (pboSupported) {
            readPixelsPbo(width, height);
        } else {
            readPixels(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // A null format is treated as YUV420. Either returned array is an internal buffer that the
        // next call overwrites.
        if (dataFormat == null || dataFormat == VideoEffect.DataFormat.YUV420) {
            // Converts the RGBA pixelBuffer into yuvBuffer at the same width and height.
            VideoEffect.TOYUV(pixelBuffer, VideoEffect.DataFormat.RGBA.ordinal(), width, height, 0, yuvBuffer, width, height);
            return yuvBuffer;
        }
        return pixelBuffer;
    }
}
