package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudStatus;

/**
 * The facade's copy of a transfer between the phone and the cloud.
 */
public class McloudTransNode {
	public enum Oper {
		NEW, OVER_WRITE, RESUME, GET_INFO
	}

	public enum Type {
		upload, download, downloadThumbnail, downloadURL, backup, restore, shoot
	}

	public String id;
	public Type type;
	public Oper oper;
	public McloudStatus status;
	public String localPath;
	public String remotePath;
	public long size;
	public long completeSize;

	@Override
	public String toString() {
		return "McloudTransNode{" + type + ", " + localPath + " / " + remotePath + ", " + completeSize + "/" + size + "}";
	}
}
