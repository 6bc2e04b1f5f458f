/*
 * Stand-in for the share SDK (not served): gives the platforms by name and keeps each platform's
 * developer settings (setPlatformDevInfo). No key is checked and no share server is reached.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void initSDK(Context context, String appKey) {
		initSDK(context);
	}

	public static void stopSDK(Context context) {
		appContext = null;
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		synchronized (devInfos) {
			devInfos.put(name, new HashMap<String, Object>(info));
		}
	}

	static HashMap<String, Object> devInfo(String name) {
		synchronized (devInfos) {
			HashMap<String, Object> info = devInfos.get(name);
			return info == null ? new HashMap<String, Object>() : info;
		}
	}

	/** Null for a name no platform has. */
	public static Platform getPlatform(Context context, String name) {
		Context c = context != null ? context : appContext;
		if (Wechat.NAME.equals(name)) {
			return new Wechat(c);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(c);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(c);
		}
		return null;
	}

	public static void logDemoEvent(int type, Platform platform) {
		// The stand-in sends no statistics.
	}
}
