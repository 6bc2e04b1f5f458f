/* Stand-in for the cloud-storage SDK core (not served): one transfer between the phone and the cloud. */
package com.huawei.mcs.api.trans;

import com.huawei.mcs.api.base.McsStatus;

public class McsTransNode {
	public enum Oper {
		NEW, OVER_WRITE, RESUME, GET_INFO
	}

	public enum Type {
		upload, download, downloadThumbnail, downloadURL, backup, restore, shoot
	}

	public String id;
	public Type type;
	public Oper oper;
	public McsStatus status;
	public String localPath;
	public String remotePath;
	public long size;
	public long completeSize;

	@Override
	public String toString() {
		return "McsTransNode{" + type + ", " + localPath + " / " + remotePath + ", " + completeSize + "/" + size + "}";
	}
}
