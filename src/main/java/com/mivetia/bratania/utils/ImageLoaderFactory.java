package com.mivetia.bratania.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivetia.bratania.BrataniaApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Universal-Image-Loader instances of the app, set up on first use with the application context:
 * images are kept in memory and in the disk cache.
 */
public class ImageLoaderFactory {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static OnlyCacheImageLoader onlyCacheImageLoader;
    private static ImageLoaderConfiguration configuration;

    /**
     * Loader that fills the caches: {@code loadImage(url, null)} downloads an image only to keep it
     * in memory and on disk (a share picture, list pictures read again later).
     */
    public static class OnlyCacheImageLoader extends ImageLoader {
        OnlyCacheImageLoader() {
        }
    }

    /**
     * This is the library's shared loader. init here makes the first call work without a separate
     * setup step.
     */
    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        init(loader);
        return loader;
    }

    /**
     * Synchronized so two threads cannot create two cache loaders.
     */
    public static synchronized OnlyCacheImageLoader getOnlyCacheImageLoader() {
        if (onlyCacheImageLoader == null) {
            onlyCacheImageLoader = new OnlyCacheImageLoader();
        }
        // Runs on every call; after the first call it returns at once.
        init(onlyCacheImageLoader);
        return onlyCacheImageLoader;
    }

    public static DisplayImageOptions generateDefaultDisplayImageOptionsWithStubImage(int stubImage) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(stubImage)
                .showImageForEmptyUri(stubImage)
                .showImageOnFail(stubImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * The file of the disk cache that holds the image of this address, or null when it was not
     * downloaded yet.
     */
    public static File getDiscCacheImageFile(String url) {
        File file = getImageLoader().getDiskCache().get(url);
        // The cache may name a file that has been removed since, so only an existing file is
        // returned.
        return file != null && file.exists() ? file : null;
    }

    /**
     * Synchronized so the configuration is built once and a loader is not initialised twice at the
     * same time.
     */
    private static synchronized void init(ImageLoader loader) {
        if (loader.isInited()) {
            return;
        }
        if (configuration == null) {
            Context context = BrataniaApplication.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // LIFO: the image asked for last loads first, e.g. rows just scrolled into view.
            configuration = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .diskCacheSize(DISK_CACHE_SIZE)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
        }
        // both loaders get the same configuration, so they share its memory and disk caches
        loader.init(configuration);
    }
}
