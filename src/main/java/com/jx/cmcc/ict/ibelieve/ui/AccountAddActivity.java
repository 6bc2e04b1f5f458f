/*
 * Presents a menu of account types the user can add, routing every row through one onClick switch
 * to a query screen with title and search_type extras. The vehicle entry first checks that a
 * separate traffic app is installed and new enough, and otherwise offers a download dialog. A
 * download helper is rebuilt on each onResume, and its two broadcast receivers are registered
 * there and unregistered in onPause. The static accessor hands the current helper to outside code.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.tencent.android.tpush.XGPushManager;

import unnamed.DownloadHelper;
import unnamed.InstallNegativeListener;
import unnamed.InstallPositiveListener;
import unnamed.UpgradeNegativeListener;
import unnamed.UpgradePositiveListener;
import unnamed.UrlSigner;

public class AccountAddActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	/**
	 * Replaced with a new instance on every onResume and null before the first one, so onPause and
	 * getDownloadHelper depend on onResume having run.
	 */
	private DownloadHelper downloadHelper;
	
	/**
	 * Static accessor returning the given activity's current helper, or null if that activity has
	 * not yet been resumed.
	 */
	public static DownloadHelper getDownloadHelper(AccountAddActivity activity) {
		return activity.downloadHelper;
	}
	/**
	 * Every row id registered here also needs a case in onClick; an id without a case falls
	 * through to default and does nothing.
	 */
	private void initViews() {
		backButton = (Button) findViewById(2131296330);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(2131296332);
		titleView.setText("添加账户");
		
		LinearLayout layout = null;
		
		layout = (LinearLayout) findViewById(2131296301);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296302);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296303);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296304);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296305);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296309);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296310);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296311);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296306);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296307);
		layout.setOnClickListener(this);
		layout = (LinearLayout) findViewById(2131296308);
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		Bundle bundle = null;
		// The first case matches the id the back button was looked up by, and the remaining cases
		// match the rows registered in initViews.
		switch (view.getId()) {
		case 2131296330:
			finish();
			break;
		case 2131296301://水费
			// The water, electricity and gas cases open the same activity and differ only in their
			// title and type strings. Every add entry passes search_type 2.
			bundle = new Bundle();
			bundle.putString("title", "添加水表");
			bundle.putString("type", "water");
			bundle.putInt("search_type",2);
			intent = new Intent().setClass(getApplicationContext(), ServiceWaterElectronicGasActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		case 2131296302://电费
			bundle = new Bundle();
			bundle.putString("title", "添加电表");
			bundle.putString("type", "electronic");
			bundle.putInt("search_type",2);
			intent = new Intent().setClass(getApplicationContext(), ServiceWaterElectronicGasActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		case 2131296303://煤气费
			bundle = new Bundle();
			bundle.putString("title", "添加煤气账户");
			bundle.putString("type", "gas");
			bundle.putInt("search_type",2);
			intent = new Intent().setClass(getApplicationContext(), ServiceWaterElectronicGasActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		case 2131296304://车辆违章
			bundle = new Bundle();
			// Three outcomes: if the app is not installed, the install dialog appears. If it is
			// installed with version code 1 or lower, the upgrade dialog appears. If its version
			// code is 2 or higher, the violation screen opens directly.
			if (UrlSigner.isAppInstalled(getApplicationContext(), "com.cmcc.jx.ict.its")) {
				int version = UrlSigner.getAppVersionCode(getApplicationContext(), "com.cmcc.jx.ict.its");
				if (version > 1) {
					bundle.putString("title", "添加违章账户");
					bundle.putString("type", "car");
					bundle.putInt("search_type",2);
					intent = new Intent().setClass(getApplicationContext(), ServiceWeizActivity.class).putExtras(bundle);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = null;
					// The constructor that takes the holo light theme needs API 11, so older
					// devices fall back to the default builder.
					if (Build.VERSION.SDK_INT >= 11)
						builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
					else
						builder = new AlertDialog.Builder(this);

					builder.setTitle("下载智能交通");
					builder.setMessage("您安装的\"智能交通\"客户端版本过低, 请重新下载安装");
					builder.setPositiveButton("下载", new UpgradePositiveListener(this));
					builder.setNegativeButton("取消", new UpgradeNegativeListener(this));
					builder.show();
				}
			} else {
				AlertDialog.Builder builder = null;
				if (Build.VERSION.SDK_INT >= 11)
					builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				else
					builder = new AlertDialog.Builder(this);

				builder.setTitle("下载智能交通");
				builder.setMessage("您未安装\"智能交通\"客户端, 是否下载安装?");
				builder.setPositiveButton("下载", new InstallPositiveListener(this));
				builder.setNegativeButton("取消", new InstallNegativeListener(this));
				builder.show();
			}
			break;
		case 2131296305://公交账户
			// The bus and social-insurance entries put no type extra in the bundle, only a title
			// and search_type.
			bundle = new Bundle();
			bundle.putString("title", "添加公交账户");
			bundle.putInt("search_type",2);
			intent = new Intent().setClass(getApplicationContext(), ServiceBusQueryActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		case 2131296306://社保账户
			bundle = new Bundle();
			bundle.putString("title", "添加社保账户");
			bundle.putInt("search_type",2);
			intent = new Intent().setClass(getApplicationContext(), ServiceInsuranceQueryActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		// These five rows only show a placeholder toast and open no screen.
		case 2131296307:
			Toast.makeText(getApplicationContext(), "开发中..", Toast.LENGTH_SHORT).show();
			break;
		case 2131296308:
			Toast.makeText(getApplicationContext(), "开发中..", Toast.LENGTH_SHORT).show();
			break;
		case 2131296309:
			Toast.makeText(getApplicationContext(), "开发中..", Toast.LENGTH_SHORT).show();
			break;
		case 2131296310:
			Toast.makeText(getApplicationContext(), "开发中..", Toast.LENGTH_SHORT).show();
			break;
		case 2131296311:
			Toast.makeText(getApplicationContext(), "开发中..", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903041);
		initViews();
    }

	@Override
	public void onPause() {
		super.onPause();
		// The receivers registered in onResume are removed here; the next resume registers new ones.
		unregisterReceiver(downloadHelper.completeReceiver);
		unregisterReceiver(downloadHelper.clickReceiver);
		XGPushManager.onActivityStoped(this);
		// Agent exceptions are printed and swallowed so the lifecycle callback still completes
		// when the probe throws.
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		// A new helper is built on every resume. The previous helper's receivers must already have
		// been unregistered in onPause, or they would stay registered alongside the new ones.
		downloadHelper = new DownloadHelper(this, getResources().getString(2131493098));
		IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadHelper.completeReceiver, downloadFilter);
		downloadFilter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		// Both receivers are registered before super.onResume, and each has a matching
		// unregisterReceiver call in onPause.
		registerReceiver(downloadHelper.clickReceiver, downloadFilter);
		DownloadHelper.prepare();
		
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
