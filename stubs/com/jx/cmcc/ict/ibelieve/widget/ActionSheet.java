/*
 * Stand-in for the bundled action-sheet library (not served): a dialog at the bottom of the screen
 * with one button per choice and a cancel button; the listener gets the chosen index, then the
 * dismissal (isCancel true when cancelled).
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet extends DialogFragment {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private String cancelButtonTitle;
		private String[] otherButtonTitles = new String[0];
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		public Builder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.cancelButtonTitle = cancelButtonTitle;
			sheet.otherButtonTitles = otherButtonTitles;
			sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
			sheet.listener = listener;
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}

	private String cancelButtonTitle;
	private String[] otherButtonTitles;
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;
	private boolean cancelled = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; otherButtonTitles != null && i < otherButtonTitles.length; i++) {
			final int index = i;
			panel.addView(button(otherButtonTitles[i], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelled = false;
					if (listener != null) {
						listener.onOtherButtonClick(ActionSheet.this, index);
					}
					dismiss();
				}
			}));
		}
		panel.addView(button(cancelButtonTitle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}

	private Button button(String title, View.OnClickListener onClick) {
		Button button = new Button(getActivity());
		button.setText(title);
		button.setOnClickListener(onClick);
		return button;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismiss(this, cancelled);
		}
	}
}
