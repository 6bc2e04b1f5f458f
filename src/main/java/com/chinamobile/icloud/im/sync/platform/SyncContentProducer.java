package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.util.HttpUtils;

import org.apache.http.entity.ContentProducer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a request that adds (13) or changes (15) cloud contacts given as a JSON array, under the
 * contact session.
 */
public class SyncContentProducer implements ContentProducer {
	private final int action;
	private final Auth auth;
	private final String contacts;

	public SyncContentProducer(int action, Auth auth, String contacts) {
		this.action = action;
		this.auth = auth;
		this.contacts = contacts;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		try {
			JSONObject body = new JSONObject().put("jsonrpc", "2.0").put("id", HttpUtils.generateString(2))
					.put("method", action == ContactManager.CONTACT_REP ? "contact/update" : "contact/add")
					.put("params", new JSONObject().put("mcontact_session", auth.getmContact_session())
							.put("contacts", new JSONArray(contacts)));
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		out.flush();
	}
}
