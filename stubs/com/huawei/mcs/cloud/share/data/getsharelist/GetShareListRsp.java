/* Stand-in for the cloud-storage SDK core (not served): the shares a share-list request found. */
package com.huawei.mcs.cloud.share.data.getsharelist;

import com.huawei.mcs.cloud.share.data.DetailShareRspInfo;

public class GetShareListRsp {
	public int totalCount;
	public DetailShareRspInfo[] detailShareRspInfoList;
}
