/*
 * Runs on the UI thread for the install receiver, reloading the activity's installed-package data
 * first and then rebuilding its list, in that order.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;

class AppInstallReceiverTask implements Runnable
{
	final AppInstallReceiver receiver;
	
	AppInstallReceiverTask(AppInstallReceiver pReceiver)
	{
		receiver = pReceiver;
	}
	
	@Override
	public void run()
	{
		AppCenterActivity.reloadInstalledPackages(receiver.activity);
        receiver.activity.rebuildList();
	}
}
