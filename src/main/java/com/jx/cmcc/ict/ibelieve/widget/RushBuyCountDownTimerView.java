package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left of a flash sale as hh:mm:ss and counts it down each second once started,
 * stopping at 00:00:00.
 */
public class RushBuyCountDownTimerView extends TextView {

	private long secondsLeft;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (secondsLeft > 0) {
				secondsLeft--;
				show();
				if (secondsLeft > 0) {
					postDelayed(this, 1000);
				}
			}
		}
	};

	public RushBuyCountDownTimerView(Context context) {
		super(context);
	}

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTime(int hour, int min, int sec) {
		secondsLeft = Math.max(0, hour * 3600L + min * 60L + sec);
		show();
	}

	public void start() {
		removeCallbacks(tick);
		postDelayed(tick, 1000);
	}

	private void show() {
		setText(String.format(Locale.US, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft % 3600 / 60, secondsLeft % 60));
	}
}
