/*
 * Shows a non-cancelable, title-less, full-width notice from the dialog_flow_taocan_unclear
 * layout, holding a checkbox and a button. Both public constructors wire the checkbox to the
 * shared checkedState field, which isChecked() reads, so callers can query the box after the user
 * acts. setDialogCheckBoxListener swaps in a listener that still updates checkedState and then
 * forwards to the caller's own. The protected constructor inflates nothing, so the setters need a
 * dialog made by a public constructor.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

public class FlowTaoCanUnClearFlowDialog extends Dialog {

	private LinearLayout rootLayout;
	private LayoutInflater inflater;
	private Button closeButton = null;
	private CheckBox checkBox = null;
	/**
	 * Starts false and changes only in checkbox callbacks, so a box already checked in the layout
	 * reads as false until the user toggles it.
	 */
	private boolean checkedState = false;

	/**
	 * 返回选中状态
	 * 
	 * @return
	 */
	public boolean isChecked() {
		return this.checkedState;
	}

	/**
	 * Attaches a checkbox listener, so isChecked() follows the checkbox for a dialog built with
	 * this constructor.
	 */
	public FlowTaoCanUnClearFlowDialog(Context context) {

		super(context);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_flow_taocan_unclear, null);

		// Full width, with height fitted to the content.
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		// Requested before setContentView, as the platform requires for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// The back key cannot dismiss it; closing is left to the listener given to
		// setDialogCloseButton.
		setCancelable(false);

		// 设置checkbox的监听器
		checkBox = (CheckBox) rootLayout.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Records checkedState; isChecked() reports the last state seen here.
				checkedState = isChecked;
			}
		});

		setContentView(rootLayout, lp);
	}

	/**
	 * Same setup as the one-argument constructor, with the given theme.
	 */
	public FlowTaoCanUnClearFlowDialog(Context context, int theme) {

		super(context, theme);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_flow_taocan_unclear, null);

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setCancelable(false);

		// 设置checkbox的监听器
		checkBox = (CheckBox) rootLayout.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Records checkedState; isChecked() reports the last state seen here.
				checkedState = isChecked;
			}
		});

		setContentView(rootLayout, lp);
	}

	protected FlowTaoCanUnClearFlowDialog(Context context, boolean cancel,
			OnCancelListener cancelListener) {
		super(context, cancel, cancelListener);
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics config = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics config = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 设置dialog关闭按钮
	 * 
	 * @param click
	 */
	public void setDialogCloseButton(View.OnClickListener click) {
		// Looked up again on each call; the closing action is whatever the caller's listener does.
		closeButton = (Button) rootLayout.findViewById(R.id.btn_i_know);
		closeButton.setOnClickListener(click);
	}

	public void setDialogCheckBoxListener(CompoundButton.OnCheckedChangeListener click) {
		// 设置checkbox的监听器
		checkBox = (CheckBox) rootLayout.findViewById(R.id.checkbox);
		// Keeps checkedState updated, then passes the change on to the caller's listener.
		final CompoundButton.OnCheckedChangeListener callerListener = click;
		// A checkbox holds one change listener, so this replaces the one set in the constructor;
		// wrapping keeps isChecked() accurate, and a null argument just records the state.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkedState = isChecked;
				if (callerListener != null) {
					callerListener.onCheckedChanged(buttonView, isChecked);
				}
			}
		});
	}
}
