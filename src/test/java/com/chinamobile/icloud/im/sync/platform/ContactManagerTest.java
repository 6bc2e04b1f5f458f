package com.chinamobile.icloud.im.sync.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.chinamobile.icloud.im.sync.interval.IntervalSyncReceiver;
import com.chinamobile.icloud.im.sync.model.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.MsgPortStandIn;

/** Scheduled contact sync (no screen starts it) against the contact server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

	/** The phone's contacts: contact id -> {name, number}. */
	public static class Phonebook extends ContentProvider {
		public static final Map<Long, String[]> contacts = new LinkedHashMap<Long, String[]>();
		public static long nextId = 1;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			boolean data = uri.getPathSegments().get(0).equals("data");
			for (Map.Entry<Long, String[]> e : contacts.entrySet()) {
				if (uri.getPathSegments().size() > 1 && Long.parseLong(uri.getLastPathSegment()) != e.getKey()) {
					continue;
				}
				for (int row = 0; row < (data ? 2 : 1); row++) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						String col = projection[i];
						values[i] = col.equals("mimetype")
								? (row == 0 ? "vnd.android.cursor.item/name" : "vnd.android.cursor.item/phone_v2")
								: col.equals("data1") ? e.getValue()[row] : col.equals("contact_id") ? e.getKey() : null;
					}
					c.addRow(values);
				}
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (uri.getPathSegments().get(0).equals("raw_contacts")) {
				contacts.put(nextId, new String[2]);
				return ContentUris.withAppendedId(uri, nextId++);
			}
			String[] c = contacts.get(values.getAsLong("raw_contact_id"));
			c["vnd.android.cursor.item/name".equals(values.getAsString("mimetype")) ? 0 : 1] = values.getAsString("data1");
			return ContentUris.withAppendedId(uri, 1);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return contacts.remove(Long.parseLong(args[0])) == null ? 0 : 1;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private static Auth auth(String session) {
		Auth auth = new Auth();
		auth.setSession(session);
		auth.setChannelId("mcontact_sdk_jxwx");
		auth.setApkVersion("3.0.1");
		auth.setDeviceId("device-1");
		return auth;
	}

	/** One port for the sandbox (also the space screens' tests): the contact server's URL is read once a process. */
	public static int port;
	private Application app;

	@Before
	public void setUp() throws Exception {
		port = MsgPortStandIn.start(port).port();
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		Phonebook.contacts.clear();
		Phonebook.contacts.put(Phonebook.nextId++, new String[] { "Ann", "13900000001" });
		Phonebook.contacts.put(Phonebook.nextId++, new String[] { "Bo", "13900000002" });
		ContactManager.init(app);
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	private int cloudCount(Auth auth, int expected) throws InterruptedException {
		int count = -1;
		for (int i = 0; i < 200 && count != expected; i++) {
			Thread.sleep(50);
			count = ContactManager.getInstance().getContactListcount(auth);
		}
		return count;
	}

	/** Scheduled sync: set daily, it syncs at once and arms the alarm; the alarm's broadcast syncs the next change. */
	@Test
	public void scheduledSyncUploadsNowAndOnTheAlarm() throws Exception {
		Auth auth = auth("contact-session-2");
		auth.setUserId("user-2");
		ContactSyncManager.init(app);
		ContactSyncManager.saveAuth(app, auth);
		ContactSyncManager.startIntervalSync(app, auth, ContactSyncManager.SyncAction.CONTACT_UPLOAD_APPEND,
				ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY, 0);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(86400000L, shadowOf(alarms).getNextScheduledAlarm().interval);
		assertEquals(2, cloudCount(auth, 2));

		while (ContactManager.getInstance().mVCardReadThread != null) {
			Thread.sleep(20);
		}
		Phonebook.contacts.put(Phonebook.nextId++, new String[] { "Cy", "13900000003" });
		app.sendBroadcast(new Intent(ContactSyncManager.CONTACT_SYNC_ALARM).setClass(app, IntervalSyncReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, cloudCount(auth, 3));
	}
}
