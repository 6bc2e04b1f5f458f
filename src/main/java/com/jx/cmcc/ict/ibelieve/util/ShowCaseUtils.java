package com.jx.cmcc.ict.ibelieve.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

/**
 * One-time guides laid over a screen.
 */
public class ShowCaseUtils {

	/**
	 * Once per install: dims the screen and points below the head picture, telling the user it
	 * can be changed. A tap anywhere closes the guide for good.
	 */
	public static void showSetHeadGuide(Activity activity, View target, final ViewGroup decorView) {
		final SharePreferenceUtil prefs = new SharePreferenceUtil(activity);
		if (prefs.getIsShowSetHeadGuideDone()) {
			return;
		}
		final FrameLayout overlay = new FrameLayout(activity);
		overlay.setBackgroundColor(Color.parseColor("#99000000"));
		TextView tip = new TextView(activity);
		tip.setText(R.string.guide_set_head);
		tip.setTextColor(Color.WHITE);
		int[] location = new int[2];
		target.getLocationInWindow(location);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = location[0];
		lp.topMargin = location[1] + target.getHeight();
		overlay.addView(tip, lp);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decorView.removeView(overlay);
				prefs.saveIsShowSetHeadGuide(true);
			}
		});
		decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
