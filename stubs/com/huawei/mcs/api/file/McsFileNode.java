/* Stand-in for the cloud-storage SDK core (not served): one file or catalog of the cloud, as the core reports it. */
package com.huawei.mcs.api.file;

public class McsFileNode {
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
		return "McsFileNode{" + id + ", " + (isFile ? size + " bytes, " + type : "catalog") + "}";
	}
}
