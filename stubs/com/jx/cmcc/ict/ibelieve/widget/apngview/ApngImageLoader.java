/*
 * Stand-in for the bundled animated-PNG view library (not served): loads the image through the
 * served image loader and shows it as an ApngDrawable (its default frame).
 */
package com.jx.cmcc.ict.ibelieve.widget.apngview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ApngImageLoader {

	private static ApngImageLoader instance;

	/** numPlays 0 plays forever; showLastFrameOnStop keeps the last frame shown when it stops. */
	public static class ApngConfig {
		public final int numPlays;
		public final boolean showLastFrameOnStop;

		public ApngConfig(int numPlays, boolean showLastFrameOnStop) {
			this.numPlays = numPlays;
			this.showLastFrameOnStop = showLastFrameOnStop;
		}
	}

	public static synchronized ApngImageLoader getInstance() {
		if (instance == null) {
			instance = new ApngImageLoader();
		}
		return instance;
	}

	public void displayApng(String uri, final ImageView imageView, final ApngConfig config) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		loader.loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					ApngDrawable drawable = new ApngDrawable(imageView.getResources(), loadedImage, config);
					imageView.setImageDrawable(drawable);
					drawable.start();
				}
			}
		});
	}
}
