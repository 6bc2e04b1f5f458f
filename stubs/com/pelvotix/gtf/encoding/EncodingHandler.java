/*
 * Stand-in for the counter-pay SDK's code painter (absent): draws the pay code as a CODE-128 barcode
 * or a QR code bitmap (black on white) with the served zxing core.
 */
package com.pelvotix.gtf.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class EncodingHandler {
	public static Bitmap createBarCodeByEncode(String content, int width, int height) throws WriterException {
		return paint(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, null));
	}

	public static Bitmap createQRCodeByEncoding(String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		return paint(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
	}

	private static Bitmap paint(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
