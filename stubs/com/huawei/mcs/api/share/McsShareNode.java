/* Stand-in for the cloud-storage SDK core (not served): one share (a shared catalog, file or group). */
package com.huawei.mcs.api.share;

public class McsShareNode {
	public enum Order {
		createTime, createTime_Reverse, UpdateTime, UpdateTime_Reverse, Downloads, Downloads_Reverse
	}

	public enum Type {
		sharedFolder, sharedFile, sharedGroup
	}

	public String id;
	public String name;
	public String path;
	public String sharer;
	public Type type;
}
