/*
 * Click handler that closes the feedback input screen by finishing the activity passed to its
 * constructor.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackBackListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackBackListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
