package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.cmcc.ict.woxin.protocol.wrapper.WXMessage;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/**
	 * The request body's text form: callers pass the serialized message as new String(bytes); its
	 * UTF-8 bytes go as Base64, so that the body stays plain text in the protocol wrapper.
	 */
	public static String getTString(Context context, String body) {
		try {
			return Base64.encodeToString(body.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Wraps a request body for MsgPort: a WXMessage with the interface code as msgType, the time
	 * (yyyyMMddHHmmss), the body and the app's version code, serialized and carried one char a
	 * byte (ISO-8859-1).
	 */
	public static String addProtocolHeader(Context context, String msgType, String content) {
		WXMessage.Builder builder = new WXMessage.Builder();
		builder.content(content);
		builder.createTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
		builder.msgType(msgType);
		builder.version("" + getVersionCode(context));
		try {
			return new String(builder.build().toByteArray(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The app's version code; -1 when the package is not found. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
