package unnamed;

import android.os.Bundle;
import android.os.Message;

/**
 * Steps the ring from startProgress to endProgress on a background thread, one unit every 20 ms,
 * and passes each value to progressHandler. Going from 0 to 80 takes about 1.6 s.
 */
class ProgressAnimTask implements Runnable {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Field startProgress
     */
    final int startProgress;

    /**
     * Field endProgress
     */
    final int endProgress;

    /**
     * Constructor ProgressAnimTask creates a new ProgressAnimTask instance.
     *
     * @param homeFragment of type HomeFragment
     * @param startProgress of type int
     * @param endProgress of type int
     */
    ProgressAnimTask(HomeFragment homeFragment, int startProgress, int endProgress) {
        this.homeFragment = homeFragment;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    @Override
    public void run() {
        int progress = startProgress;
        // Counts up only, so an endProgress at or below startProgress sends nothing.
        while (progress < endProgress) {
            try {
                Message message = new Message();
                Bundle data = new Bundle();
                // An interrupt skips the increment, so the same step is tried again.
                Thread.sleep(20);
                progress++;
                data.putInt("curProgress", progress);
                message.setData(data);

                homeFragment.progressHandler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
