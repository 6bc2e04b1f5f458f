/*
 * Listens to a ValueAnimator and passes each animated Float value into the SmoothCheckBox's check
 * progress through its static helpers. It then queues a redraw with postInvalidate, which may be
 * called from any thread.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckBoxAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener{
	
	final SmoothCheckBox checkBox;

	public CheckBoxAnimatorUpdater(SmoothCheckBox checkBox){
		this.checkBox = checkBox;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		SmoothCheckBox.setCheckProgress(checkBox, (float) (Float)animation.getAnimatedValue());
		// Hands the start progress, the animated value and the end progress to interpolate, and
		// stores the result as the check progress.
		SmoothCheckBox.setCheckProgress(checkBox, SmoothCheckBox.interpolate(SmoothCheckBox.getStartProgress(checkBox),(float) (Float)animation.getAnimatedValue(),SmoothCheckBox.getEndProgress(checkBox)));
		checkBox.postInvalidate();
	}

}
