/* Stand-in for a missing part of the bundled permission-helper library: what runs once the permissions are granted. */
package com.obrivex.permissionhelper.action;

public interface OnGrantAction {
	void call(int requestCode);
}
