/*
 * For any message it receives, whatever its what code, reruns the activity's violation query
 * through triggerQuery.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;

public class IllegalRefreshHandler extends Handler {
	
	final HomeIllegalActivity activity;
	
	public IllegalRefreshHandler(HomeIllegalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HomeIllegalActivity.triggerQuery(activity);
	}
}
