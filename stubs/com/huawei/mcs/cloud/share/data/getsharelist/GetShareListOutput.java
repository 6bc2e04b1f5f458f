/* Stand-in for the cloud-storage SDK core (not served): the answer of a share-list request. */
package com.huawei.mcs.cloud.share.data.getsharelist;

public class GetShareListOutput {
	public int resultCode;
	public GetShareListRsp getShareListRsp;
}
