/*
 * Handles the server reply to the feedback text post. On error code "0" it finishes with a success
 * toast when no photos are attached, or calls uploadPhotos when the photo list has entries. Any
 * other code shows the failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

public class FeedbackSubmitHandler implements StringTripleListener {
    final FeedbackInputActivity activity;

    public FeedbackSubmitHandler( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onInfo(String info, String errorCode, String content) {
        try {
            if (errorCode.equals("0")) {
                if (FeedbackInputActivity.getPhotoList(this.activity).size() == 0) {
                    // The application context is used because the activity is finished on the next
                    // line, while the toast stays on screen afterwards.
                    Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(R.string.feed_back_success), 0).show();
                    this.activity.finish();
                } else if (FeedbackInputActivity.getPhotoList(this.activity).size() > 0) {
                    FeedbackInputActivity.uploadPhotos(this.activity);
                }
            } else {
                Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(R.string.feed_back_failed), 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
