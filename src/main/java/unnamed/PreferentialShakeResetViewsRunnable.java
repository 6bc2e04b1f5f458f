/*
 * Puts the shake screen into its loading state. Shaking is disabled and the ripples are reset. The
 * result layout and result image are shown, while the info layout, prize button and shake image
 * are hidden, and the loading text is set. It then plays an AnimationEffect on the result image
 * for 2500 ms with an accelerating curve, reporting to a ShakeAnimatorListener.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class PreferentialShakeResetViewsRunnable implements Runnable{

	final PreferentialShakeActivity activity;

	public PreferentialShakeResetViewsRunnable(PreferentialShakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        PreferentialShakeActivity.setShakeEnabled(activity,false);
        PreferentialShakeActivity.resetRipples(activity, false);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        PreferentialShakeActivity.getResultLayout(activity).setVisibility(0);
        PreferentialShakeActivity.getResultInfoLayout(activity).setVisibility(8);
        PreferentialShakeActivity.getPrizeButton(activity).setVisibility(8);
        PreferentialShakeActivity.getShakeImage(activity).setVisibility(8);
        PreferentialShakeActivity.getResultImage(activity).setVisibility(0);
        PreferentialShakeActivity.getBoonText(activity).setText(StringResources.getString(R.string.shake_loading));
        // values()[9] picks the effect by declaration order, so reordering the enum changes which
        // effect plays.
        AnimationEffect.values()[9].builder()
        .listener(new ShakeAnimatorListener(this))
        .duration(2500L)
        .interpolator(new AccelerateInterpolator())
        .play(PreferentialShakeActivity.getResultImage(activity), activity);
	}
	
}
