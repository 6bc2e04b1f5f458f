/*
 * Stand-in for the bundled ripple background library (not served): a layout that draws circles
 * spreading from its centre and fading, again and again, once startRippleAnimation is called.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleBackground extends RelativeLayout {

	private static final int RIPPLES = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float progress;

	public RippleBackground(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void startRippleAnimation() {
		if (animator != null) {
			return;
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(3000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animator == null) {
			return;
		}
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < RIPPLES; i++) {
			float p = (progress + i / (float) RIPPLES) % 1f;
			paint.setColor(0x2E9BE6);
			paint.setAlpha((int) (160 * (1 - p)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
		}
	}
}
