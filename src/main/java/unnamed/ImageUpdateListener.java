/*
 * Copies each animation frame's scale, left, top, width, height and alpha into the
 * SmoothImageView's transition state and background alpha, then invalidates the view and its
 * window's decor view so both repaint.
 */
package unnamed;

import android.app.Activity;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView;

public class ImageUpdateListener implements AnimationUpdateListener {
	 final SmoothImageView view;
	 
	 public ImageUpdateListener(SmoothImageView image){
		 view=image;
	 }
	@Override
	public synchronized void onUpdate(CustomViewAnimation animation) {
		// Each value must be a boxed Float, and alpha a boxed Integer, or these casts throw.
		SmoothImageView.getTransitionState(view).currentScale = (Float) animation.getValue("scale");
		SmoothImageView.getTransitionState(view).currentRect.left = (Float) animation.getValue("left");
		SmoothImageView.getTransitionState(view).currentRect.top = (Float) animation.getValue("top");
		SmoothImageView.getTransitionState(view).currentRect.width = (Float) animation.getValue("width");
		SmoothImageView.getTransitionState(view).currentRect.height = (Float) animation.getValue("height");
		SmoothImageView.setBackgroundAlpha(view, ((Integer) animation.getValue("alpha")).intValue());
		view.invalidate();
		((Activity) view.getContext()).getWindow().getDecorView().invalidate();
	}

}
