/* Stand-in for the cloud-storage SDK core (not served): hears how a transfer goes. */
package com.huawei.mcs.api.trans;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public interface McsTransListener {
	int onMcsTransEvent(Object sender, McsOperation operation, McsEvent event, McsParam param, McsTransNode[] nodes);
}
