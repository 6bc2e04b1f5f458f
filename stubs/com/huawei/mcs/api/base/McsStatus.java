/* Stand-in for the cloud-storage SDK core (not served): the state of an operation. */
package com.huawei.mcs.api.base;

public enum McsStatus {
	waitting, running, pendding, succeed, paused, canceled, failed
}
