/*
 * Stand-in for the wallet-pay plug-in's busy dialog (the plug-in library can't be had): a plain dialog
 * showing the plug-in's progress layout.
 */
package com.brinofen.sdk.view;

import android.app.Dialog;
import android.content.Context;

import com.brinofen.iposdemo.R;

public class PelvotixIpossDialog extends Dialog {
	public PelvotixIpossDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.cmpayiposdialog);
	}
}
