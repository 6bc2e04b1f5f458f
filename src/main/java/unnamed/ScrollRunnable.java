package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.VerticalScrollTextView;

/**
 * One step of the notice scroller: the next sentence (after the last, the first) becomes the
 * current one and the view redraws. Runs on the view's handler.
 */
public class ScrollRunnable implements Runnable {
	final VerticalScrollTextView view;

	public ScrollRunnable(VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int size = view.getList() == null ? 0 : view.getList().size();
		if (size > 0) {
			view.selectSentence((view.currentIndex + 1) % size);
		}
		view.invalidate();
	}
}
