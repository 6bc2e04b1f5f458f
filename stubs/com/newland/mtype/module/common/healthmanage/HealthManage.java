/*
 * Stand-in for the POS device driver's health (wristband) module (the SDK can't be had).
 */
package com.newland.mtype.module.common.healthmanage;

import java.util.Set;

public interface HealthManage {
	HealthParam getPersonalHealthParam(Set<Integer> tags);

	HealthParam getAllPersonalHealthParam();

	void setPersonalHealthParam(HealthParam param);

	void setPersonalHealthParam(byte[] data);
}
