/* Stand-in for the cloud-storage SDK core (not served): what a share-list request asks for. */
package com.huawei.mcs.cloud.share.data.getsharelist;

import com.huawei.mcs.cloud.share.data.PageToken;

public class GetShareListReq {
	public String account;
	public int sndRcv;
	public PageToken pageToken;
	public int status;
	public int readStatus;
	public int retrievalItem;
	public int shrType;
}
