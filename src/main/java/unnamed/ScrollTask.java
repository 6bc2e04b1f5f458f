package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.VerticalScrollTextView;

/**
 * The notice scroller's timer thread: every few seconds it posts the view's scroll step to the
 * view's handler, until the thread is interrupted.
 */
public class ScrollTask implements Runnable {
	private static final long STEP_MILLIS = 3000;
	final VerticalScrollTextView view;

	public ScrollTask(VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(STEP_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			view.handler.post(view.scrollRunnable);
		}
	}
}
