/*
 * When an animation ends, restores the shake screen: the shake image and prize button are shown
 * and the result image is hidden. Start and repeat events do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class ShakeAnimatorListener implements AnimatorListener {

	final PreferentialShakeResetViewsRunnable owner;

	ShakeAnimatorListener(PreferentialShakeResetViewsRunnable carrierPracticeActivity) {
		owner = carrierPracticeActivity;
	}

	@Override
	public void onAnimationStart(Animator2 animator) {
	}

	@Override
	public void onAnimationRepeat(Animator2 animator) {
	}

	@Override
	public void onAnimationEnd(Animator2 animator) {

		PreferentialShakeActivity.getShakeImage(owner.activity).setVisibility(View.VISIBLE);
		// INVISIBLE keeps the result image's layout space, so the layout does not shift when it is
		// shown again.
		PreferentialShakeActivity.getResultImage(owner.activity).setVisibility(View.INVISIBLE);
		PreferentialShakeActivity.getPrizeButton(owner.activity).setVisibility(View.VISIBLE);
	}
}
