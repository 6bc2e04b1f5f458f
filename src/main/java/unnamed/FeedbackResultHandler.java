/*
 * Maps the error code of a feedback submission result to a short toast. "0" reports success and
 * finishes the activity, "413" shows the feed_back_err1 message, and anything else shows the
 * generic failure message.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackResultHandler implements StringTripleListener {
    final FeedbackInputActivity activity;

    public FeedbackResultHandler( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onInfo(String info, String errorCode, String content) {
        // Any exception, such as from a null errorCode, is printed and swallowed, so no toast
        // appears in that case; toast duration 0 is Toast.LENGTH_SHORT.
        try {
            if (errorCode.equals("0")) {
                Toast.makeText(this.activity, StringResources.getString(R.string.feed_back_success), 0).show();
                this.activity.finish();
            } else if (errorCode.equals("413")) {
                Toast.makeText(this.activity, StringResources.getString(R.string.feed_back_err1), 0).show();
            } else {
                Toast.makeText(this.activity, StringResources.getString(R.string.feed_back_failed), 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
