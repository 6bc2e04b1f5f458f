/*
 * Animator update listener that copies each animated value straight into the checkbox's ring
 * progress, with no remapping, and queues a redraw. The animator must produce Float values, or the
 * cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckBoxSecondaryUpdater implements ValueAnimator.AnimatorUpdateListener {
	
	final SmoothCheckBox checkBox;
	
    public CheckBoxSecondaryUpdater(SmoothCheckBox checkBox){
    	this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
		SmoothCheckBox.setRingProgress(checkBox, (float) (Float)animation.getAnimatedValue());
		checkBox.postInvalidate();
    }
}
