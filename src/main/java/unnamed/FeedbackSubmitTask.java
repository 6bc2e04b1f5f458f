/*
 * Sends the owner's feedback text through FeedbackInputActivity.sendFeedback, with the phone
 * number read from PreferenceStore and the context held by the owner's own owner.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

class FeedbackSubmitTask implements Runnable {
	final FeedbackSendThread owner;

	FeedbackSubmitTask(FeedbackSendThread feedbackSendThread) {
		owner = feedbackSendThread;
	}

	public void run() {
		FeedbackInputActivity.sendFeedback(owner.owner.context, new PreferenceStore(owner.owner.context).getTelephone(), owner.text);
	}

}
