/*
 * Configures Glide's caches for the app: a 20 MB LRU memory cache and a 20 MB disk cache in a
 * named folder under the app's internal cache directory. Glide skips modules declared in the
 * manifest.
 */
package com.talrarel.earnmoney;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class CustomGlideModule extends AppGlideModule {
    /**
     * Glide的配置<br>
     */
    @Override
    public final void applyOptions(Context context, final GlideBuilder builder) {
        // 20M内存空间
        int memoryCacheSizeBytes = 1024 * 1024 * 20;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));

        // 缓存目录名
        String downloadDirectoryPath =
                "AIHESHUIManagerImages";
        // 20M本地缓存空间
        int diskCacheSizeBytes = 1024 * 1024 * 20;
        // The disk cache lives under the app's internal cache directory, which the system may
        // clear when storage runs low.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, downloadDirectoryPath,
                diskCacheSizeBytes));
    }

    /**
     * 是否解析清单文件中声明的模块
     */
    @Override
    public final boolean isManifestParsingEnabled() {
        // 不解析清单文件
        return false;
    }
}
