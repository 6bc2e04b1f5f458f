package com.chinamobile.mcloud.api.base.adapter;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Links the core's callbacks back to the facade: which facade listener an adapter listener serves,
 * and which facade operation wraps a core operation. An entry pair lives until its operation has
 * ended (its events before the end, such as progress, find it still there).
 */
public class McloudBaseAdapterOper {
	public static final Map<Object, Object> listenerMap = new ConcurrentHashMap<Object, Object>();
	public static final Map<Object, Object> operationMap = new ConcurrentHashMap<Object, Object>();

	public static void register(Object adapterListener, Object listener, McsOperation operation,
			McloudBaseOperation coperation) {
		listenerMap.put(adapterListener, listener);
		operationMap.put(operation, coperation);
	}

	public static void recycle(Object adapterListener, McsOperation operation) {
		McsStatus status = operation.status();
		if (status == McsStatus.waitting || status == McsStatus.pendding || status == McsStatus.running) {
			return;
		}
		listenerMap.remove(adapterListener);
		operationMap.remove(operation);
	}
}
