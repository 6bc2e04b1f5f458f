package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small red mark (dot or count) over a target view. The target is put into a frame in its place
 * in the parent, and the badge lies in the same frame; it stays hidden until show().
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre, 6 right edge centred.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;
	public static final int POSITION_RIGHT_CENTER = 6;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int pad = dp(4);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackgroundDrawable(bg);
		badgeMarginH = badgeMarginV = dp(4);
		setVisibility(View.GONE);
		if (target != null) {
			attach(context, target);
		}
	}

	private void attach(Context context, View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return;
		}
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
			// Siblings placed relative to the target are placed relative to the frame instead.
			frame.setId(View.generateViewId());
			for (int i = 0; i < parent.getChildCount(); i++) {
				int[] rules = ((RelativeLayout.LayoutParams) parent.getChildAt(i).getLayoutParams()).getRules();
				for (int j = 0; j < rules.length; j++) {
					if (rules[j] == target.getId()) {
						rules[j] = frame.getId();
					}
				}
			}
		}
		parent.addView(frame, index, lp);
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		badgeMarginH = horizontal;
		badgeMarginV = vertical;
	}

	public void show() {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
			switch (badgePosition) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				break;
			case POSITION_RIGHT_CENTER:
				lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				break;
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				break;
			}
			lp.setMargins(badgeMarginH, badgeMarginV, badgeMarginH, badgeMarginV);
			setLayoutParams(lp);
		}
		setVisibility(View.VISIBLE);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
