/*
 * Shows a new progress dialog on the feedback screen, with the given cancelable flag. Any dialog
 * already showing is dismissed first, so the stored dialog is replaced. Any exception is ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackShowDialogTask implements Runnable {
	final FeedbackInputActivity activity;
	final boolean cancelable;

	public FeedbackShowDialogTask(FeedbackInputActivity activity,
			boolean cancelable) {
		this.activity = activity;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		try {
			if (FeedbackInputActivity.getDialog(activity) != null && FeedbackInputActivity.getDialog(activity).isShowing()) {
				FeedbackInputActivity.getDialog(activity).dismiss();
			}
		
			// The new dialog is stored on the activity before it is configured and shown.
			FeedbackInputActivity.setDialog(activity, DialogFactory.create(activity));
			FeedbackInputActivity.getDialog(activity).setCancelable(cancelable);
			FeedbackInputActivity.getDialog(activity).show();
		} catch (Exception e) {
		}
	}

}
