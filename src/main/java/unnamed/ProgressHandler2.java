package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Applies each step from ProgressAnimTask to progressView on the handler's thread. Any exception
 * is only logged.
 */
class ProgressHandler2 extends Handler {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor ProgressHandler2 creates a new ProgressHandler2 instance.
     *
     * @param homeFragment of type HomeFragment
     */
    ProgressHandler2(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            int progressVal = msg.getData().getInt("curProgress");
            homeFragment.progressView.setCurrentProgress(progressVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
