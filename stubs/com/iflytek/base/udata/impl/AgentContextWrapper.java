/* Stand-in for a missing part of the speech SDK: a context that reports another package name and version to the statistics agent. */
package com.iflytek.base.udata.impl;

import android.content.Context;
import android.content.ContextWrapper;

class AgentContextWrapper extends ContextWrapper {
	private String packageName;
	private String versionName;
	private int versionCode;

	AgentContextWrapper(Context base) {
		super(base);
	}

	void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	void setVersionInfo(String versionName, int versionCode) {
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	@Override
	public String getPackageName() {
		return packageName != null ? packageName : super.getPackageName();
	}

}
