package com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.TransitionCallback;

/**
 * Image view that grows from the rectangle of the thumbnail it was opened from (transformIn) and
 * shrinks back to it (transformOut). The transform listener hears state 1 when the image has
 * grown and state 2 when it has shrunk back.
 */
public class SmoothImageView extends ImageView {

	/**
	 * Hears a tap on the photo, with the tap's position as fractions of the view's size.
	 */
	public interface PhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private static final long DURATION = 300;

	private int originalWidth;
	private int originalHeight;
	private int originalLocationX;
	private int originalLocationY;
	private TransitionCallback transformListener;
	private PhotoTapListener photoTapListener;
	private boolean transforming;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		originalWidth = width;
		originalHeight = height;
		originalLocationX = locationX;
		originalLocationY = locationY;
	}

	public void setOnTransformListener(TransitionCallback listener) {
		transformListener = listener;
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void transformIn() {
		startTransform(1);
	}

	public void transformOut() {
		startTransform(2);
	}

	public void exit() {
		transformOut();
	}

	private void startTransform(final int state) {
		if (transforming) {
			return;
		}
		transforming = true;
		post(new Runnable() {
			@Override
			public void run() {
				final float sx = getWidth() > 0 && originalWidth > 0 ? (float) originalWidth / getWidth() : 1f;
				final float sy = getHeight() > 0 && originalHeight > 0 ? (float) originalHeight / getHeight() : 1f;
				ValueAnimator animator = ValueAnimator.ofFloat(state == 1 ? 0f : 1f, state == 1 ? 1f : 0f);
				animator.setDuration(DURATION);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float p = (Float) animation.getAnimatedValue();
						setPivotX(0);
						setPivotY(0);
						setScaleX(sx + (1f - sx) * p);
						setScaleY(sy + (1f - sy) * p);
						setTranslationX(originalLocationX * (1f - p));
						setTranslationY(originalLocationY * (1f - p));
						setBackgroundColor(Color.argb((int) (255 * p), 0, 0, 0));
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						transforming = false;
						if (transformListener != null) {
							transformListener.onStateChanged(state);
						}
					}
				});
				animator.start();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null) {
			photoTapListener.onPhotoTap(this, event.getX() / Math.max(1, getWidth()), event.getY() / Math.max(1, getHeight()));
		}
		return true;
	}
}
