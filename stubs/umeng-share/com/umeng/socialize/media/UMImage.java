// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMImage, an image to share, from a URL or path, a file, a bitmap or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    /**
     * The image is dropped in this stub; Umeng's UMImage keeps it for the share.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }

    public enum CompressStyle {
        QUALITY
    }
}
