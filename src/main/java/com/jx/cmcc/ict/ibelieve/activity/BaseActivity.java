package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity {
	protected long startTime = 0;

	private boolean finished = false;

	protected View.OnClickListener clickListener = new BaseClickListener(this);

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy; moving or removing either call leaves the
		// tracker unbalanced.
		ActivityTracker.register(this);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Set only after the superclass finish has run.
		finished = true;
	}
}
