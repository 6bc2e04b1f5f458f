package com.chinamobile.icloud.im.sync.model;

import com.chinamobile.icloud.im.sync.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON-RPC requests of the contact server: 2 checks the session before a sync
 * (contact/auth), 3 acknowledges the ids a sync gave (contact/ack).
 */
public class JSONObjectFactory {
	private static final JSONObjectFactory instance = new JSONObjectFactory();

	public static JSONObjectFactory getInstance() {
		return instance;
	}

	public JSONObject create(Auth auth, int type) throws JSONException {
		JSONObject params = new JSONObject().put("session", auth.getSession()).put("device_id", auth.getDeviceId())
				.put("from", auth.getChannelId()).put("version", auth.getApkVersion());
		if (auth.getToken() != null && auth.getToken().length() > 0) {
			params.put("sync_token", auth.getToken());
		}
		return new JSONObject().put("jsonrpc", "2.0").put("id", HttpUtils.generateString(2))
				.put("method", type == 3 ? "contact/ack" : "contact/auth").put("params", params);
	}

	public JSONObject createLoginJSONObject(int clientId, String session, String password, String deviceId,
			String channel, String version) {
		try {
			return new JSONObject().put("jsonrpc", "2.0").put("id", HttpUtils.generateString(2))
					.put("method", "user/login")
					.put("params", new JSONObject().put("client_id", String.valueOf(clientId)).put("session", session)
							.put("password", password).put("device_id", deviceId).put("from", channel)
							.put("version", version));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
