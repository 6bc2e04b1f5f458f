/*
 * Configures the Universal Image Loader singleton unless AppState.shouldSkipInit returns true. The
 * configuration uses normal thread priority and keeps one size per image in memory. Disk cache
 * files are MD5-named, live under the context's cache directory and are kept for 15 days, and
 * tasks are processed newest first.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 
 * 说明： 图片加载工具类
 */
public class ImageLoaderInitializer {
	public static void initImageLoader(Context context) {
		if (!AppState.shouldSkipInit()) {
			// 15 * 24 * 60 * 60 = 1,296,000 seconds is the maximum age of a cached file.
			ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
					context).threadPriority(Thread.NORM_PRIORITY)// 设置线程的优先级
					.denyCacheImageMultipleSizesInMemory()
					// 防止缓存多套大小尺寸的图片到内存中
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					// 缓存文件的名字的生成规则
					.discCache(
							new LimitedAgeDiscCache(StorageUtils
									.getCacheDirectory(context), null,
									new Md5FileNameGenerator(),
									15 * 24 * 60 * 60L))// 磁盘缓存保留15天
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			ImageLoader.getInstance().init(configuration);

		}
	}
}
