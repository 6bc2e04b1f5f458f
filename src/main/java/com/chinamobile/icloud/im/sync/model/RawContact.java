package com.chinamobile.icloud.im.sync.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact as the sync sends and takes it: the local contact id, the id the cloud gave it, its
 * sync state, and its name, numbers and mail addresses ({"name","phones","emails"} on the wire).
 */
public class RawContact {
	private long contactId;
	private long serverContactId;
	private SyncAction state = SyncAction.ADD;
	private String name;
	private final List<String> phones = new ArrayList<String>();
	private final List<String> emails = new ArrayList<String>();

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public long getServerContactId() {
		return serverContactId;
	}

	public void setServerContactId(long serverContactId) {
		this.serverContactId = serverContactId;
	}

	public SyncAction getState() {
		return state;
	}

	public void setState(SyncAction state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getPhones() {
		return phones;
	}

	public List<String> getEmails() {
		return emails;
	}

	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject().put("name", name == null ? "" : name).put("phones", new JSONArray(phones))
				.put("emails", new JSONArray(emails));
	}

	public static RawContact fromJSONObject(JSONObject json) {
		RawContact c = new RawContact();
		c.name = json.optString("name", null);
		JSONArray p = json.optJSONArray("phones");
		for (int i = 0; p != null && i < p.length(); i++) {
			c.phones.add(p.optString(i));
		}
		JSONArray e = json.optJSONArray("emails");
		for (int i = 0; e != null && i < e.length(); i++) {
			c.emails.add(e.optString(i));
		}
		return c;
	}

	/** One line of the local-to-cloud id map. */
	public String getMApItem() {
		return contactId + "=" + serverContactId + "\n";
	}

	/** The local-to-cloud id pair, as {"key": local id, "value": cloud id}. */
	public JSONObject getJsonMapItem() throws JSONException {
		return new JSONObject().put("key", String.valueOf(contactId)).put("value", String.valueOf(serverContactId));
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("BEGIN:VCARD\nFN:").append(name == null ? "" : name).append('\n');
		for (String phone : phones) {
			b.append("TEL:").append(phone).append('\n');
		}
		for (String email : emails) {
			b.append("EMAIL:").append(email).append('\n');
		}
		return b.append("END:VCARD\n").toString();
	}
}
