package com.mivetia.bratania.view;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** The GIF decoder of android-gif-drawable is native (an Android .so): on the JVM a GIF cannot be read. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    /**
     * The class's own static setup is replaced with nothing.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
    }

    /**
     * Every GIF reports 1 × 1 pixels, and the constructor reads nothing from the descriptor.
     */
    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }
}
