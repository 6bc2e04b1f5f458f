package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.util.HttpUtils;

import org.apache.http.entity.ContentProducer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a JSON-RPC request of the contact sync: the request given, with the contacts the sync
 * wrote to its cache file ("id":{contact},...) put under params.contacts; or a page query of the
 * cloud's contacts (contact/list).
 */
public class SyncContactJsonProducer implements ContentProducer {
	private final Auth auth;
	private final int action;
	private final boolean withContacts;
	private JSONObject request;
	private File cacheFile;
	private int from;
	private int counts;
	private ContactManager manager;

	public SyncContactJsonProducer(Auth auth, int action, boolean withContacts, JSONObject request) {
		this.auth = auth;
		this.action = action;
		this.withContacts = withContacts;
		this.request = request;
	}

	public SyncContactJsonProducer(Auth auth, int action, boolean withContacts, JSONObject request, File cacheFile) {
		this(auth, action, withContacts, request);
		this.cacheFile = cacheFile;
	}

	public SyncContactJsonProducer(Auth auth, int action, boolean withContacts, int from, int counts) {
		this(auth, action, withContacts, null);
		this.from = from;
		this.counts = counts;
	}

	public SyncContactJsonProducer setContactManager(ContactManager manager) {
		this.manager = manager;
		return this;
	}

	private JSONObject body() throws JSONException, IOException {
		if (request == null) {
			return new JSONObject().put("jsonrpc", "2.0").put("id", HttpUtils.generateString(2))
					.put("method", "contact/list")
					.put("params", new JSONObject().put("session", auth.getSession()).put("from", auth.getChannelId())
							.put("offset", from).put("limit", counts));
		}
		JSONObject body = new JSONObject(request.toString());
		if (withContacts && cacheFile != null) {
			String items = "";
			if (cacheFile.isFile()) {
				InputStream in = new FileInputStream(cacheFile);
				try {
					items = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} finally {
					in.close();
				}
			}
			JSONObject contacts = new JSONObject("{" + items + "}");
			body.getJSONObject("params").put("contacts", contacts);
			if (manager != null) {
				manager.onProgress(ContactManager.READ_CONTACT, contacts.length(), contacts.length());
			}
		}
		return body;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		try {
			out.write(body().toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad sync request for action " + action, e);
		}
		out.flush();
	}
}
