/*
 * Launch screen that immediately forwards to one of two start activities, chosen by a stored flag,
 * and may clear a cached image folder on the way. In the same onCreate it configures a usage probe
 * agent, adds a launcher shortcut once, and runs a library initializer. Each step catches its own
 * exceptions, so one failing does not skip the next. The probe agent is then told of every resume
 * and pause.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.io.File;

import org.json.JSONObject;

import unnamed.WoxinInitializer;

/**
 * 启动欢迎界面
 * 
 */
public class MainGuideActivity extends Activity {
	private Intent intent;
	private String logTag = "MainGuideActivity";
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guide);
		// finish() inside the routing only marks the activity to close, so the probe, shortcut and
		// initializer steps below still run in this same onCreate call.
		routeToStartPage();
		initUeProb();
		try {
			prefs = getSharedPreferences("woxin_shortcut", MODE_PRIVATE);
			// The flag is written only after createShortcut runs; if shortcutExists reports true,
			// the flag stays false and the launcher query repeats on each launch.
			if (!prefs.getBoolean("done_shortcut", false) && !shortcutExists()) {
				createShortcut();
				prefs.edit().putBoolean("done_shortcut", true).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Kept in its own try so a failure in the shortcut step cannot skip this initializer.
		try {
			WoxinInitializer.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createShortcut() {
		try {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// duplicate=false asks the launcher not to add a second icon with the same name.
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(
							getApplicationContext(), R.drawable.woxin_icon));
			// The shortcut opens this activity again, so tapping it goes through the same routing
			// as a normal launch.
			Intent intent = new Intent(getApplicationContext(),
					MainGuideActivity.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean shortcutExists() {
		boolean isInstallShortcut = true;
		ContentResolver cr = getContentResolver();
		Uri CONTENT_URI = Uri
				.parse("content://com.android.launcher.settings/favorites?notify=true");
		try {
			String[] PROJECTION = new String[] { "title", "iconResource" };
			String SELECTION = "title=?";
			Cursor c = cr.query(CONTENT_URI, PROJECTION, SELECTION,
					new String[] { getString(R.string.app_name) }, null);
			// A null cursor or zero rows gives false; only at least one favorite titled with the
			// app name gives true.
			isInstallShortcut = c != null && c.getCount() > 0;
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			// 查询失败时视为快捷方式已存在
		}
		return isInstallShortcut;
	}

	/**
	 * 路由到启动页面
	 */
	@SuppressLint("CommitPrefEdits")
	private void routeToStartPage() {
		intent = new Intent();
		// When isFirstStartApp() returns false, GuideActivity opens and the woxin/image folder is
		// deleted; otherwise WelcomeSplashActivity opens and nothing is deleted.
		if (!new SharePreferenceUtil(MainGuideActivity.this).isFirstStartApp()) {
			intent.setClass(MainGuideActivity.this, GuideActivity.class);
			startActivity(intent);
			finish();
			try {
				// With no external storage directory, a fixed internal path is tried instead; a
				// folder that does not exist is left alone.
				if (Environment.getExternalStorageDirectory() != null) {
					File file = new File(Environment
							.getExternalStorageDirectory(), "woxin/image/");
					if (file != null && file.exists()) {
						Util.deleteRecursively(file);
					}
				} else {
					File file = new File("/mnt/innerDisk/woxin/image/");
					if (file != null && file.exists()) {
						Util.deleteRecursively(file);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			intent.setClass(MainGuideActivity.this, WelcomeSplashActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽按键
		return false;
	}

	void initUeProb() {
		try
		{
			final JSONObject config = new JSONObject();
			config.put("service_api", "http://trace.probe.example:8080/TRACEProbeService/accept");//选项
			config.put("proxy_addr", null);//选项
			config.put("proxy_port ", null);//选项
			config.put("session_timer ", 3000);//选项
			config.put("flag_get_location ", false);//选项
			config.put("upload_policy", 11);
			config.put("batch_policy", 11);
			// Called from onCreate, so the agent is configured before onResume below first reports
			// to it.
			UEProbAgent.InitialConfig(config);
		}
		catch (Exception exc)
		{
			Log.e(logTag, "UEProbActivity InitProb Exception");
			exc.printStackTrace();
		}
	}
	
	@Override
    public void onResume()
    {
        super.onResume();
        try{
        // Exceptions from the agent are printed and swallowed so they do not interrupt the
        // lifecycle callback.
        UEProbAgent.onResume(this);
        }catch (Exception exc)
		{
			exc.printStackTrace();
		} 
    }
	@Override
    public void onPause()
    {
        super.onPause();
        try{
        UEProbAgent.onPause(this);  
        }catch (Exception exc)
		{
			exc.printStackTrace();
		}         
    }
}
