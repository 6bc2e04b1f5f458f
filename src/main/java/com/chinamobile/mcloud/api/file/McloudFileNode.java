package com.chinamobile.mcloud.api.file;

/**
 * The facade's copy of a cloud file or catalog node (id: its cloud path).
 */
public class McloudFileNode {
	public enum Order {
		name, name_revers, createdate, createdate_revers, updatedate, updatedate_revers
	}

	public enum SyncType {
		noSync, autoSync, forceSync
	}

	public enum Type {
		photo, video, audio, document, application, all, searchByName, searchByExt
	}

	public enum ShareType {
		p2pshare, outlink, both
	}

	public enum ThumbType {
		smallThumb, middleThumb, bigThumb
	}

	public String id;
	public String parentID;
	public String name;
	public boolean isFile;
	public long size;
	public Type type;
	public ShareType shareType;
	public String createTime;
	public String updateTime;
	public String digest;
	public String version;
	public String thumbnailURL;
	public String bigThumbURL;
	public String localPath;

	@Override
	public String toString() {
		return "McloudFileNode{" + id + ", " + name + ", " + size + ", " + type + "}";
	}
}
