package com.chinamobile.mcloud.api.setting;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;

/**
 * Hears the outcome of a settings operation.
 */
public interface McloudConfListener {
	int onMcsConfEvent(Object sender, McloudOperation operation, McloudEvent event, McloudConfNode node);
}
