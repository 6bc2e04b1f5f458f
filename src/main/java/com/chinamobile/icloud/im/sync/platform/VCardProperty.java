package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.sync.model.RawContact;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sync reply asks of the phone: contacts to add, to change and to delete.
 */
public class VCardProperty {
	private final List<RawContact> newContacts = new ArrayList<RawContact>();
	private final List<RawContact> updateContacts = new ArrayList<RawContact>();
	private final List<RawContact> deleteContacts = new ArrayList<RawContact>();

	public List<RawContact> getNewContacts() {
		return newContacts;
	}

	public List<RawContact> getUpdateContacts() {
		return updateContacts;
	}

	public List<RawContact> getDeleteContacts() {
		return deleteContacts;
	}

	public void clear() {
		newContacts.clear();
		updateContacts.clear();
		deleteContacts.clear();
	}
}
