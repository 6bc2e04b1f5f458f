/* Stand-in for the cloud-storage SDK core (not served): one share as the share list answers it. */
package com.huawei.mcs.cloud.share.data;

import com.huawei.mcs.cloud.file.data.CatalogInfo;

public class DetailShareRspInfo {
	public String sharer;
	public String sharee;
	public int shrType;
	public int status;
	public CatalogInfo catalogInfo;
}
