/* Stand-in for a missing part of the bundled app framework: what a screen runs once its action was cancelled. */
package com.nornetro.androidapp.action;

import android.content.Context;

public interface CyberActionCancel {
	void onCancel(CyberActionRequest request, Context context);
}
