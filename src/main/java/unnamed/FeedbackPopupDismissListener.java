/*
 * Click handler that dismisses the feedback screen's popup window and clears the animation started
 * on its content view when the popup opened.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackPopupDismissListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackPopupDismissListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        FeedbackInputActivity.getPopupWindow(this.activity).dismiss();
        FeedbackInputActivity.getPopupContent(this.activity).clearAnimation();
    }
}
