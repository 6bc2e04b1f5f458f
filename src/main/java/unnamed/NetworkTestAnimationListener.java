/*
 * Animation listener for the network test screen: when an animation ends, it makes the activity's
 * back layout, info view and back button visible. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

final class NetworkTestAnimationListener implements Animation.AnimationListener{
	
	final NetworkTestingActivity activity;

	NetworkTestAnimationListener(NetworkTestingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs after the fade that NetworkTestPageBuilder.inflateView starts on these same three
		// views.
		activity.backLayout.setVisibility(View.VISIBLE);
		activity.infoView.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
