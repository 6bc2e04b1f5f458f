package com.chinamobile.mcloud.api.auth;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/**
 * Hears the outcome of a cloud sign-in operation.
 */
public interface McloudAuthListener {
	int onMcloudAuthEvent(Object operator, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudAuthNode node);
}
