package com.talrarel.earnmoney;

import android.content.Context;

import unnamed.GlideModuleBase;
import unnamed.GlideSetupBuilder;
import unnamed.InternalDiskCacheFactory;
import unnamed.LruMemoryCache;

public final class CustomGlideModule extends GlideModuleBase {
    /**
     * Glide的配置<br>
     */
    @Override
    public final void applyOptions(Context context, final GlideSetupBuilder builder) {
        // 20M内存空间
        int memoryCacheSizeBytes = 1024 * 1024 * 20;
        builder.memoryCache = new LruMemoryCache(memoryCacheSizeBytes);

        // 缓存目录名
        String downloadDirectoryPath =
                "AIHESHUIManagerImages";
        // 20M本地缓存空间
        int diskCacheSizeBytes = 1024 * 1024 * 20;
        builder.diskCacheFactory = new InternalDiskCacheFactory(context, downloadDirectoryPath,
                diskCacheSizeBytes);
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
