/* Stand-in for a missing part of the bundled app framework: a screen that shows an action's progress and result. */
package com.nornetro.androidapp;

import com.nornetro.androidapp.action.CyberActionResponse;

public interface CyberRefreshUI {
	void refreshUI(CyberActionResponse response);
}
