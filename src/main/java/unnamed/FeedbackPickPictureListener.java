/*
 * Click handler that launches SelectPictureActivity for a result with request code 1 and plays the
 * pop_in/push_in transition. It then closes the picker popup and clears its content animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

public class FeedbackPickPictureListener implements View.OnClickListener {
    final FeedbackInputActivity activity;

    public FeedbackPickPictureListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, SelectPictureActivity.class);
        this.activity.startActivityForResult(i, 1);
        this.activity.overridePendingTransition(R.anim.pop_in, R.anim.push_in);
        // The popup is dismissed after the launch, so it is already closed when the user returns
        // from the picker.
        FeedbackInputActivity.getPopupWindow(this.activity).dismiss();
        FeedbackInputActivity.getPopupContent(this.activity).clearAnimation();
    }
}
