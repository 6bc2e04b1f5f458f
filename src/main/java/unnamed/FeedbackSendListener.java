/*
 * Send button handler that reads the feedback text and warns with a toast when it is empty.
 * Otherwise it hands the text to a new FeedbackSendThread.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackSendListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackSendListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        String text = FeedbackInputActivity.getInputView(this.activity).getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces passes through.
        if (text.equals("")) {
            Toast.makeText(this.activity, StringResources.getString(R.string.feed_back_warn), 0).show();
        } else {
            new FeedbackSendThread(this, text).start();
        }
    }
}
