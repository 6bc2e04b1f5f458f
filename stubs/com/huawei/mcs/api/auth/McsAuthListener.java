/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a sign-in operation. */
package com.huawei.mcs.api.auth;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public interface McsAuthListener {
	int onMcsAuthEvent(Object operationLabel, McsOperation operation, McsEvent event, McsParam param, McsAuthNode node);
}
