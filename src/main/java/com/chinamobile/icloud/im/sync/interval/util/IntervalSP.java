/*
 * Stores interval sync settings and login credentials in one private SharedPreferences file
 * through static helpers. It holds sync mode flags, the auto sync type with its start time, and
 * the auth fields that fetchAuth rebuilds into an Auth. Every write uses commit, so it finishes
 * before returning and reports whether it was stored. Readers fall back to -1 or false when a key
 * was never written.
 */
package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.Auth;

public class IntervalSP {

	public static boolean saveSyncMode(Context context,int mode){
		return getSP(context).edit().putInt("sync_mode", mode).commit();
	}
	public static int getSyncMode(Context context){
		return getSP(context).getInt("sync_mode", -1);
	}
	public static boolean saveIntervalSyncMode(Context context,int mode){
		return getSP(context).edit().putInt("interval_sync_mode", mode).commit();
	}
	public static int getIntervalSyncMode(Context context){
		return getSP(context).getInt("interval_sync_mode", -1);
	}
	public static boolean getEnableAutoSync(Context context) {
		SharedPreferences s = getSP(context);
		
		return s.getBoolean("enable_auto_sync_status", false);
	}
	
	public static boolean saveEnableAutoSync(Context context,boolean enable) {
		SharedPreferences s = getSP(context);
		
		return s.edit().putBoolean("enable_auto_sync_status", enable).commit();
	}
	
	public static boolean getSyncWifiEnable(Context context) {
		SharedPreferences s = getSP(context);
		
		return s.getBoolean("enable_auto_sync_wifi", false);
	}
	
	public static boolean saveSyncWifiEnable(Context context,boolean enable) {
		SharedPreferences s = getSP(context);
		
		return s.edit().putBoolean("enable_auto_sync_wifi", enable).commit();
	}

	/**
	 * Type and start time go into one editor and one commit, so they are saved together or not at
	 * all.
	 */
	public static boolean saveAutoSyncIntervalData(Context context,long startTime,int type){
		return getSP(context).edit().putInt("sync_type", type).putLong("sync_starttime", startTime).commit();
	}
	
	public static int getAutoSyncInterval(Context context){
		return getSP(context).getInt("sync_type", -1);
	}
	
	public static long getAutoSyncIntervalTime(Context context){
		return getSP(context).getLong("sync_starttime", -1L);
	}
	
	public static boolean clearAuthSyncIntervalData(Context context){
		// Resets both keys to the same -1 defaults the getters return for missing keys, so a
		// cleared store reads like a fresh one.
		return getSP(context).edit().putInt("sync_type", -1).putLong("sync_starttime", -1).commit();
	}

	public static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences("interval_sync_perfence",
				Context.MODE_PRIVATE);
	}

	public static Auth fetchAuth(Context context) {
		SharedPreferences sp = getSP(context);
		Auth auth = new Auth();
		auth.setUserId(sp.getString("userid", null));
		auth.setSession(sp.getString("session", null));
		auth.setApkVersion(sp.getString("version", null));
		auth.setChannelId(sp.getString("channel", null));
		auth.setDeviceId(sp.getString("deviceid", null));
		auth.setUsername(sp.getString("username", null));
		auth.setThirdPart(sp.getBoolean("thirdpart", false));
		// Session, device id and version are all required; if any is null or empty the result is
		// null, and ContactChangedHandler then skips syncing. User id, username and channel may
		// still be empty.
		if (TextUtils.isEmpty(auth.getSession())
				|| TextUtils.isEmpty(auth.getDeviceId())
				|| TextUtils.isEmpty(auth.getApkVersion())) {
			return null;
		}

		return auth;
	}

	public static void saveAuth(Context context, Auth auth) {
		if (auth == null) {

			// Writes empty strings instead of removing keys; fetchAuth treats empty as missing, so
			// it returns null after this call.
			getSP(context).edit().putString("userid", "")
					.putString("username", "").putString("session", "")
					.putString("token", "").putString("channel", "")
					.putString("version", "").putString("deviceid", "")
					.putBoolean("thirdpart", false)
					.commit();

		} else {
			// The token is saved here but fetchAuth never reads it back into the Auth it builds.
			getSP(context).edit().putString("userid", auth.getUserId())
					.putString("username", auth.getUsername())
					.putString("session", auth.getSession())
					.putString("token", auth.getToken())
					.putString("channel", auth.getChannelId())
					.putString("version", auth.getApkVersion())
					.putString("deviceid", auth.getDeviceId())
					.putBoolean("thirdpart", auth.getThirdPart())
					.commit();

		}
	}
}
