package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jx.cmcc.ict.ibelieve.widget.LabelView;

/**
 * Holds a LabelView turned into a ribbon across a corner of its target: the strip is moved to the
 * start position the label computed and turned by its rotation about the strip's middle.
 */
public class LabelAnimation extends Animation {
	final LabelView view;

	public LabelAnimation(LabelView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float x = LabelView.getStartX(view);
		float y = LabelView.getStartY(view) - view.getHeight() / 2f;
		t.getMatrix().setTranslate(x, y);
		t.getMatrix().postRotate(LabelView.getLabelRotation(view), x + view.getWidth() / 2f, LabelView.getStartY(view));
	}
}
