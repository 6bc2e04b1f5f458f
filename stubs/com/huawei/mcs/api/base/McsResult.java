/* Stand-in for the cloud-storage SDK core (not served): how an operation ended. */
package com.huawei.mcs.api.base;

public class McsResult {
	public McsError mcsError;
	public String mcsDesc;
	public String serverCode;
}
