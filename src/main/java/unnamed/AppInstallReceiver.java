/*
 * Reacts to any broadcast it is registered for by posting a task to the app center activity's UI
 * thread, where the installed packages are reloaded and the list is rebuilt.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;

public class AppInstallReceiver extends BroadcastReceiver
{

    final AppCenterActivity activity;

    public AppInstallReceiver(AppCenterActivity pActivity)
    {
    	activity = pActivity;
    }
    
	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.runOnUiThread(new AppInstallReceiverTask(this));	
	}
}
