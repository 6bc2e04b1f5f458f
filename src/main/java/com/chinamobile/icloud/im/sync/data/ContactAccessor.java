package com.chinamobile.icloud.im.sync.data;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.GroupKind;
import com.chinamobile.icloud.im.sync.model.GroupList;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.SyncAction;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.VCardProperty;
import com.chinamobile.icloud.im.sync.provider.SyncStateContract.SyncState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts (ContactsContract) as the sync reads and writes them, and the map of what
 * was synced (SyncState: local id, cloud id, digest of the synced contact). Contacts stored on the
 * SIM (accounts named by getSimSelectionArgs) are left out.
 */
public class ContactAccessor {
	private static final ContactAccessor instance = new ContactAccessor();
	private static String[] simAccountTypes = new String[0];

	public static ContactAccessor getInstance() {
		return instance;
	}

	/** Finds the account types of the SIM's contacts on this phone. */
	public static String[] getFilterArgs(Context context) {
		List<String> types = new ArrayList<String>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts.ACCOUNT_TYPE }, null, null, null);
			while (c != null && c.moveToNext()) {
				String type = c.getString(0);
				if (type != null && type.toLowerCase().contains("sim") && !types.contains(type)) {
					types.add(type);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		simAccountTypes = types.toArray(new String[0]);
		return simAccountTypes;
	}

	public static String[] getSimSelectionArgs() {
		return simAccountTypes;
	}

	private static String notSim() {
		if (simAccountTypes.length == 0) {
			return ContactsContract.RawContacts.DELETED + "=0";
		}
		StringBuilder b = new StringBuilder("(" + ContactsContract.RawContacts.ACCOUNT_TYPE + " IS NULL OR "
				+ ContactsContract.RawContacts.ACCOUNT_TYPE + " NOT IN (");
		for (int i = 0; i < simAccountTypes.length; i++) {
			b.append(i == 0 ? "?" : ",?");
		}
		return b.append(")) AND ").append(ContactsContract.RawContacts.DELETED).append("=0").toString();
	}

	/** The ids of the phone's contacts (SIM left out). */
	private List<Long> contactIds(ContentResolver resolver) {
		List<Long> ids = new ArrayList<Long>();
		Cursor c = null;
		try {
			c = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts.CONTACT_ID }, notSim(),
					simAccountTypes.length == 0 ? null : simAccountTypes, null);
			while (c != null && c.moveToNext()) {
				if (!ids.contains(c.getLong(0))) {
					ids.add(c.getLong(0));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ids;
	}

	public int getLocalContactsCount(Context context) {
		return contactIds(context.getContentResolver()).size();
	}

	/** Every contact of the phone, each to be added to the cloud. */
	public List<RawContact> loadInitContactsDatas(ContentResolver resolver, String selection) {
		List<Long> ids = contactIds(resolver);
		Map<Long, RawContact> contacts = new LinkedHashMap<Long, RawContact>();
		for (Long id : ids) {
			RawContact contact = new RawContact();
			contact.setContactId(id);
			contacts.put(id, contact);
		}
		Cursor c = null;
		try {
			c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.Data.CONTACT_ID,
					ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1 }, selection, null, null);
			int read = 0;
			while (c != null && c.moveToNext()) {
				RawContact contact = contacts.get(c.getLong(0));
				String value = c.getString(2);
				if (contact == null || value == null) {
					continue;
				}
				if (StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(1))) {
					contact.setName(value);
				} else if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(1))) {
					contact.getPhones().add(value);
				} else if (Email.CONTENT_ITEM_TYPE.equals(c.getString(1))) {
					contact.getEmails().add(value);
				}
				progress(ContactManager.READ_CONTACT, ++read, c.getCount());
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return new ArrayList<RawContact>(contacts.values());
	}

	/** The phone's contacts against the map of the last sync: new, changed, unchanged, and deleted ones. */
	public List<RawContact> loadContacts(ContentResolver resolver, int action, Auth auth) {
		List<RawContact> contacts = loadInitContactsDatas(resolver, null);
		Map<Long, long[]> synced = new HashMap<Long, long[]>();
		Map<Long, String> digests = new HashMap<Long, String>();
		readMap(resolver, auth, synced, digests);
		for (RawContact contact : contacts) {
			long[] ids = synced.remove(contact.getContactId());
			if (ids != null) {
				contact.setServerContactId(ids[1]);
				contact.setState(digest(contact).equals(digests.get(contact.getContactId())) ? SyncAction.EQUAL
						: SyncAction.REP);
			}
		}
		for (long[] ids : synced.values()) {
			RawContact gone = new RawContact();
			gone.setContactId(ids[0]);
			gone.setServerContactId(ids[1]);
			gone.setState(SyncAction.DEL);
			contacts.add(gone);
		}
		return contacts;
	}

	/** The ids of the contacts that changed since the last sync (new, changed or deleted). */
	public List<Long> loadContactIdsByState(ContentResolver resolver, Auth auth) {
		List<Long> changed = new ArrayList<Long>();
		for (RawContact contact : loadContacts(resolver, ContactManager.CONTACT_SYNC2, auth)) {
			if (contact.getState() != SyncAction.EQUAL) {
				changed.add(contact.getContactId());
			}
		}
		return changed;
	}

	public int loadContactIdsByChangedState(ContentResolver resolver, Auth auth) {
		return loadContactIdsByState(resolver, auth).size();
	}

	private void readMap(ContentResolver resolver, Auth auth, Map<Long, long[]> synced, Map<Long, String> digests) {
		Cursor c = resolver.query(SyncState.CONTENT_URI,
				new String[] { SyncState.CONTACT_ID, SyncState.SERVER_ID, SyncState.DIGEST }, SyncState.USER_ID + "=?",
				new String[] { String.valueOf(auth.getUserId()) }, null);
		try {
			while (c != null && c.moveToNext()) {
				synced.put(c.getLong(0), new long[] { c.getLong(0), c.getLong(1) });
				digests.put(c.getLong(0), c.getString(2));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private static String digest(RawContact contact) {
		try {
			return Integer.toHexString(contact.toJSONObject().toString().hashCode());
		} catch (org.json.JSONException e) {
			return "";
		}
	}

	private static void progress(int action, int done, int total) {
		if (ContactManager.getInstance() != null) {
			ContactManager.getInstance().onProgress(action, done, total);
		}
	}

	/** Writes what a sync reply asks: deletes, changes (a contact written anew) and new contacts. */
	public void updateContacts(Context context, VCardProperty property)
			throws RemoteException, OperationApplicationException {
		ContentResolver resolver = context.getContentResolver();
		List<RawContact> deletes = new ArrayList<RawContact>(property.getDeleteContacts());
		deletes.addAll(property.getUpdateContacts());
		int done = 0;
		for (RawContact contact : deletes) {
			resolver.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + "=?",
					new String[] { String.valueOf(contact.getContactId()) });
			progress(ContactManager.DEL_CONTACT, ++done, deletes.size());
		}
		List<RawContact> writes = new ArrayList<RawContact>(property.getUpdateContacts());
		writes.addAll(property.getNewContacts());
		done = 0;
		for (RawContact contact : writes) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, contact.getName()).build());
			for (String phone : contact.getPhones()) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phone).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			}
			for (String email : contact.getEmails()) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Email.ADDRESS, email).build());
			}
			ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			if (results.length > 0 && results[0].uri != null) {
				contact.setContactId(contactIdOf(resolver, ContentUris.parseId(results[0].uri)));
			}
			progress(contact.getState() == SyncAction.REP ? ContactManager.REP_CONTACT : ContactManager.ADD_CONTACT,
					++done, writes.size());
		}
	}

	private static long contactIdOf(ContentResolver resolver, long rawContactId) {
		Cursor c = resolver.query(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId),
				new String[] { ContactsContract.RawContacts.CONTACT_ID }, null, null, null);
		try {
			return c != null && c.moveToFirst() ? c.getLong(0) : rawContactId;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Keeps in the sync map what the phone now holds as synced with the cloud. */
	public void updateStates(ContentResolver resolver, VCardProperty property, Auth auth) {
		for (RawContact contact : property.getDeleteContacts()) {
			resolver.delete(SyncState.CONTENT_URI, SyncState.USER_ID + "=? AND " + SyncState.CONTACT_ID + "=?",
					new String[] { String.valueOf(auth.getUserId()), String.valueOf(contact.getContactId()) });
		}
		List<RawContact> kept = new ArrayList<RawContact>(property.getNewContacts());
		kept.addAll(property.getUpdateContacts());
		for (RawContact contact : kept) {
			resolver.delete(SyncState.CONTENT_URI, SyncState.USER_ID + "=? AND " + SyncState.CONTACT_ID + "=?",
					new String[] { String.valueOf(auth.getUserId()), String.valueOf(contact.getContactId()) });
			ContentValues values = new ContentValues();
			values.put(SyncState.USER_ID, auth.getUserId());
			values.put(SyncState.CONTACT_ID, contact.getContactId());
			values.put(SyncState.SERVER_ID, contact.getServerContactId());
			values.put(SyncState.DIGEST, digest(contact));
			resolver.insert(SyncState.CONTENT_URI, values);
		}
	}

	/** The phone's contact groups with how many contacts each holds. */
	public GroupList getGroupList(ContentResolver resolver, boolean withDeleted) {
		GroupList groups = new GroupList();
		Cursor c = null;
		try {
			c = resolver.query(ContactsContract.Groups.CONTENT_SUMMARY_URI, new String[] { ContactsContract.Groups._ID,
					ContactsContract.Groups.TITLE, ContactsContract.Groups.SUMMARY_COUNT },
					withDeleted ? null : ContactsContract.Groups.DELETED + "=0", null, null);
			while (c != null && c.moveToNext()) {
				groups.add(new GroupKind(c.getLong(0), c.getString(1), c.getInt(2)));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return groups;
	}

	public void deleteGroupByIds(Context context, ContentResolver resolver, List<Long> ids) {
		for (Long id : ids) {
			resolver.delete(ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, id), null, null);
		}
	}
}
