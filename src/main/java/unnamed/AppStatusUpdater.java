/*
 * Writes the constructor's third value into the progress field of the task stored under the key
 * and refreshes the adapter; an unknown key is ignored. It touches the adapter, so it must run on
 * the UI thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;

public class AppStatusUpdater implements Runnable
{
	final AppCenterActivity activity;
	final String key;
	final int status;
	
	public AppStatusUpdater(AppCenterActivity pActivity, String pKey, int pStatus)
	{
		activity = pActivity;
		key = pKey;
		status = pStatus;
	}
	
	@Override
	public void run()
	{
		DownloadTask2 installed = (DownloadTask2)AppCenterActivity.getDataObjects(activity).get(key);
		if(installed != null)
		{
			installed.progress = status;
			AppCenterActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
