/*
 * Refreshes the app list only when the given package key is in the activity's data-object map; it
 * changes no data, and an unknown key does nothing.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;

public class AppRefreshRunnable implements Runnable
{
	final AppCenterActivity activity;
	final String key;

	public AppRefreshRunnable(AppCenterActivity pActivity, String pKey)
	{
		activity = pActivity;
		key = pKey;
	}
	
	@Override
	public void run()
	{
		DownloadTask2 installed = (DownloadTask2)AppCenterActivity.getDataObjects(activity).get(key);
		if(installed != null)
		{
			AppCenterActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
