/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a file operation. */
package com.huawei.mcs.api.file;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;

public interface McsFileListener {
	int onMcsFileEvent(Object sender, McsOperation operation, McsEvent event, McsParam param, McsFileNode[] nodes);
}
