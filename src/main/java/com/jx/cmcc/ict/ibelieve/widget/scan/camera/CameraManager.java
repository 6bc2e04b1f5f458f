package com.jx.cmcc.ict.ibelieve.widget.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera for the code scanner: opens it onto the preview surface (turned for a portrait
 * screen), hands single preview frames to a decoder and gives the square frame the code must sit
 * in, on screen and in preview pixels.
 */
public final class CameraManager {

	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Point previewResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters == null ? null : parameters.getPreviewSize();
			// The preview runs landscape; a portrait screen sees it turned by 90 degrees.
			previewResolution = size == null ? new Point(screenResolution.y, screenResolution.x) : new Point(size.width, size.height);
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (arg1 width, arg2 height, obj the bytes). */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					if (handler != null) {
						handler.obtainMessage(what, previewResolution.x, previewResolution.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/** The square, centred on the screen, 5/8 of its shorter side; null while the camera is closed. */
	public synchronized Rect getFramingRect() {
		if (camera == null || screenResolution == null) {
			return null;
		}
		if (framingRect == null) {
			int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The framing square in the coordinates of the portrait-turned preview frame. */
	public synchronized Rect getFramingRectInPreview() {
		Rect frame = getFramingRect();
		if (frame == null) {
			return null;
		}
		if (framingRectInPreview == null) {
			// Turned preview: its width runs along the screen's height and the other way round.
			int previewWidth = previewResolution.y;
			int previewHeight = previewResolution.x;
			framingRectInPreview = new Rect(frame.left * previewWidth / screenResolution.x,
					frame.top * previewHeight / screenResolution.y,
					frame.right * previewWidth / screenResolution.x,
					frame.bottom * previewHeight / screenResolution.y);
		}
		return framingRectInPreview;
	}

	/** A luminance source over the framing square of a frame already turned to portrait. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		rect = new Rect(Math.max(0, rect.left), Math.max(0, rect.top), Math.min(width, rect.right), Math.min(height, rect.bottom));
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}
}
