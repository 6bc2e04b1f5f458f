package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jx.cmcc.ict.ibelieve.widget.LabelView;

/**
 * Waits for the first layout of a label's target, then places the label: the ribbon spans the
 * label's width, set off from the corner by the offset given (pixels) and measured against the
 * target's width.
 */
public class TargetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LabelView view;
	final int offset;
	final LabelView.Gravity cornerPosition;
	final View target;

	public TargetLayoutListener(LabelView view, int offset, LabelView.Gravity cornerPosition, View target) {
		this.view = view;
		this.offset = offset;
		this.cornerPosition = cornerPosition;
		this.target = target;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		LabelView.setupAnimation(view, view.getMeasuredWidth(), view.pxToDp(offset), cornerPosition,
				target.getMeasuredWidth(), false);
	}
}
