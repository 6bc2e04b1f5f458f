package com.chinamobile.mcloud.api;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;

/**
 * Hears how McloudSdk.init went and which kind of SDK it loaded.
 */
public interface McloudSdkListener {
	int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam param);
}
