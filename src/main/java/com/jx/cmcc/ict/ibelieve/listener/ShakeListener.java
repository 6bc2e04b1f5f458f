package com.jx.cmcc.ict.ibelieve.listener;

import android.content.Context;

import unnamed.ShakeDetector;

/**
 * Shake detection for the park and the offers screens: listens from construction on; stop() and
 * start() pause and resume it. The accelerometer work is done by ShakeDetector.
 */
public class ShakeListener {

	public interface OnShakeListener {
		void onShake();
	}

	private final ShakeDetector detector;

	public ShakeListener(Context context) {
		detector = new ShakeDetector(context);
	}

	public void start() {
		detector.register();
	}

	public void stop() {
		detector.unregister();
	}

	public void setOnShakeListener(final OnShakeListener listener) {
		detector.setShakeListener(listener == null ? null : new ShakeDetector.ShakeListener() {
			@Override
			public void onShake() {
				listener.onShake();
			}
		});
	}
}
