package com.jx.cmcc.ict.ibelieve.widget.scan.decording;

import android.app.Activity;

/**
 * Closes the scan screen (run by the inactivity timer).
 */
public final class FinishListener implements Runnable {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void run() {
		activityToFinish.finish();
	}
}
