package com.chinamobile.mcloud.api.share;

/**
 * The facade's copy of a share.
 */
public class McloudShareNode {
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
