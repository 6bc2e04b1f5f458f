package com.chinamobile.mcloud.api.msg;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.msg.adapter.McloudMsgAdapterOper;
import com.huawei.mcs.api.McsApi;

/**
 * McloudMsgApi over the core SDK given at creation.
 */
public class McloudMsgSdk implements McloudMsgApi {
	private final McsApi mcsApi;

	private McloudMsgSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudMsgSdk getInstance(McsApi mcsApi) {
		return new McloudMsgSdk(mcsApi);
	}

	@Override
	public McloudOperation backupMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes,
			String[] boxIds) {
		return McloudMsgAdapterOper.backupMsg(mcsApi, sender, listener, nodes, boxIds);
	}

	@Override
	public McloudOperation listMsg(Object sender, McloudMsgListener listener, int page, int pageSize,
			McloudMsgNode.Order order, String[] boxIds) {
		return McloudMsgAdapterOper.listMsg(mcsApi, sender, listener, page, pageSize, order, boxIds);
	}

	@Override
	public McloudOperation deleteMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes,
			String[] boxIds, boolean deleteAll) {
		return McloudMsgAdapterOper.deleteMsg(mcsApi, sender, listener, nodes, boxIds, deleteAll);
	}

	@Override
	public McloudOperation restoreMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes,
			String[] boxIds) {
		return McloudMsgAdapterOper.restoreMsg(mcsApi, sender, listener, nodes, boxIds);
	}
}
