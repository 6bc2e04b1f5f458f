package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gallery's picture loader: a memory cache, a file cache in the app's cache folder and a
 * small thread pool, set up when it is created.
 */
public class ImageLoader {

	private final MemoryCache memoryCache = new MemoryCache();

	private final FileCache fileCache;

	private final ExecutorService executorService = Executors.newFixedThreadPool(5);

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}
}
