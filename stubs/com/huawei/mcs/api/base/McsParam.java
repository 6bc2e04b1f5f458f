/* Stand-in for the cloud-storage SDK core (not served): the values an event carries. */
package com.huawei.mcs.api.base;

public class McsParam {
	public int[] paramInt;
	public long[] paramLong;
	public String[] paramString;
}
