package com.chinamobile.icloud.im.sync.model;

/**
 * A contact group of the phone and how many contacts it holds.
 */
public class GroupKind {
	private long groupId;
	private String title;
	private int count;

	public GroupKind(long groupId, String title, int count) {
		this.groupId = groupId;
		this.title = title;
		this.count = count;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}
}
