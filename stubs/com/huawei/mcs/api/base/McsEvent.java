/* Stand-in for the cloud-storage SDK core (not served): what an operation reports to its listener. */
package com.huawei.mcs.api.base;

public enum McsEvent {
	success, error, progress, canceled, paused, resumed, started, pendding, sub_started, retry
}
