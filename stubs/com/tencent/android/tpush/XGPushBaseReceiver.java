/*
 * Stand-in for the XG push SDK (not served): the receiver base the app's push receiver extends.
 * It turns the SDK's broadcasts into the callbacks. ACTION_FEEDBACK carries "feedback" (1 register,
 * 2 unregister, 3 set tag, 4 delete tag, 5 notification shown, 6 notification clicked) and
 * "errorCode"; ACTION_PUSH_MESSAGE carries "title", "content" and "custom_content".
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
		if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
			return;
		}
		if (!XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
			return;
		}
		int errorCode = intent.getIntExtra("errorCode", 0);
		long msgId = intent.getLongExtra("msgId", 0);
		switch (intent.getIntExtra(XGPushManager.EXTRA_FEEDBACK, 0)) {
		case XGPushManager.FEEDBACK_REGISTER:
			onRegisterResult(context, errorCode,
					new XGPushRegisterResult(intent.getStringExtra("token"), intent.getStringExtra("account")));
			break;
		case XGPushManager.FEEDBACK_UNREGISTER:
			onUnregisterResult(context, errorCode);
			break;
		case 3:
			onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
			break;
		case 4:
			onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
			break;
		case 5:
			onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom,
					intent.getIntExtra("actionType", 1), intent.getStringExtra("activity")));
			break;
		case 6:
			onNotifactionClickedResult(context, new XGPushClickedResult(msgId,
					intent.getLongExtra("actionType", 0), custom, intent.getStringExtra("activity")));
			break;
		default:
			break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
