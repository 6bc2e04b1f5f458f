package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.SyncAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the contact server's replies. A sync reply's result holds sync_token and the changes for
 * the phone: "add" [{"server_id","contact"}], "update" [{"contact_id","server_id","contact"}],
 * "delete" [local contact ids].
 */
public class VCardParser {

	/** The changes a sync reply asks for, or null when the reply holds no result. */
	public static VCardProperty parse(Context context, String json, Auth auth, int mode) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		JSONObject result = getJSONObject("result", new JSONObject(json));
		if (result == null) {
			return null;
		}
		if (result.has("sync_token")) {
			auth.setToken(result.getString("sync_token"));
		}
		VCardProperty property = new VCardProperty();
		JSONArray add = result.optJSONArray("add");
		for (int i = 0; add != null && i < add.length(); i++) {
			RawContact c = RawContact.fromJSONObject(add.getJSONObject(i).getJSONObject("contact"));
			c.setServerContactId(add.getJSONObject(i).optLong("server_id"));
			c.setState(SyncAction.ADD);
			property.getNewContacts().add(c);
		}
		JSONArray update = result.optJSONArray("update");
		for (int i = 0; update != null && i < update.length(); i++) {
			RawContact c = RawContact.fromJSONObject(update.getJSONObject(i).getJSONObject("contact"));
			c.setContactId(update.getJSONObject(i).optLong("contact_id"));
			c.setServerContactId(update.getJSONObject(i).optLong("server_id"));
			c.setState(SyncAction.REP);
			property.getUpdateContacts().add(c);
		}
		JSONArray delete = result.optJSONArray("delete");
		for (int i = 0; delete != null && i < delete.length(); i++) {
			RawContact c = new RawContact();
			c.setContactId(delete.optLong(i));
			c.setState(SyncAction.DEL);
			property.getDeleteContacts().add(c);
		}
		return property;
	}

	public static JSONObject getJSONObject(String key, JSONObject json) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static String getJSONString(String key, JSONObject json) {
		return json == null || !json.has(key) || json.isNull(key) ? null : json.optString(key);
	}

	public static JSONObject getJsonObj(String text) throws JSONException {
		return new JSONObject(text);
	}

	/** The fields of a login reply: its result's (or error's) members as text. */
	public static HashMap<String, String> getLoginMap(String text) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(text);
			JSONObject fields = json.optJSONObject("result") != null ? json.optJSONObject("result")
					: json.optJSONObject("error");
			if (fields != null) {
				Iterator<String> keys = fields.keys();
				while (keys.hasNext()) {
					String k = keys.next();
					map.put(k, fields.optString(k));
				}
			}
		} catch (JSONException e) {
			map.put("code", "-101");
		}
		return map;
	}
}
