package com.zalritix.istouch.client.screenmoving.window;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

/**
 * Base of the module's screens: a handler whose messages go to handlerMessages, the support
 * fragment manager, and init() called from onCreate (screens set their layout there).
 */
public class BaseActivity extends FragmentActivity {

	protected final String TAG = getClass().getSimpleName();

	protected Context context;
	protected FragmentManager fragmentManager;
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handlerMessages(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		fragmentManager = getSupportFragmentManager();
		init();
	}

	protected void init() {
	}

	protected void handlerMessages(Message msg) {
	}

	/** Lets the screen draw under the status bar (on) or not. */
	protected void setTranslucentStatus(boolean on) {
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
