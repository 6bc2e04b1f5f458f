/*
 * Stand-in for a missing part of the bundled permission-helper library: asks for runtime
 * permissions through the platform (Activity/Fragment.requestPermissions) and runs the grant
 * action when all of them are granted, at once if they already were.
 */
package com.obrivex.permissionhelper.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obrivex.permissionhelper.action.OnGrantAction;
import com.obrivex.permissionhelper.factory.PermissionFactory;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

	public static PermissionFactory with(Activity activity) {
		return new PermissionFactory(activity);
	}

	public static PermissionFactory with(Fragment fragment) {
		return new PermissionFactory(fragment);
	}

	public static class PermissionBuilder {
		private final Activity activity;
		private final Fragment fragment;
		private final String[] permissions;
		private OnGrantAction grantAction;
		private int requestCode = -1;

		public PermissionBuilder(Activity activity, String[] permissions) {
			this.activity = activity;
			this.fragment = null;
			this.permissions = permissions;
		}

		public PermissionBuilder(Fragment fragment, String[] permissions) {
			this.activity = null;
			this.fragment = fragment;
			this.permissions = permissions;
		}

		public PermissionBuilder onPermissionsGranted(OnGrantAction action) {
			this.grantAction = action;
			return this;
		}

		public PermissionBuilder request(int requestCode) {
			this.requestCode = requestCode;
			Context context = activity != null ? activity : fragment.getActivity();
			List<String> missing = new ArrayList<String>();
			for (String permission : permissions) {
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
			if (missing.isEmpty()) {
				granted();
			} else if (activity != null) {
				activity.requestPermissions(missing.toArray(new String[0]), requestCode);
			} else {
				fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
			}
			return this;
		}

		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != this.requestCode || grantResults == null || grantResults.length == 0) {
				return;
			}
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
			granted();
		}

		private void granted() {
			if (grantAction != null) {
				grantAction.call(requestCode);
			}
		}
	}
}
