/*
 * Static wrapper around the ImageLoader singleton. disPlay loads a URI into an ImageAware with one
 * fixed set of options, and the other methods pass through to the loader's cache and lifecycle
 * controls.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class UniversalImageLoadTool {
	
	/**
	 * This is the library singleton, shared with any other caller. checkImageLoader reports
	 * whether it has been initialised with a configuration.
	 */
	private static ImageLoader imageLoader=ImageLoader.getInstance();	// 获取ImageLoader

	public static ImageLoader getImageLoader(){
		return imageLoader;
	}
	
	public static boolean checkImageLoader(){
		return imageLoader.isInited();
	}
	
	public static void disPlay(String uri, ImageAware imageAware,int defaultImageResId){
		// A single resource id covers the loading, empty-URI and failure states. Images are cached
		// in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultImageResId) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(defaultImageResId)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(defaultImageResId) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在磁盘中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build(); // 构建完成
		imageLoader.displayImage(uri, imageAware, options);
	}
	
	public static void clear(){
		// Empties the memory cache and the disc cache, so later displays load their images again.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}
	
	public static void resume(){
		imageLoader.resume();
	}
	
	public static void pause(){
		imageLoader.pause();
	}
	
	public static void stop(){
		imageLoader.stop();
	}
	
	public static void destroy(){
		imageLoader.destroy();
	}
}
