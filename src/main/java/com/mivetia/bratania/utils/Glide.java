/*
 * Glide app module that gives the memory cache and the disk cache the same 20 MB limit, with the
 * disk cache kept in a folder named GoodsGlide that prefers external storage. Manifest parsing is
 * turned off, so only this annotated module configures Glide.
 */
package com.mivetia.bratania.utils;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide图片缓存配置类，需要继承AppGlideModule
 */
@GlideModule //需要注解此类（不能省略），图片组件会自动加载该类
public final class Glide extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片缓存大小为20M
        long diskCacheSizeBytes = 1024 * 1024 * 20;
        builder.setMemoryCache(new LruResourceCache(diskCacheSizeBytes));

        //自定义缓存路径－
        Log.i("GlideCache", context.getCacheDir().getAbsolutePath()); //默认路径
        builder.setDiskCache(
                new ExternalPreferredCacheDiskCacheFactory(context, "GoodsGlide", diskCacheSizeBytes));
    }

    /**
     * 这里检查manifest，不需要开发者在manifest中添加整个module的meta-data标签，因为我们已经在用注解管理这块。
     * AppGlideModule中manifest默认的解析为true，为了防止个别模块有显示配置放在manifest中，导致被覆盖 所以设置为false
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
