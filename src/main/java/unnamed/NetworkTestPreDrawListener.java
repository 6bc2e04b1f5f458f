/*
 * One-shot pre-draw hook that runs the second stage of the result card animation once layout
 * positions are known. For higher scores it may start a floating-icon effect near the speed text.
 * After a 3000 ms delay it shrinks and moves the icon and hint text, fades the speed text out and
 * slides the answer box up from below. It also sets the thanks text when the manager's status is
 * zero or below, then unregisters itself so that all this happens once.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

final class NetworkTestPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final TextView mSpeedTextView;
	final float mScore;
	final NetworkTestingActivity activity;
	final ImageView iconView;
	final TextView subView;
	final RelativeLayout container;
	final TextView errorView;

	NetworkTestPreDrawListener(TextView mSpeedTextView, float mScore, NetworkTestingActivity activity, ImageView iconView,
			TextView subView, RelativeLayout container, TextView errorView){
		this.mSpeedTextView = mSpeedTextView;
		this.mScore = mScore;
		this.activity = activity;
		this.iconView = iconView;
		this.subView = subView;
		this.container = container;
		this.errorView = errorView;
	}

	@Override
	public boolean onPreDraw() {
		int[] loc = new int[2];
		mSpeedTextView.getLocationInWindow(loc);
		// Scores under 3 skip the floating icon. Any exception from creating or starting it is
		// caught, so the rest of the stage still runs.
		if (mScore >= 3) {
			try {
				// x is half the decor view's width. y is the speed text's top within the window
				// plus 35dp, converted to pixels and truncated to an int.
				new FloatingIconAnimator(
						activity,
						activity.getWindow().getDecorView().getWidth() / 2,
						(int) loc[1]
								+ (int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, 35,
										activity.getResources()
												.getDisplayMetrics())).start();
			} catch (Exception e) {
			}
		}
		// The negated offsets move the icon up by its Y plus 32dp and left by its left edge plus
		// 32dp. For example, at density 2 with Y at 200 px, it moves up 200 + 64 = 264 px. The
		// hint moves up by its Y minus 16dp and right by its left edge.
		float imageTranslateY = (float) (iconView.getY() + (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity
						.getResources().getDisplayMetrics()));
		float subTranslateY = (float) (subView.getY() - (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity
						.getResources().getDisplayMetrics()));
		float imageTranslateX = (float) (iconView.getLeft() + (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity
						.getResources().getDisplayMetrics()));
		float subTranslateX = (float) (subView.getLeft());
		AccelerateDecelerateInterpolator accelerateInterpolator
		= new AccelerateDecelerateInterpolator();
		iconView.animate().alpha(1f).scaleX(0.6f).scaleY(0.6f)
		.translationYBy(-imageTranslateY)
		.translationXBy(-imageTranslateX)
		.setDuration(400).setStartDelay(3000)
		.setInterpolator(accelerateInterpolator);
		subView.animate().scaleX(0.8f).scaleY(0.8f)
		.translationYBy(-subTranslateY)
		.translationXBy(subTranslateX)
		.setDuration(400).setStartDelay(3000)
		.setInterpolator(accelerateInterpolator);
		mSpeedTextView
		.animate()
		.alpha(0f)
		.setDuration(400).setStartDelay(3000)
		.setInterpolator(accelerateInterpolator);

		// Parent-relative Y going from 1 to 0 slides the answer box up from one full parent height
		// below into place, over 800 ms after the same 3000 ms delay.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 1f,
				Animation.RELATIVE_TO_PARENT, 0f);
		translateAnimation.setDuration(800);
		translateAnimation.setStartOffset(3000);
		translateAnimation.setInterpolator(accelerateInterpolator);

		container.startAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(800);
		alphaAnimation.setStartOffset(3000);
		alphaAnimation.setInterpolator(accelerateInterpolator);

		if(NetworkTestManager.status <=0)
			errorView.setText("感谢您的参与！");

		// Removing the listener stops these animations from restarting on every later frame;
		// returning true lets this frame draw.
		mSpeedTextView.getViewTreeObserver().removeOnPreDrawListener(this);

		return true;
	}
	
}
