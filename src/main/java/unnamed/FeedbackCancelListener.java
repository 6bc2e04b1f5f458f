/*
 * Click handler that resets the feedback screen through resetState, then dismisses its popup
 * window and stops any animation on the popup's content view.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackCancelListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackCancelListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetState();
        FeedbackInputActivity.getPopupWindow(this.activity).dismiss();
        FeedbackInputActivity.getPopupContent(this.activity).clearAnimation();
    }
}
