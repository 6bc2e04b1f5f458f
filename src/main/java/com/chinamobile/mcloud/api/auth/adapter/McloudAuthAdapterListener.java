/*
 * Bridges Mcs auth callbacks to the McloudAuthListener registered for this adapter. It uses the
 * shared maps in McloudBaseAdapterOper to find the listener and the Mcloud operation for the Mcs
 * operation. It converts the event, param and node, forwards them to that listener, and then calls
 * recycle for this adapter and operation.
 */
package com.chinamobile.mcloud.api.auth.adapter;

import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

final class McloudAuthAdapterListener implements McsAuthListener
{
	@Override
	public int onMcsAuthEvent(Object operationLabel,
					McsOperation operation,
					McsEvent event,
					McsParam message,
					McsAuthNode node) {
		// The adapter instance itself is the key, so it must be in listenerMap before Mcs raises
		// the event.
		McloudAuthListener listener = (McloudAuthListener)McloudBaseAdapterOper.listenerMap.get(this);
		// Looked up by the Mcs operation object that Mcs passes back.
		McloudBaseOperation coperation = (McloudBaseOperation)McloudBaseAdapterOper.operationMap.get(operation);
		int result = listener.onMcloudAuthEvent(operationLabel,
						coperation,
						McloudBaseAdapterEnum.event(event),
						new McloudParam(message),
						new McloudAuthNode(node));
		
		// recycle all
		McloudBaseAdapterOper.recycle(this, operation);
		
		// The listener's int is passed back to Mcs unchanged.
		return result;
	}
}
