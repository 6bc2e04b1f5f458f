package com.chinamobile.mcloud.api.msg;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/**
 * Hears how a cloud message operation goes.
 */
public interface McloudMsgListener {
	int onMcloudMsgEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudMsgNode[] nodes);
}
