/*
 * Acts as a routing screen. On creation it reads the "first" flag from the "prefs" preferences,
 * which defaults to true when absent. When the flag is true it starts GuideActivity, otherwise
 * WelcomeSplashActivity, and it finishes itself in both cases.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jx.cmcc.ict.ibelieve.R;

public class MainGuideActivity extends Activity {

	private SharedPreferences preferences;
	private Intent intent;
	private boolean firstLaunch;
	
	/**
	 * 判断是否为第一次启动，若第一次启动则启动引导页面，
	 * 若不是第一次则直接启动欢迎页
	 */
	@SuppressLint("CommitPrefEdits")
	private void startNextActivity() {
		intent = new Intent();
		preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// This screen only reads "first" and never writes it, so GuideActivity keeps being chosen
		// until some other code stores false.
		firstLaunch = preferences.getBoolean("first", true);
		if (firstLaunch) {
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			intent.setClass(this, WelcomeSplashActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super.onKeyDown, so the base class key
		// handling is skipped while this screen is up.
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guide);
		startNextActivity();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
