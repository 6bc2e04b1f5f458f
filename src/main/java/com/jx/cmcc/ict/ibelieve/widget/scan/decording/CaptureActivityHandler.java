package com.jx.cmcc.ict.ibelieve.widget.scan.decording;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;

import java.util.Vector;

/**
 * Runs the scan on the screen's side: starts the preview and the decode thread, asks for a frame
 * to decode after each failure, and on success hands the result to the screen.
 * Message 8 (as the screen sends it) restarts the preview and the decoding.
 */
public final class CaptureActivityHandler extends Handler {

	public static final int DECODE = 1;
	public static final int DECODE_SUCCEEDED = 2;
	public static final int DECODE_FAILED = 3;
	public static final int QUIT = 4;
	public static final int RESTART_PREVIEW = 8;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		state = State.SUCCESS;
		activity.getCameraManager().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP));
			break;
		case DECODE_FAILED:
			state = State.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		activity.getCameraManager().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			activity.drawViewfinder();
		}
	}
}
