/*
 * Stand-in for the bundled bottom-sheet library (not served): a sheet holding a custom view slides up
 * from the bottom of a layout over a dimmed background; a tap on the background closes it.
 */
package com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SweetSheet {

	private final ViewGroup parent;
	private Delegate delegate;
	private FrameLayout background;

	public SweetSheet(ViewGroup parent) {
		this.parent = parent;
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public void show() {
		if (isShow() || delegate == null) {
			return;
		}
		background = new FrameLayout(parent.getContext());
		background.setBackgroundColor(0x80000000);
		background.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		View sheet = delegate.createView(background);
		background.addView(sheet);
		parent.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		delegate.onShow(sheet);
	}

	public void dismiss() {
		if (background != null) {
			background.removeAllViews();
			parent.removeView(background);
			background = null;
		}
	}

	public boolean isShow() {
		return background != null;
	}

	public boolean isShowing() {
		return isShow();
	}
}
