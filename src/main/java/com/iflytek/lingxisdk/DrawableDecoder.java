/*
 * Turns an image stream into a Drawable sized for the current screen. decodeDrawable asks
 * decodeBitmap to decode the stream, which also fills a padding Rect. Plain bitmaps are stamped
 * with the device density and rescaled by screen width over 720, while nine-patch bitmaps are left
 * unscaled so their chunk still matches the pixels. The result is wrapped in a NinePatchDrawable
 * when a valid chunk is present, and in a BitmapDrawable otherwise.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;

public class DrawableDecoder {

	private static int defaultScale = 0;

	public static Drawable decodeDrawable( Context context, TypedValue value,
	InputStream is, String srcName, BitmapFactory.Options opts ) {
		Drawable drawable = null;
		Bitmap bitmap = null;
		// A null stream yields a null Drawable, and so does a stream that fails to decode.
		if (is != null) {
			Rect padding = new Rect();

			bitmap = decodeBitmap(context, value, is, padding, opts == null ? new BitmapFactory.Options()
					: opts);
			if (null != bitmap) {
				byte[] chunk = bitmap.getNinePatchChunk();
				if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
					drawable = createDrawable(context, bitmap, chunk, padding, srcName);
				} else {
					drawable = createDrawable(context, bitmap, null, null, srcName);
				}
			}
		}

		return drawable;
	}

	
	public static Bitmap decodeBitmap( Context context, TypedValue value, InputStream is,
	Rect rect, BitmapFactory.Options opts ) {
		Bitmap bmp = BitmapFactory.decodeStream(is, rect, opts == null ? new BitmapFactory.Options()
				: opts);
		byte[] buffers = bmp != null ? bmp.getNinePatchChunk() : null;
		if (null != bmp && !NinePatch.isNinePatchChunk(buffers)) {
			// Converts the density scale factor to dpi; for example, 3.0 * 160 = 480.
			int density = (int) (context.getResources().getDisplayMetrics().density * 160.0f);
			if (density != 0) {
				if (bmp.getDensity() != density) {
					bmp.setDensity(density);
				}
			}
			// Screen width over a 720-pixel baseline: a width of 1080 gives 1.5, and 720 gives
			// 1.0.
			float scale = (float) ((double) (getScreenWidth(context)) * 1.0D / 720);
			bmp = scaleBitmap(bmp, scale);
		}

		return bmp;
	}

	private static Bitmap scaleBitmap( Bitmap bmp, float scale ) {
		Bitmap result = null;
		// Factors strictly between 0.9 and 1.1 leave the bitmap untouched, so 1.0 skips the copy;
		// a factor of 1.5 turns a 100x40 bitmap into 150x60.
		if (scale > 0.0f && scale <= 0.9 || scale >= 1.1) {
			int newW = (int) ((double) bmp.getWidth() * (double) scale + 0.5D);
			int newH = (int) ((double) bmp.getHeight() * (double) scale + 0.5D);
			if (newW > 0 && newH > 0) {
				result = Bitmap.createScaledBitmap(bmp, newW, newH, true);
				// The source is recycled only when a new bitmap was created, so the caller never
				// gets back a recycled object.
				if (result != bmp) {
					bmp.recycle();
					bmp = null;
				}
			}
		}

		return bmp == null || result != null ? result : bmp;
	}
	
	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	private static Drawable createDrawable( Context context, Bitmap bitmap, byte[] chunk,
	Rect padding, String srcName ) {
		Drawable drawable = null;
		if (chunk != null) {
			drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, padding,
					srcName);
		} else {
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		}
		return drawable;
	}
}
