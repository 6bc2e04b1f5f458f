/*
 * Receives callbacks from the WeChat client through the share library's handler activity. A
 * request for an app message relaunches this app. A shown message displays its extra info as a
 * toast.
 */
package com.jx.cmcc.ict.ibelieve.sharsdk.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message，此处打开本应用
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	/**
	 * 处理微信向第三方应用发起的消息，将其中的自定义信息以Toast展示
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only app-extend payloads carry extInfo; null or other payload types are ignored without
		// feedback.
		if (null != msg && null != msg.mediaObject
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
