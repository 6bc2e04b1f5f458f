/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a settings operation. */
package com.huawei.mcs.api.setting;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;

public interface McsConfListener {
	int onMcsConfEvent(Object sender, McsOperation operation, McsEvent event, McsConfNode node);
}
