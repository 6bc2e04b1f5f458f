/*
 * Plays a staggered slide of a ListView's children, either up into place or down out of view. Each
 * public method installs a fresh layout animation controller and starts it at once, so any earlier
 * controller on the list is replaced.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class ListAnimationHelper {
	
	public static void slideUpList(ListView listView , Animation.AnimationListener animationListener) {
		listView.setLayoutAnimation(createSlideUpController(animationListener));
		listView.startLayoutAnimation(); 
	}
	
	public static void slideDownList(ListView listView , Animation.AnimationListener animationListener) {
		listView.setLayoutAnimation(createSlideDownController(animationListener));
		listView.startLayoutAnimation();
	}
	
	private static LayoutAnimationController createSlideUpController(Animation.AnimationListener animationListener) {  
		AnimationSet set = new AnimationSet(true); 

		// Y moves from one parent height below up to the final place, while X stays fixed.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f); 
		animation.setDuration(1000); 
		animation.setAnimationListener(animationListener);
		set.addAnimation(animation);

		// The set was built to share its interpolator, so this ease-in-out applies to the
		// translation.
		set.setInterpolator(new AccelerateDecelerateInterpolator()); 

		// Each child starts 0.06 of the 1000 ms duration, which is 60 ms, after the one before it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.06f); 
		return controller; 
	}  
	
	private static LayoutAnimationController createSlideDownController(Animation.AnimationListener animationListener) {
		AnimationSet set = new AnimationSet(true); 

		// Mirror of the slide up: Y moves from the child's place down to one parent height below.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f); 
		animation.setDuration(1000); 
		animation.setAnimationListener(animationListener);
		set.addAnimation(animation);

		set.setInterpolator(new AccelerateDecelerateInterpolator()); 

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.06f); 
		return controller; 
	}
}
