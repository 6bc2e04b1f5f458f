package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/**
 * Hears how a transfer goes (progress: paramLong {bytes done, bytes in all}).
 */
public interface McloudTransListener {
	int onMcloudTransEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudTransNode[] nodes);
}
