/*
 * Stand-in for the bundled bottom-sheet library (not served): a sheet holding a custom view slides up
 * from the bottom of a layout over a dimmed background; a tap on the background closes it.
 */
package com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/** A sheet showing the caller's view; it comes in with a springy slide (Duang) or a fade (Alpha). */
public class CustomDelegate extends Delegate {

	public enum AnimationType {
		DuangLayoutAnimation, AlphaAnimation
	}

	private final boolean isDragEnable;
	private final AnimationType animationType;
	private View customView;

	public CustomDelegate(boolean isDragEnable, AnimationType animationType) {
		this.isDragEnable = isDragEnable;
		this.animationType = animationType;
	}

	public CustomDelegate setCustomView(View view) {
		customView = view;
		return this;
	}

	@Override
	protected View createView(ViewGroup parent) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
		if (customView.getParent() instanceof ViewGroup) {
			((ViewGroup) customView.getParent()).removeView(customView);
		}
		customView.setLayoutParams(lp);
		customView.setClickable(true);
		return customView;
	}

	@Override
	protected void onShow(View sheet) {
		Animation animation;
		if (animationType == AnimationType.DuangLayoutAnimation) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			animation.setInterpolator(new OvershootInterpolator(isDragEnable ? 1f : 2f));
		} else {
			animation = new AlphaAnimation(0f, 1f);
		}
		animation.setDuration(300);
		sheet.startAnimation(animation);
	}
}
