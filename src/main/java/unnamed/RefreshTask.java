/*
 * Timer task that, when it fires, posts an empty message to the activity's refreshHandler, so the
 * reload does not run on the timer thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalHandledActivity;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    final HomeIllegalHandledActivity activity;

    public RefreshTask(HomeIllegalHandledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler.sendEmptyMessage(0);
    }
}
