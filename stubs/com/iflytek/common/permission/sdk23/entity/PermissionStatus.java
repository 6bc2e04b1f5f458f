/* Stand-in for a missing part of the speech SDK: the state of one runtime permission. */
package com.iflytek.common.permission.sdk23.entity;

public enum PermissionStatus {
	granted, denied, unrationale
}
