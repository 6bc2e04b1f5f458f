/*
 * Reports the end of a SmoothImageView transition: for state 1 it first sets the view's transform
 * state to 0, then passes the state to the view's callback if one is set.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView;

public class TransitionEndListener implements AnimatorListener {
	final  int state;
	final SmoothImageView view;
	
	public TransitionEndListener(SmoothImageView view,int state){
		this.view = view;
		this.state=state;
	}

	@Override
	public void onStart(Animator2 animation) {
	}

	@Override
	public void onEnd(Animator2 animation) {
		if (this.state == 1) {
			SmoothImageView.setTransformState(view, 0);
		}
		if (SmoothImageView.getTransitionCallback(view) != null) {
			SmoothImageView.getTransitionCallback(view).onStateChanged(this.state);
		}
	}

	@Override
	public void onCancel(Animator2 animation) {
	}

}
