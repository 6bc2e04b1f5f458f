/*
 * Click handler that closes the feedback screen's popup window and clears the animation on its
 * content view, leaving the rest of the screen untouched.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackDismissListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackDismissListener ( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        FeedbackInputActivity.getPopupWindow(this.activity).dismiss();
        FeedbackInputActivity.getPopupContent(this.activity).clearAnimation();
    }
}
