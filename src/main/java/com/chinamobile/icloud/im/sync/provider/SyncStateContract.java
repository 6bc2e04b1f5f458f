package com.chinamobile.icloud.im.sync.provider;

import android.net.Uri;

/**
 * The map of synced contacts kept on the phone (SyncStateProvider): per user, each local contact id
 * with the id the cloud gave it and a digest of what was synced.
 */
public class SyncStateContract {
	public static final String AUTHORITY = "com.jx.cmcc.ict.ibelieve.contactsync";

	public static class SyncState {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/syncstate");
		public static final String USER_ID = "userid";
		public static final String CONTACT_ID = "contact_id";
		public static final String SERVER_ID = "server_id";
		public static final String DIGEST = "digest";
	}
}
