/*
 * Handles the app-list response. On result code "0" it parses itemList into DownloadTask2 objects,
 * files them under an installed and an uninstalled section header, records each in the activity's
 * data-object map by package name, appends the non-empty sections to the activity's item list and
 * refreshes the adapter. Codes "1" and "2" log out to the login screen; other codes, an empty list
 * and any exception show a failure toast.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListCallback implements StringTripleListener
{

    final AppCenterActivity activity;
	
	public AppListCallback(AppCenterActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void onInfo(String arg0, String arg1, String arg2)
	{
		try
		{
			if("0".equals(arg1))
			{
				JSONObject json = new JSONObject(arg0);
	
				// A missing itemList throws here, so it ends in the catch toast rather than the
				// empty-list branch.
				JSONArray appList = json.getJSONArray("itemList");

				if(appList != null && appList.length() > 0)
				{
					// Each list starts with its header, so a size above 1 later means at least one
					// app was added to it.
					List installedApps = new ArrayList<>();
					installedApps.add(AppCenterActivity.createSectionItemFor(activity, StringResources.getString(R.string.MINE_LIST_HEADER_INSTALLEDAPPS)));
					List uninstalledApps = new ArrayList<>();
					uninstalledApps.add(AppCenterActivity.createSectionItemFor(activity, StringResources.getString(R.string.MINE_LIST_HEADER_UNINSTALLEDAPPS)));
					
					for (int i = 0; i < appList.length(); i++)
					{
						JSONObject it = appList.getJSONObject(i);
						String package1 = it.getString("packageName");
						// A task the download manager already knows is reused as is, keeps its
						// current status and is always filed under uninstalled apps.
						DownloadTask2 task = AppCenterActivity.getDownloadManager(activity).findTask(package1);
						if(task == null)
						{
							task = new DownloadTask2();
							task.name = it
									.getString("name");
							task.packageName = it.getString("packageName");
							task.introduce = it
									.getString("introduce");
							task.iconUrl = it
									.getString("iconUrl");
							task.version = it.getString("version");
							task.url = it.getString("url");
							task.packageSize = it
									.getString("packageSize");
							task.apkFile = AppCenterActivity.getApkFileFor(activity, task);
							// If getPackageInfo fails, the task still goes under installed apps
							// but keeps its default status.
							if(AppCenterActivity.getInstalledPackages(activity).containsKey(task.packageName))
							{
								PackageManager pm = activity.getPackageManager();
								PackageInfo packageInfo = null;
								try
								{
									packageInfo = pm.getPackageInfo(task.packageName, 0);
								}
								catch (PackageManager.NameNotFoundException e)
								{
									e.printStackTrace();
								}
								// Installed apps are either updatable (4) or up to date (5)
								if(packageInfo != null)
								{
									if(!AppCenterActivity.compareVersionsFor(activity, packageInfo.versionName, task.version))
									{
										task.status = 4;
									}
									else
									{
										task.status = 5;
									}
								}
								installedApps.add(new SectionListItem(task, 0));
							}
							else
							{
								// Without an APK file the status stays at its default; with one it
								// becomes 2, which the adapter shows as the install button.
								if(task.apkFile != null)
								{
									task.status = 2;
								}
								uninstalledApps.add(new SectionListItem(task, 0));
							}
						}
						else
						{
							uninstalledApps.add(new SectionListItem(task, 0));
						}
						// The map is keyed by package name, so a package listed twice in itemList
						// overwrites the earlier map entry while both rows stay in the list.
						AppCenterActivity.getDataObjects(activity).put(task.packageName, task);
					}
					// addAll appends to whatever the item list already holds; it does not replace
					// earlier rows.
					if(installedApps.size() > 1)
					{
						AppCenterActivity.getItems(activity).addAll(installedApps);
					}
					if(uninstalledApps.size() > 1)
					{
						AppCenterActivity.getItems(activity).addAll(uninstalledApps);
					}
					AppCenterActivity.getAdapter(activity).notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(activity, StringResources.getString(
								 R.string.get_app_list_failed), Toast.LENGTH_SHORT).show();
					AppCenterActivity.setLoading(activity, true);
				}
			}
			else if("1".equals(arg1))
			{
				 // Codes 1 and 2 both end the session and go to login.
				 new AppUtils(activity)
							.logoutToLogin();
			}
			else if("2".equals(arg1))
			{
				 new AppUtils(activity)
							.logoutToLogin();
			}
			else
			{
				Toast.makeText(activity, StringResources.getString(
							 R.string.get_app_list_failed), Toast.LENGTH_SHORT).show();
				AppCenterActivity.setLoading(activity, true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			e.printStackTrace();
			Toast.makeText(activity, StringResources.getString(
						 R.string.get_app_list_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
