/*
 * Stand-in for the bundled image-crop library (not served): reads the cropped image's location from
 * the result of CropImageActivity.
 */
package com.jx.cmcc.ict.ibelieve.widget.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {

	public static Uri getOutput(Intent result) {
		return result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}
}
