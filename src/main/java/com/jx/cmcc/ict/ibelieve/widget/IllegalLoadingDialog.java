package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog of the traffic-fine screens (the app's loading dialog).
 */
public class IllegalLoadingDialog {

	public static Dialog createLoadingDialog(Context context) {
		return LoadingDialog.createLoadingDialog(context);
	}
}
