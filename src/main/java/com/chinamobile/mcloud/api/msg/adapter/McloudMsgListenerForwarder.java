/*
 * Bridges MCS message callbacks to the Mcloud listener API by converting each event's sender,
 * operation, event, parameter and nodes to their Mcloud forms, using this forwarder instance as
 * the key that finds its Mcloud listener.
 */
package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.msg.McsMsgListener;
import com.huawei.mcs.api.msg.McsMsgNode;

/**
 * Forwards MCS message events to the registered Mcloud listener, then releases
 * the listener and operation mappings.
 */
final class McloudMsgListenerForwarder implements McsMsgListener {

	@Override
	public int onMcsMsgEvent(Object sender, McsOperation operation, McsEvent event, McsParam param, McsMsgNode[] nodes) {
		// Both map lookups read shared state in McloudBaseAdapterOper, so they must run before the
		// recycle call below.
		int ret = ((McloudMsgListener)McloudBaseAdapterOper.listenerMap.get(this)).onMcloudMsgEvent(sender, 
				(McloudBaseOperation)McloudBaseAdapterOper.operationMap.get(operation),
				McloudBaseAdapterEnum.event(event), new McloudParam(param), 
				McloudMsgAdapterData.msgNodes(nodes));
		// Runs only after the listener has returned, and its result is kept and passed back
		// unchanged.
		McloudBaseAdapterOper.recycle(this, operation);
		return ret;
	}

}
