/*
 * Handler that reloads the handled list on any message, whatever its what value; RefreshTask posts
 * to it from the timer thread, so the reload runs on this handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalHandledActivity;

public class RefreshHandler extends Handler {
    final HomeIllegalHandledActivity activity;

    public RefreshHandler(HomeIllegalHandledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            HomeIllegalHandledActivity.reloadIllegals(activity);
        } catch (Exception e) {
        }
    }
}
