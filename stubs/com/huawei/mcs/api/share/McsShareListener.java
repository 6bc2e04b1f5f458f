/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a share operation. */
package com.huawei.mcs.api.share;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public interface McsShareListener {
	int onMcsShareEvent(Object sender, McsOperation operation, McsEvent event, McsParam param, McsShareNode[] nodes);
}
