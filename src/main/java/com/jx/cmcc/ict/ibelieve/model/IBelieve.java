/*
 * Application subclass whose onCreate records the version name, stores the instance as a static
 * context and sets a restore flag from preferences; the static helpers then build on that shared
 * state. getUserAgent lazily builds and caches a user-agent string from package info and device
 * build fields. Other helpers look up the version, check a token and credentials in the default
 * SharedPreferences, send local broadcasts, and hand post-upload events to a single static
 * listener, raising a refresh flag when that fails. getContext and getUserAgent depend on onCreate
 * having run first.
 */
package com.jx.cmcc.ict.ibelieve.model;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.Locale;

public class IBelieve extends Application {
	/**
	 * Keys into the default SharedPreferences read by hasValidWPComCredentials and
	 * getWPComAuthToken; changing a value leaves entries stored under the old key unreadable here.
	 */
	public static final String WPCOM_USERNAME_PREFERENCE = "wp_pref_wpcom_username";
	public static final String WPCOM_PASSWORD_PREFERENCE = "wp_pref_wpcom_password";
	public static final String ACCESS_TOKEN_PREFERENCE = "wp_pref_wpcom_access_token";

	/**
	 * Prefix of the user agent; getUserAgent also returns it alone when the package lookup fails.
	 */
	private static final String USER_AGENT_APPNAME = "wp-android";

	/**
	 * Set once in onCreate from getVersionName, so it is an empty string, not null, when no
	 * version is found.
	 */
	public static String versionName;
	/**
	 * Cached by the first getUserAgent call that finds the package; stays null after a
	 * NameNotFoundException, so the next call tries again.
	 */
	private static String mUserAgent;

	/**
	 * The Application instance itself, assigned in onCreate; null before that, and getContext
	 * passes that null on.
	 */
	private static Context mContext;

	/**
	 * Action strings for sendLocalBroadcast; receivers must register for these exact strings to be
	 * notified.
	 */
	public static final String BROADCAST_ACTION_XMLRPC_INVALID_CREDENTIALS = "XMLRPC_INVALID_CREDENTIALS";
	public static final String BROADCAST_ACTION_XMLRPC_INVALID_SSL_CERTIFICATE = "INVALID_SSL_CERTIFICATE";
	public static final String BROADCAST_ACTION_XMLRPC_TWO_FA_AUTH = "TWO_FA_AUTH";
	public static final String BROADCAST_ACTION_REFRESH_MENU_PRESSED = "REFRESH_MENU_PRESSED";
	public static final String BROADCAST_ACTION_XMLRPC_LOGIN_LIMIT = "LOGIN_LIMIT";
	public static final String BROADCAST_ACTION_SIGNOUT = "wp-signout";

	/**
	 * Raised by postUploaded when no listener is set or the listener throws; this class never sets
	 * it back to false.
	 */
	public static boolean postsShouldRefresh = false;
	public static boolean shouldRestoreSelectedActivity = false;

	/**
	 * Only one listener is held; setOnPostUploadedListener replaces any earlier one.
	 */
	public static OnPostUploadedListener onPostUploadedListener = null;

	public static interface OnPostUploadedListener {
		void OnPostUploaded(int localPostId, String remotePostId, boolean isPage);
	}

	/**
	 * Enables Strict Mode for the entire application to help debug poor coding
	 * practices.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void enableStrictMode() {
		// The thread policy logs and flashes the screen on disk reads, disk writes and network use
		// on the calling thread; the VM policy only logs leaked activities, SQLite objects,
		// closables and registrations.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().penaltyFlashScreen().build());
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectActivityLeaks().detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects()
						.detectLeakedRegistrationObjects().penaltyLog()
						.build());
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return mContext;
	}

	/**
	 * A user agent to use when interacting with web services.
	 */
	public static String getUserAgent() {
		// Result shape: appName/versionName (Android release; locale; manufacturer model/product).
		if (mUserAgent == null) {
			String appName = USER_AGENT_APPNAME;
			PackageInfo pInfo;
			try {
				// Throws NullPointerException if called before onCreate has set the context.
				String packageName = getContext().getApplicationInfo().packageName;
				pInfo = getContext().getPackageManager().getPackageInfo(
						packageName, 0);
			} catch (NameNotFoundException e) {
				// Only the bare app name is returned here, and nothing is cached.
				return appName;
			}

			String appVersion = pInfo.versionName;
			String wprefphone = "(" + "Android" + " " + Build.VERSION.RELEASE
					+ "; " + Locale.getDefault().toString() + "; "
					+ Build.MANUFACTURER + " " + Build.MODEL + "/"
					+ Build.PRODUCT + ")";
			// Built once and cached, so a locale change after the first call is not reflected.
			mUserAgent = appName + "/" + appVersion + " " + wprefphone;
		}
		return mUserAgent;
	}

	/**
	 * Never returns null: an unknown package or a null versionName both yield an empty string.
	 */
	public static String getVersionName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			if (packageInfo.versionName == null) { return ""; }
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {}

		return versionName;
	}

	public static String getWPComAuthToken(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Null when no token has been stored.
		return settings.getString(ACCESS_TOKEN_PREFERENCE, null);
	}

	public static boolean hasValidWPComCredentials(Context ctx) {
		String username, password;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		username = settings.getString(WPCOM_USERNAME_PREFERENCE, null);
		password = settings.getString(WPCOM_PASSWORD_PREFERENCE, null);

		// True only when both entries exist; an empty stored string still counts as present.
		return !(username == null || password == null);
	}

	/**
	 * Forwards to the registered listener; when none is set, or it throws any Exception, the
	 * exception is swallowed and postsShouldRefresh is raised instead.
	 */
	public static void postUploaded(int localPostId, String remotePostId, boolean isPage) {
		if (onPostUploadedListener != null) {
			try {
				onPostUploadedListener.OnPostUploaded(localPostId, remotePostId, isPage);
			} catch (Exception e) {
				postsShouldRefresh = true;
			}
		} else {
			postsShouldRefresh = true;
		}
	}

	/**
	 * A helper function which sends a broadcast using the Android local
	 * broadcast manager.
	 *
	 * @param ctx    the application context
	 * @param action the message to broadcast
	 * @return true if the intent was successfully sent.
	 */
	public static boolean sendLocalBroadcast(Context ctx, String action) {
		// A null context or a null or empty action returns false without sending.
		if (ctx == null || TextUtils.isEmpty(action)) { return false; }
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
		Intent intent = new Intent();
		intent.setAction(action);
		// Returns the local broadcast manager's result, which is false when no registered receiver
		// matched the action.
		return localBroadcastManager.sendBroadcast(intent);
	}

	public static void setOnPostUploadedListener(OnPostUploadedListener onPostUploadedListener) {
		IBelieve.onPostUploadedListener = onPostUploadedListener;
	}

	@Override
    public void onCreate() {
		// getVersionName receives the context directly, so it works even though mContext is only
		// assigned on the next line.
		versionName = getVersionName(this);
		mContext = this;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// -1 is the default when no entry exists, so any stored value of 0 or more sets the
		// restore flag.
		int lastActivity = settings.getInt("wp_pref_last_activity", -1);
		if (lastActivity >= 0) {
			IBelieve.shouldRestoreSelectedActivity = true;
		}
        super.onCreate();
    }

    /**
     * Static Volley image loader and request queue shared across the app; this class never assigns
     * them, so they stay null until set from outside.
     */
    public static ImageLoader imageLoader;

    public static RequestQueue requestQueue;
}
