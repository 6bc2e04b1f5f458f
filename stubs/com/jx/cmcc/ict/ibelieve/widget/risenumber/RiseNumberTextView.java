/*
 * Stand-in for the bundled rising-number text view library (not served): counts up to the number given.
 */
package com.jx.cmcc.ict.ibelieve.widget.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to the number given by withNumber/setNumber once start() is
 * called: whole numbers as integers, others with two decimals.
 */
public class RiseNumberTextView extends TextView {

	private static final long DURATION = 1000;

	private float number;
	private boolean isInt;
	private ValueAnimator animator;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		isInt = true;
		return this;
	}

	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		isInt = false;
		return this;
	}

	public RiseNumberTextView withFloatNumber(float number) {
		return withNumber(number);
	}

	public RiseNumberTextView setNumber(float number) {
		return withNumber(number);
	}

	public float getNumber() {
		return number;
	}

	public void start() {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(format((Float) animation.getAnimatedValue()));
				if (animation.getAnimatedFraction() >= 1) {
					setText(format(number));
				}
			}
		});
		setText(format(0));
		animator.start();
	}

	private String format(float value) {
		if (isInt) {
			return String.valueOf((int) value);
		}
		return new DecimalFormat("##0.00").format(value);
	}
}
