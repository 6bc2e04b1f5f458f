/*
 * Stand-in for the counter-pay SDK's device helper (absent): screen size, dp to px, the kind of network
 * (-1 none, 1 Wi-Fi, 2 mobile, 3 mobile through the cmwap proxy when the caller asks about cmwap) and
 * the pay server's XML reply as a table of element paths below the root ("BODY/PKVALUE") to their text,
 * and the pay password sealed for the server: AES under the first 16 bytes of SHA-256 of the
 * server's value PKVALUE and a fresh salt, as {hex cipher text, salt}.
 */
package com.pelvotix.gtf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Pair {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getAPNType(Context context, boolean cmwapFlag) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String apn = info.getExtraInfo();
		return cmwapFlag && apn != null && apn.toLowerCase().contains("cmwap") ? 3 : 2;
	}

	public static Hashtable xmlToPathMap(String xml) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		if (xml == null) {
			return table;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			List<String> path = new ArrayList<String>();
			StringBuilder text = new StringBuilder();
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG) {
					path.add(parser.getName());
					text.setLength(0);
				} else if (e == XmlPullParser.TEXT) {
					text.append(parser.getText());
				} else if (e == XmlPullParser.END_TAG) {
					if (path.size() > 1) {
						String key = android.text.TextUtils.join("/", path.subList(1, path.size()));
						if (!table.containsKey(key)) {
							table.put(key, text.toString().trim());
						}
					}
					path.remove(path.size() - 1);
					text.setLength(0);
				}
			}
		} catch (Exception e) {
			// a reply that is not XML gives what was read before the fault
		}
		return table;
	}

	public static String[] payEncrypt(String pkValue, String password) {
		try {
			byte[] salt = new byte[8];
			new SecureRandom().nextBytes(salt);
			String payKey = hex(salt);
			byte[] key = MessageDigest.getInstance("SHA-256").digest((pkValue + payKey).getBytes("UTF-8"));
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
			return new String[] { hex(c.doFinal(password.getBytes("UTF-8"))), payKey };
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
