/* Stand-in for the cloud-storage SDK core (not served): hears the outcome of a request sent directly. */
package com.huawei.mcs.api.base;

public interface McsResponse {
	int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param);
}
