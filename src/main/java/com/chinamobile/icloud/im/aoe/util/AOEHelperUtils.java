package com.chinamobile.icloud.im.aoe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.icloud.im.sync.model.JSONObjectFactory;
import com.chinamobile.icloud.im.sync.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The device's registration with the contact server: a device id made once and kept, and a
 * registration (device/register) done once in the background.
 */
public class AOEHelperUtils {
	private static final String PREFS = "aoe_device";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized String getAndSaveDevice_id(Context context) {
		String id = prefs(context).getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static String getUUID(Context context) {
		return getAndSaveDevice_id(context);
	}

	public static boolean is_reg_success(Context context) {
		return prefs(context).getBoolean("registered", false);
	}

	/** Registers the device under the channel and version given; the flag is kept once the server took it. */
	public static void doRegister(final Context context, final String channel, final String version) {
		new Thread() {
			@Override
			public void run() {
				JSONObject request = JSONObjectFactory.getInstance().createLoginJSONObject(4, null, null,
						getAndSaveDevice_id(context), channel, version);
				try {
					request.put("method", "device/register");
				} catch (JSONException e) {
					return;
				}
				String reply = HttpUtils.HttpPost(context, HttpUtils.getSyncUrl(), request.toString());
				try {
					if (reply != null && new JSONObject(reply).optJSONObject("result") != null) {
						prefs(context).edit().putBoolean("registered", true).commit();
					}
				} catch (JSONException e) {
					// not registered; the next sync start tries again
				}
			}
		}.start();
	}
}
