/*
 * Stand-in for the bundled animated-PNG view library (not served): shows the image's default frame
 * (the frame every PNG decoder reads); start/stop only keep the running state.
 */
package com.jx.cmcc.ict.ibelieve.widget.apngview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ApngDrawable extends BitmapDrawable implements Animatable {

	private final ApngImageLoader.ApngConfig config;
	private boolean running;

	public ApngDrawable(Resources res, Bitmap bitmap, ApngImageLoader.ApngConfig config) {
		super(res, bitmap);
		this.config = config;
	}

	/** The animated drawable an ImageView shows, or null. */
	public static ApngDrawable getFromView(View view) {
		if (view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			if (drawable instanceof ApngDrawable) {
				return (ApngDrawable) drawable;
			}
		}
		return null;
	}

	@Override
	public void start() {
		running = true;
	}

	@Override
	public void stop() {
		running = false;
	}

	@Override
	public boolean isRunning() {
		return running;
	}
}
