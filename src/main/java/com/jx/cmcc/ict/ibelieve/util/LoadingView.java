/*
 * Draws a bitmap that spins. setDrawableResId decodes the image, resets the matrix and starts a
 * handler loop. Each step of the loop turns the matrix 10 degrees counter-clockwise about the
 * bitmap centre, redraws and runs again 20 ms later. Attaching the view restarts the loop if a
 * bitmap is set, and detaching removes pending messages to stop it.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("WrongCall")
public class LoadingView extends View {
	private Matrix matrix;
	private Bitmap bitmap;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// At 10 degrees per step and 20 ms per step, one full turn takes 36 steps, about 720
			// ms plus drawing time.
			matrix.postRotate(-10, bitmap.getWidth() / 2.0f,
					bitmap.getHeight() / 2.0f);
			invalidate();
			handler.sendEmptyMessageDelayed(msg.what, 20);
		}

	};

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableResId(int resId) {
		matrix = new Matrix();
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		handler.sendEmptyMessage(0);
		// Passes pixel sizes rather than measure specs, which works only because onMeasure ignores
		// its arguments.
		this.onMeasure(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// setDrawableResId must run before layout, because bitmap is null until then.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	};

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The hasMessages check keeps a second loop from starting, which would double the speed of
		// the spin.
		if (bitmap != null && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

}
