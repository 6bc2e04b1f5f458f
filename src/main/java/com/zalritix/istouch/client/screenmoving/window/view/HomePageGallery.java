package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The home screen's poster carousel: after start() it moves on by one poster every few seconds
 * while its state is on (setState); destroy() ends that.
 */
@SuppressWarnings("deprecation")
public class HomePageGallery extends Gallery {

	private static final long INTERVAL = 4000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning = false;
	private boolean mState = true;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			if (mState && getAdapter() != null && getCount() > 1) {
				setSelection(getSelectedItemPosition() + 1, true);
			}
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public HomePageGallery(Context context) {
		super(context);
	}

	public HomePageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mNext, INTERVAL);
		}
	}

	public void setState(boolean on) {
		mState = on;
	}

	public void destroy() {
		mRunning = false;
		mHandler.removeCallbacks(mNext);
	}
}
