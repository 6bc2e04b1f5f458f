/* Stand-in for the cloud-storage SDK core (not served): a request the caller sends directly; send() runs it and tells the response. */
package com.huawei.mcs.api.base;

public abstract class McsRequest {
	public McsResult result = new McsResult();

	public abstract void send();
}
