/*
 * Scales a view along one axis, using the View scale setters on API 11 and later and, on older
 * versions, a zero-length ScaleAnimation kept after it ends; both methods do nothing for a null
 * view.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class VersionDiffUtils {
	
	// API 11 以下没有 setScaleX，用缩放动画代替
	public static void scaleX(View v, float value) {
		if (v != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				v.setScaleX(value);
			} else {
				// Pivots at 0.5 relative to the view scale it about its centre: value 0.5 on a 200
				// px wide view draws it 100 px wide, centred. The animation changes only drawing,
				// not layout bounds.
				ScaleAnimation animation = new ScaleAnimation(value, value,
						1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Duration 0 with fillAfter applies the final scale at once and keeps it after the
				// animation ends.
				animation.setDuration(0);
				animation.setFillAfter(true);
				v.startAnimation(animation);
			}
		}
	}

	// API 11 以下没有 setScaleY，用缩放动画代替
	public static void scaleY(View v, float value) {
		if (v != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				v.setScaleY(value);
			} else {
				// Same as scaleX, with the factor applied only to the Y axis.
				ScaleAnimation animation = new ScaleAnimation(1f, 1f,
						value, value, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(0);
				animation.setFillAfter(true);
				v.startAnimation(animation);
			}
		}
	}

}
