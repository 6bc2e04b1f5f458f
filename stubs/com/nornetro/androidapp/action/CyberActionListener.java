/* Stand-in for a missing part of the bundled app framework: the handler class of one action (named in the asset cyber/actionHandler.properties). */
package com.nornetro.androidapp.action;

import android.content.Context;

public interface CyberActionListener {
	CyberActionResponse handleAction(CyberActionRequest request, Context context) throws Exception;

	void cancelAction(CyberActionRequest request, Context context);
}
