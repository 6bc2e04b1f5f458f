/*
 * Base for file-service requests: it picks the HTTPS or the plain client from a config flag, and
 * its success and error callbacks do nothing and return 0.
 */
package com.huawei.mcs.cloud.file;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.tep.component.net.http.HttpClient;

public abstract class FileRequest extends OseRequest {

	public FileRequest(Object object, McsResponse response) {
		super(object, response);
	}

	@Override
	public int onSuccess() {
		return 0;
	}

	@Override
	public int onError() {
		return 0;
	}

	@Override
	protected HttpClient getHttpClient() {
		// If the flag is missing or false, the plain client is used.
		if (McsConfig.getObject("use_https_hicloud_file") != null && (Boolean) McsConfig.getObject("use_https_hicloud_file")) {
			return McsClient.getOseHttpsClient();
		} else {
			return McsClient.getOseClient();
		}
	}
}
