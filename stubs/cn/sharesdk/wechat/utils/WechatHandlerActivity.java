/*
 * Stand-in for the share SDK's chat-client bridge (not served): the screen the chat client opens
 * in the app. The request comes in the intent: "wx_request" = "get" (the client asks for an app
 * message) or "show" (the client shows one, with "wx_ext_info"); then the screen closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String request = intent == null ? null : intent.getStringExtra("wx_request");
		WXMediaMessage msg = new WXMediaMessage();
		if ("show".equals(request)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra("wx_ext_info");
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		} else if ("get".equals(request)) {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
