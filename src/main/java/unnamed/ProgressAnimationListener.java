/*
 * Listener for the success animation that, as the animation begins, makes the root, check and
 * inner views visible again, undoing the hidden state set by showLoadingState.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener{
	final ProgressViewController owner;
	
	ProgressAnimationListener(ProgressViewController owner){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		owner.rootView.setVisibility(View.VISIBLE);
		owner.checkView.setVisibility(View.VISIBLE);
		owner.innerView.setVisibility(View.VISIBLE);
	}
	
}
