/*
 * Per-frame update that copies the animator's float into the check box's draw progress and
 * requests a redraw, so the box repaints on each frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SmoothCheckBox checkBox;
	public CheckProgressUpdateListener(SmoothCheckBox checkBox)
	{
		this.checkBox = checkBox;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
		SmoothCheckBox.setDrawProgress(checkBox, (Float) animator.getAnimatedValue());
		checkBox.postInvalidate();
	}
}
