/*
 * Transition callback for the image screen: a state of 2 finishes IllegalImageActivity, and every
 * other state hides its progress indicator.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalImageActivity;

public class ImageCloseListener implements TransitionCallback {
    final IllegalImageActivity activity;

    public ImageCloseListener(IllegalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            activity.finish();
        } else {
            IllegalImageActivity.setProgressVisible(activity, false);
        }
    }
}
