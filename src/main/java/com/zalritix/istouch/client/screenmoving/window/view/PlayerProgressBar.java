package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The players' buffering indicator: a horizontal bar from 0 to 100.
 */
public class PlayerProgressBar extends ProgressBar {

	public PlayerProgressBar(Context context) {
		this(context, null);
	}

	public PlayerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
