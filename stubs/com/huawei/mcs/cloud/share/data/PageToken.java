/* Stand-in for the cloud-storage SDK core (not served): which slice of a list to answer (-1 for no bound) and in what order. */
package com.huawei.mcs.cloud.share.data;

public class PageToken {
	public int startRange;
	public int endRange;
	public int order;
	public int orderField;
}
