/*
 * Shows a non-cancelable, full-width dialog with OK and cancel buttons, used to enter or confirm a
 * name. The layout depends on which constructor is called. The one with a theme inflates the
 * name-entry layout, and the one without a theme inflates the confirm layout. Callers attach their
 * own button listeners and read the typed text through getInputName. The protected constructor
 * inflates nothing, and the setters do not guard against that case.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

@SuppressLint("InflateParams")
public class UpdateYwTrueNameDialog extends Dialog {
	private Button okButton;

	private Button cancelButton;
	private EditText inputNameEdit;

	private boolean checked = false;

	private LayoutInflater inflater;
	private LinearLayout contentView;

	private LinearLayout matchLayout;

	public UpdateYwTrueNameDialog(Context context, int theme, boolean isConfirmLayout) {
		super(context, theme);
		inflater = LayoutInflater.from(getContext());
		// Both public constructors request no title before setContentView, which the window
		// requires, and disable back-press and outside-tap dismissal.
		contentView = (LinearLayout) inflater.inflate(R.layout.dialog_update_yw_truename, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);

		matchLayout = (LinearLayout) this.contentView.findViewById(R.id.matchLayout);
		this.setContentView(contentView, params);

	}

	public UpdateYwTrueNameDialog(Context context, boolean isConfirmLayout) {
		super(context);
		inflater = LayoutInflater.from(getContext());

		// This constructor uses a different layout from the themed one. Views looked up later must
		// exist in whichever layout was inflated.
		this.contentView = (LinearLayout) this.inflater.inflate(R.layout.dialog_name_update_confirm, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);

		matchLayout = (LinearLayout) this.contentView.findViewById(R.id.matchLayout);
		this.setContentView(contentView, params);

	}

	protected UpdateYwTrueNameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public boolean isChecked() {
		return checked;
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Each call looks the button up again and replaces its previous listener. The dialog never
	 * dismisses itself, so the listener must do it.
	 */
	public void setDialogOkButton(View.OnClickListener listener) {
		this.okButton = (Button) this.contentView.findViewById(R.id.btn_ok);
		this.okButton.setOnClickListener(listener);
	}

	public void setDialogCancalButton(View.OnClickListener listener) {
		this.cancelButton = (Button) this.contentView.findViewById(R.id.btn_cancel);
		this.cancelButton.setOnClickListener(listener);
	}

	/**
	 * The field is looked up fresh on every call and its current text returned, so the result
	 * reflects what is typed at call time.
	 */
	public String getInputName() {
		inputNameEdit = (EditText) this.contentView.findViewById(R.id.et_input_name);
		return inputNameEdit.getText().toString();
	}
}
