/* Stand-in for the cloud-storage SDK core (not served): one operation; exec() starts it, status() and result() tell how it goes and how it ended. */
package com.huawei.mcs.api.base;

public interface McsOperation {
	void exec();

	McsStatus status();

	McsResult result();
}
