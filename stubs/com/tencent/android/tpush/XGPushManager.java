/*
 * Stand-in for the XG push SDK (not served). No push server is reached: registering keeps the
 * account and a per-install token in the app's preferences and tells the app's push receiver
 * through a broadcast, as the SDK's service would. Messages reach the receiver as broadcasts of
 * ACTION_PUSH_MESSAGE (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_FEEDBACK = "feedback";
	public static final int FEEDBACK_REGISTER = 1;
	public static final int FEEDBACK_UNREGISTER = 2;
	/** Set by the notification a push opens; onActivityStarted reports it once. */
	public static final String EXTRA_CLICKED_MSG_ID = "tpush.clicked.msgId";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	private static final String PREFS = "tpush.stand_in";
	private static String currentActivity;

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (context == null || account == null || account.length() == 0) {
			if (callback != null) {
				callback.onFail(account, -1, "account is empty");
			}
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		sp.edit().putString("token", token).putString("account", account).apply();
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
		Intent feedback = feedback(context, FEEDBACK_REGISTER);
		feedback.putExtra("token", token);
		feedback.putExtra("account", account);
		context.sendBroadcast(feedback);
	}

	public static void unregisterPush(Context context) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account").apply();
		context.sendBroadcast(feedback(context, FEEDBACK_UNREGISTER));
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		if (activity == null) {
			return null;
		}
		currentActivity = activity.getClass().getName();
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CLICKED_MSG_ID)) {
			return null;
		}
		long msgId = intent.getLongExtra(EXTRA_CLICKED_MSG_ID, 0);
		intent.removeExtra(EXTRA_CLICKED_MSG_ID);
		return new XGPushClickedResult(msgId, 0, intent.getStringExtra(EXTRA_CUSTOM_CONTENT), currentActivity);
	}

	public static void onActivityStoped(Activity activity) {
		if (activity != null && activity.getClass().getName().equals(currentActivity)) {
			currentActivity = null;
		}
	}

	private static Intent feedback(Context context, int type) {
		Intent intent = new Intent(ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_FEEDBACK, type);
		intent.putExtra("errorCode", 0);
		return intent;
	}
}
