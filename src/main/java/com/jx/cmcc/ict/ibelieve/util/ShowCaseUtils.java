package com.jx.cmcc.ict.ibelieve.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * One-time guides laid over a screen: a dimmed layer with a hint below the view it points at; a
 * tap anywhere removes it. Each guide shows once per install.
 */
public class ShowCaseUtils {
	private static final String PREFS = "showcase";
	private static final String KEY_SET_HEAD = "set_head_shown";

	/** Points at the head decoration: tapping it chooses a cartoon head and decoration. */
	public static void showSetHeadGuide(Activity activity, View target, ViewGroup decorView) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_SET_HEAD, false)) {
			return;
		}
		prefs.edit().putBoolean(KEY_SET_HEAD, true).apply();

		final FrameLayout layer = new FrameLayout(activity);
		layer.setBackgroundColor(Color.argb(0xa0, 0, 0, 0));
		TextView hint = new TextView(activity);
		hint.setText(R.string.mine_guide_set_head);
		hint.setTextColor(Color.WHITE);
		int[] location = new int[2];
		target.getLocationInWindow(location);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
		lp.leftMargin = location[0];
		lp.topMargin = location[1] + target.getHeight();
		layer.addView(hint, lp);
		layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) layer.getParent()).removeView(layer);
			}
		});
		decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
