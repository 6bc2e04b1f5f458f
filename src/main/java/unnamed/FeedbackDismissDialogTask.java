/*
 * Dismisses the feedback screen's progress dialog if it is showing. Any exception is ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackDismissDialogTask implements Runnable {
	final FeedbackInputActivity activity;

	public FeedbackDismissDialogTask(FeedbackInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// getDialog is called again for each step rather than stored in a local.
			if (FeedbackInputActivity.getDialog(activity) != null && FeedbackInputActivity.getDialog(activity).isShowing()) {
				FeedbackInputActivity.getDialog(activity).dismiss();
			}
		} catch (Exception e) {
		}
	}
}
