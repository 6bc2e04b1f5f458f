/*
 * Stand-in of the contact service's login server (auth.url; registerAndLogin.json), on the MsgPort
 * stand-in's port: a cloud-space token (type "cytoken", credential) opens a contact session; the
 * reply's data carries the pass id, user id, session ticket (st) and its expiry. No credential:
 * error_code "40001".
 */
package standin;

import org.json.JSONObject;

import java.util.UUID;

class CloudHandlers {

	static void register(final MsgPortStandIn s) {
		s.serve("auth.url", "/auth/");
		s.onPage("/auth/registerAndLogin.json", r -> {
			String credential = r.json.optString("credential");
			if (credential.isEmpty() || !"cytoken".equals(r.json.optString("type"))) {
				return new JSONObject().put("error_code", "40001").put("error", "no credential");
			}
			String user = Integer.toHexString(credential.hashCode());
			return new JSONObject().put("error_code", "0").put("data", new JSONObject().put("pass_id", "p" + user)
					.put("user_id", user).put("st", UUID.randomUUID().toString()).put("expires", "86400"));
		});
	}
}
