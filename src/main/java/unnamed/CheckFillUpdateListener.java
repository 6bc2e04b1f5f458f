/*
 * Per-frame update for the check box fill animation: it pushes the animated float into the box's
 * scale, recolors the floor and redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckFillUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SmoothCheckBox checkBox;
	public CheckFillUpdateListener(SmoothCheckBox checkBox)
	{
		this.checkBox = checkBox;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
		SmoothCheckBox.setScaleValue(checkBox, (Float) animator.getAnimatedValue());
		// Uses the scale just set above, so the blend weight of 1 minus scale matches this frame.
		SmoothCheckBox.setFloorColor(checkBox, 
				SmoothCheckBox.getGradientColor(SmoothCheckBox.getUncheckedColor(checkBox), SmoothCheckBox.getFloorColor(checkBox), 1 - SmoothCheckBox.getScaleValue(checkBox)));
		checkBox.postInvalidate();
	}
}
