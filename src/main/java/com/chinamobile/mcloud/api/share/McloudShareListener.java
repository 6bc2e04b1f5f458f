package com.chinamobile.mcloud.api.share;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/**
 * Hears the outcome of a share operation.
 */
public interface McloudShareListener {
	int onMcloudShareEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudShareNode[] nodes);
}
