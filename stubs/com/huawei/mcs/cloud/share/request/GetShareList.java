/*
 * Stand-in for the cloud-storage SDK core (not served): the share-list request. send() answers, on
 * the SDK's worker thread, the shares the local cloud (LocalCloud) holds for the account asked
 * about, of the share type asked for (0: all), sliced by the page token's 1-based range; without a
 * sign-on the request ends with NotLogin.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.LocalCloud;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.share.data.DetailShareRspInfo;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListOutput;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListReq;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListRsp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GetShareList extends McsRequest {
	public GetShareListReq input;
	public GetShareListOutput output;

	private final Object invoker;
	private final McsResponse callback;

	public GetShareList(Object invoker, McsResponse callback) {
		this.invoker = invoker;
		this.callback = callback;
	}

	@Override
	public void send() {
		LocalCloud.submit(new Runnable() {
			@Override
			public void run() {
				McsParam param = new McsParam();
				String account = LocalCloud.account();
				if (account == null || input == null) {
					result.mcsError = account == null ? McsError.NotLogin : McsError.IllegalInputParam;
					result.mcsDesc = account == null ? "not signed on" : "no input";
					param.paramString = new String[] { result.mcsError.name(), result.mcsDesc };
					callback.mcsCallback(invoker, GetShareList.this, McsEvent.error, param);
					return;
				}
				String whose = input.account == null || input.account.length() == 0 ? account : input.account;
				JSONArray stored = LocalCloud.shares(whose);
				List<DetailShareRspInfo> found = new ArrayList<DetailShareRspInfo>();
				for (int i = 0; i < stored.length(); i++) {
					JSONObject s = stored.optJSONObject(i);
					if (s == null || (input.shrType != 0 && s.optInt("shrType") != input.shrType)) {
						continue;
					}
					DetailShareRspInfo info = new DetailShareRspInfo();
					info.sharer = s.optString("sharer");
					info.sharee = whose;
					info.shrType = s.optInt("shrType");
					info.catalogInfo = new CatalogInfo();
					info.catalogInfo.catalogName = s.optString("catalogName");
					info.catalogInfo.path = s.optString("path");
					info.catalogInfo.catalogID = info.catalogInfo.path;
					info.catalogInfo.owner = info.sharer;
					found.add(info);
				}
				int from = 0;
				int to = found.size();
				if (input.pageToken != null && input.pageToken.startRange > 0) {
					from = Math.min(found.size(), input.pageToken.startRange - 1);
				}
				if (input.pageToken != null && input.pageToken.endRange > 0) {
					to = Math.max(from, Math.min(found.size(), input.pageToken.endRange));
				}
				output = new GetShareListOutput();
				output.getShareListRsp = new GetShareListRsp();
				output.getShareListRsp.totalCount = found.size();
				output.getShareListRsp.detailShareRspInfoList = found.subList(from, to).toArray(new DetailShareRspInfo[0]);
				param.paramInt = new int[] { found.size() };
				callback.mcsCallback(invoker, GetShareList.this, McsEvent.success, param);
			}
		});
	}
}
