/*
 * Background thread that runs the feedback submission steps on the activity in a fixed order: mark
 * submitting, collect the text, post it, then update submit state. Afterwards it posts a
 * FeedbackSubmitTask built from this thread to the UI thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

class FeedbackSendThread extends Thread {
    final FeedbackSendListener owner;
    final String text;

    FeedbackSendThread( FeedbackSendListener owner2, String str) {
        this.owner = owner2;
        this.text = str;
    }

    @Override
    public void run() {
        super.run();
        final FeedbackSendListener feedbackSendListener = this.owner;
        FeedbackInputActivity.setSubmitting(feedbackSendListener.activity, true);
        FeedbackInputActivity.collectFeedbackText(feedbackSendListener.activity);
        FeedbackInputActivity.postFeedback(feedbackSendListener.activity);
        FeedbackInputActivity.updateSubmitState(feedbackSendListener.activity);
        feedbackSendListener.activity.runOnUiThread(new FeedbackSubmitTask(this));
    }
}
