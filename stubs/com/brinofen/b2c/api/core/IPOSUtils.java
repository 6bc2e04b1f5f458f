/*
 * Stand-in for the wallet-pay plug-in (its client library and the wallet app it talks to can't be
 * had). No wallet is there, so every payment answers unpaid: the caller's handler gets message
 * `what` with "INFO:[...]", the text the app shows as a failed payment. Only test code may make it
 * answer paid, through the package-private field `paid` (a test class in this package sets it);
 * then the answer is "URL:" followed by the order's SESSIONID (or ORDERID) from the request XML.
 * Unpaid answers carry arg2 = 1 (the demo screens show a non-zero arg2 as a failed payment); a single
 * sign-on answers CALLBACK_SSOLOGIN_FAILED, as no wallet is there to sign on with.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPOSUtils {
	public static final int CALLBACK_PAYMENT_COMPLETE = 622890;
	public static final int CALLBACK_SSOLOGIN_SUCCESS = 619069;
	public static final int CALLBACK_SSOLOGIN_FAILED = 619070;
	public static final int CALLBACK_INIT_SUCCESS = 622891;
	public static final int CALLBACK_DOWNLOAD_FAILED = 622892;
	public static final int CALLBACK_CALLBACK_ERROR = 622893;
	public static final int CALLBACK_PELVOTIX_SUCCESS = 622894;
	public static final int CALLBACK_PELVOTIX_FAILED = 622895;
	static boolean paid = false;
	private static final Pattern ORDER = Pattern.compile("<(SESSIONID|ORDERID)>([^<]*)</");

	private final Context context;
	private Handler handler;
	private int what;

	public IPOSUtils(Context context) {
		this.context = context;
	}

	public void iPay(String xml, int what, Handler handler) {
		this.handler = handler;
		this.what = what;
		String answer;
		if (paid) {
			Matcher m = ORDER.matcher(xml == null ? "" : xml);
			answer = "URL:" + (m.find() ? m.group(2) : "");
		} else {
			answer = "INFO:[The payment was not made: no wallet is available]";
		}
		handler.sendMessage(handler.obtainMessage(what, 0, paid ? 0 : 1, answer));
	}

	public void iProNetworkHallPay(String merchantId, String mobile, String sessionId, String extra, Handler handler) {
		iPay("<MESSAGE><MERID>" + merchantId + "</MERID><MOBILE>" + mobile + "</MOBILE><SESSIONID>"
				+ sessionId + "</SESSIONID></MESSAGE>", CALLBACK_PAYMENT_COMPLETE, handler);
	}

	public void ssoLogin(String packageName, int what, Handler handler) {
		this.handler = handler;
		this.what = CALLBACK_SSOLOGIN_FAILED;
		handler.sendMessage(handler.obtainMessage(CALLBACK_SSOLOGIN_FAILED, 0, 1,
				"INFO:[Sign-on was not made: no wallet is available]"));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The stand-in opens no wallet screen, so no result of its own comes back.
	}

	public void onDestroy() {
		if (handler != null) {
			handler.removeMessages(what);
			handler = null;
		}
	}
}
