/*
 * Writes string settings into a private SharedPreferences file through one shared editor. init
 * must run before getInstance, which otherwise returns null, and each init call replaces the
 * instance. putSetting removes NUL characters from the value and commits synchronously, logging
 * any exception rather than throwing it.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置数据缓存
 * 
 * 
 */
public final class SettingStore {
	/**
	 * 配置数据
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static SettingStore instance;

	private SettingStore(Context context) {
		prefs = context.getSharedPreferences("com.iflytek.cmccFLYSETTING",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static synchronized void init(Context context) {
		instance = new SettingStore(context.getApplicationContext());
	}
	
	public static SettingStore getInstance() {
		return instance;
	}

	/**
	 * 保存配置
	 * 
	 * @param newVal
	 *            值
	 */
	public void putSetting(String key, String newVal) {
		if (newVal != null) {
			newVal = newVal.replace("\0", "");
		}

		try {
			editor.putString(key, newVal);
			editor.commit();
		} catch (Exception e) {
			Logger2.error("Setting", "setSetting(" + key + ", " + newVal + ")",
					e);
		}
	}
}
