/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a message operation. */
package com.huawei.mcs.api.msg;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public interface McsMsgListener {
	int onMcsMsgEvent(Object sender, McsOperation operation, McsEvent event, McsParam param, McsMsgNode[] nodes);
}
