/*
 * Stand-in for the bundled image-crop library (not served): there is no crop frame to drag; the
 * largest centred part of the image (data Uri) with the asked aspect ("aspect_x":"aspect_y") is
 * written as JPEG to MediaStore.EXTRA_OUTPUT and returned with RESULT_OK.
 */
package com.jx.cmcc.ict.ibelieve.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		int aspectX = intent.getIntExtra("aspect_x", 0);
		int aspectY = intent.getIntExtra("aspect_y", 0);
		try {
			Bitmap bitmap;
			InputStream in = getContentResolver().openInputStream(source);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (aspectX > 0 && aspectY > 0) {
				if (width * aspectY > height * aspectX) {
					width = height * aspectX / aspectY;
				} else {
					height = width * aspectY / aspectX;
				}
			}
			Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
			OutputStream out = getContentResolver().openOutputStream(output);
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
