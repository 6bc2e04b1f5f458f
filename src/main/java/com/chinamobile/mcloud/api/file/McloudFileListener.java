package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/**
 * Hears the outcome of a cloud file operation.
 */
public interface McloudFileListener {
	int onMcloudFileEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudFileNode[] nodes);
}
