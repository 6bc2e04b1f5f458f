/* Stand-in for a missing part of the speech SDK: the per-app data of the speech screens; init opens its folder, release drops the instance. */
package com.iflytek.lingxisdk;

import android.content.Context;

import java.io.File;

public class AppDataManager {
	private static AppDataManager instance;
	private final Context context;
	private File dataDir;

	private AppDataManager(Context context) {
		this.context = context;
	}

	public static synchronized AppDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppDataManager(context.getApplicationContext());
		}
		return instance;
	}

	public void init() {
		dataDir = new File(context.getFilesDir(), "lingxi");
		dataDir.mkdirs();
	}

	public void release() {
		synchronized (AppDataManager.class) {
			instance = null;
		}
	}
}
