/* Stand-in for the cloud-storage SDK core (not served): one operation; exec() starts it, result() tells how it ended. */
package com.huawei.mcs.api.base;

public interface McsOperation {
	void exec();

	McsResult result();
}
