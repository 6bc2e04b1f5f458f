/*
 * Holds the start, end and current rectangle and scale of a SmoothImageView transition.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView;

public class TransitionState {
	public ImageRect startRect;
	public ImageRect endRect;
	public ImageRect currentRect;
	public float startScale;
	public float endScale;
	public float currentScale;
	final SmoothImageView view;

	private TransitionState(SmoothImageView smoothImageView) {
		view = smoothImageView;
	}

	public TransitionState(SmoothImageView smoothImageView,
			ImageUpdateListener imageUpdateListener) {
		this(smoothImageView);
	}

	public void toStartState() {
		this.currentScale = this.startScale;
		try {
			// Cloning keeps currentRect separate, so frame updates do not change startRect or
			// endRect; startRect must be set before this is called.
			this.currentRect = (ImageRect) this.startRect.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	public void toEndState() {
		this.currentScale = this.endScale;
		try {
			// endRect must likewise be set before this is called.
			this.currentRect = (ImageRect) this.endRect.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
}
