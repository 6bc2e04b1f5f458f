/*
 * Performs the same action as UpdateCheckRepeatTask: when the timer fires, it sets the activity's
 * exit-pending flag back to false.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import java.util.TimerTask;

public class UpdateCheckTask extends TimerTask {
    final MainTabActivity activity;

    public UpdateCheckTask(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void run() {
	MainTabActivity.setExitPending(activity, false);
    }
}
