package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.view.View;

/**
 * A screen's default click handler: a click on a view wired to it (the title bar's back button)
 * closes the screen.
 */
public class BaseClickListener implements View.OnClickListener {

	private final Activity activity;

	public BaseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
