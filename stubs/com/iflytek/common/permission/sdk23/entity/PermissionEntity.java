/* Stand-in for a missing part of the speech SDK: one runtime permission and its state (sent between screens). */
package com.iflytek.common.permission.sdk23.entity;

import java.io.Serializable;

public class PermissionEntity implements Serializable {
	private String action;
	private PermissionStatus status;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public PermissionStatus getStatus() {
		return status;
	}

	public void setStatus(PermissionStatus status) {
		this.status = status;
	}
}
