package com.jx.cmcc.ict.ibelieve.widget.scan.decording;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;
import com.jx.cmcc.ict.ibelieve.widget.scan.view.ViewfinderResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread: turns each preview frame to portrait, reads a code in the framing square and
 * reports success (with the result and a picture of the square) or failure to the screen's handler.
 */
final class DecodeThread extends Thread {

	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(activity.getViewfinderView()));
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		final MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == CaptureActivityHandler.DECODE) {
					decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == CaptureActivityHandler.QUIT) {
					Looper.myLooper().quit();
				}
			}
		};
		handlerInitLatch.countDown();
		Looper.loop();
	}

	private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
		Handler target = activity.getHandler();
		if (target == null) {
			return;
		}
		// The frame comes landscape; turn it to portrait as the screen shows it.
		byte[] rotated = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotated, height, width);
		if (source != null) {
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		if (rawResult != null) {
			Message message = Message.obtain(target, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			int[] pixels = source.renderThumbnail();
			Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			bundle.putParcelable(BARCODE_BITMAP, bitmap);
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(target, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
