/*
 * Timer task that fires on the Timer's thread and sends empty message 0 to activity.handler, so
 * the follow-up work runs on that handler's thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;

import java.util.TimerTask;

public class IllegalPollTask extends TimerTask {
	
	final HomeIllegalActivity activity;
	
	public IllegalPollTask(HomeIllegalActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	activity.handler.sendEmptyMessage(0);
    }

}
