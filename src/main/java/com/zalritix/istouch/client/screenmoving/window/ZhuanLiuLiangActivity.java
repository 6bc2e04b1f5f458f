/*
 * Screen that sets its layout in onCreate rather than init, then places a TitleFragment with the
 * fixed title 赚流量. Back key presses are logged and then passed on to the default handling.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;

public class ZhuanLiuLiangActivity extends BaseActivity {

	private final String TAG = ZhuanLiuLiangActivity.class.getSimpleName();
	private ImageView imageback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zalritix_zhuan_liu_liang_layout);

		setDefaultFragment();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		Log.i(TAG, "initView start ");
		Log.i(TAG, "initView end");
	}

	private void setDefaultFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		TitleFragment titleFragment = new TitleFragment();
		Bundle bundleTitle = new Bundle();
		bundleTitle.putBoolean("show_animat", true);
		bundleTitle.putString("title", "赚流量");
		// A Bundle keeps the last value put for each key, so this false replaces the earlier true
		// and the title is shown without animation.
		bundleTitle.putBoolean("show_animat", false);
		titleFragment.setArguments(bundleTitle);
		fragmentTransaction.replace(R.id.title_layout, titleFragment);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.i(TAG, "onKeyDown KEYCODE_BACK");
			break;

		default:
			break;
		}
		// Back is only logged and never consumed here, so the superclass still decides what
		// happens.
		return super.onKeyDown(keyCode, event);
	}

}
