package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.base.McsOperation;

/**
 * Makes the core's message operations and links their callbacks to the facade listener.
 */
public class McloudMsgAdapterOper {

	private static McloudOperation link(McloudMsgListenerForwarder adapter, McloudMsgListener listener,
			McsOperation operation) {
		McloudBaseOperation coperation = new McloudBaseOperation(operation);
		McloudBaseAdapterOper.register(adapter, listener, operation, coperation);
		return coperation;
	}

	public static McloudOperation backupMsg(McsApi mcsApi, Object sender, McloudMsgListener listener,
			McloudMsgNode[] nodes, String[] boxIds) {
		McloudMsgListenerForwarder adapter = new McloudMsgListenerForwarder();
		return link(adapter, listener, mcsApi.backupMsg(sender, adapter, McloudMsgAdapterData.mcsMsgNodes(nodes), boxIds));
	}

	public static McloudOperation listMsg(McsApi mcsApi, Object sender, McloudMsgListener listener, int page,
			int pageSize, McloudMsgNode.Order order, String[] boxIds) {
		McloudMsgListenerForwarder adapter = new McloudMsgListenerForwarder();
		return link(adapter, listener,
				mcsApi.listMsg(sender, adapter, page, pageSize, McloudMsgAdapterEnum.msgOrder(order), boxIds));
	}

	public static McloudOperation deleteMsg(McsApi mcsApi, Object sender, McloudMsgListener listener,
			McloudMsgNode[] nodes, String[] boxIds, boolean deleteAll) {
		McloudMsgListenerForwarder adapter = new McloudMsgListenerForwarder();
		return link(adapter, listener,
				mcsApi.deleteMsg(sender, adapter, McloudMsgAdapterData.mcsMsgNodes(nodes), boxIds, deleteAll));
	}

	public static McloudOperation restoreMsg(McsApi mcsApi, Object sender, McloudMsgListener listener,
			McloudMsgNode[] nodes, String[] boxIds) {
		McloudMsgListenerForwarder adapter = new McloudMsgListenerForwarder();
		return link(adapter, listener, mcsApi.restoreMsg(sender, adapter, McloudMsgAdapterData.mcsMsgNodes(nodes), boxIds));
	}
}
