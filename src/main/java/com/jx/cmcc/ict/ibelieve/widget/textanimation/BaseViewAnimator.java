package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the view animations: a subclass puts its property animators into the animator agent in
 * prepare(); animate() prepares them for a view and plays them together.
 */
public abstract class BaseViewAnimator {

	public static final long DURATION = 1000;

	private AnimatorSet animatorAgent = new AnimatorSet();
	private long duration = DURATION;

	protected abstract void prepare(View target, Context context);

	public AnimatorSet getAnimatorAgent() {
		return animatorAgent;
	}

	public BaseViewAnimator setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public BaseViewAnimator setInterpolator(Interpolator interpolator) {
		animatorAgent.setInterpolator(interpolator);
		return this;
	}

	public void animate(View target, Context context) {
		prepare(target, context);
		animatorAgent.setDuration(duration);
		animatorAgent.start();
	}
}
