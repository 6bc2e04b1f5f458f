/*
 * Sets up the shared Universal Image Loader singleton once, using one common configuration, and
 * skips this whenever UniversalImageLoadTool.checkImageLoader() returns true. The disk cache names
 * its files by MD5 and keeps entries for CACHE_MAX_AGE = 15*24*60*60 = 1,296,000 seconds.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * #功能：ImageLoader 初始化，用于设置一些通用配置参数
 */
public class CheckImageLoaderConfiguration {

    //缓存时间 15 days
    private static final long CACHE_MAX_AGE = 15 * 24 * 60 * 60;

    public static void checkImageLoaderConfiguration(Context context) {
        boolean loaded = UniversalImageLoadTool.checkImageLoader();
        if (!loaded) {
            // Memory keeps one decoded size per image, and LIFO ordering makes the most recently
            // requested images load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .discCache(new LimitedAgeDiskCache(StorageUtils.getCacheDirectory(context),
                            null, new Md5FileNameGenerator(), CACHE_MAX_AGE))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // Init is applied to the library singleton, so all later getInstance() callers share
            // this configuration.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }

    }
}
