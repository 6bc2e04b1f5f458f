/*
 * Lists apps from a paged list request in two sections, installed and not installed, and lets the
 * user download, install, open or cancel each one. onCreate fetches the shared AppDownloadManager
 * and fills a map of installed packages keyed by package name. It then builds the list views,
 * registers this activity as a download listener and sends a signed page request through
 * LocationClient with a LocationCallback. Finally it registers PackageChangeReceiver for package
 * add, remove and replace broadcasts. refreshList regroups the app items against the installed map
 * and sets each item's status. Download callbacks are shown as messages on the UI thread, and
 * onDestroy undoes both registrations.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.SectionListItem;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.AppItem;
import unnamed.AppDownloadManager;
import unnamed.AppDownloadListener;
import unnamed.LocationCallback;
import unnamed.ProgressRunnable;
import unnamed.ShowMessageRunnable;
import unnamed.PackageChangeReceiver;
import unnamed.AppListAdapter;
import unnamed.UrlSigner;
import unnamed.PullToRefreshMode;
import unnamed.Request;
import unnamed.RequestBuilder;

public class AppCenterActivity extends Activity implements View.OnClickListener,
		AppDownloadListener {
	private Button backButton;
	private TextView titleView;
	private int currentPage = 1;
	private boolean isLoading = false;
	private PullToRefreshListView listView;
	private LinearLayout emptyView;
	private View loadingView;
	private AppListAdapter adapter;
	private int initialPage = 1;
	private AppDownloadManager downloadManager;
	/**
	 * Rows of the list, including section headers; app rows hold an AppItem as their data object.
	 * The click handlers index into this list with the position stored in the clicked view's tag.
	 */
	private List<SectionListItem> items = new ArrayList<SectionListItem>();
	private Map<String, AppItem> downloadTasks = new ConcurrentHashMap<String, AppItem>();
	/**
	 * Maps package name to ApplicationInfo for each installed application. loadInstalledApps
	 * rebuilds it, and refreshList reads it to decide which section an app goes in.
	 */
	private Map<String, ApplicationInfo> installedApps = new HashMap<String, ApplicationInfo>();
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	private void startDownload(int groupPosition) {
		AppItem appItem = (AppItem) this.items.get(groupPosition)
				.getDataObject();
		downloadManager.download(appItem);
	}

	private SectionListItem buildSectionItem(String title) {
		// Header items carry a TextView as their section view; the padding is in pixels and the
		// text size in scaled pixels.
		SectionListItem section = new SectionListItem(null, 1);
		TextView textView = new TextView(this);
		textView.setText(title);
		textView.setTextColor(getResources().getColor(
				2131361846));
		textView.setPadding(30, 20, 0, 20);
		textView.setTextSize(14.0F);
		textView.setBackgroundResource(2131361814);
		section.setSectionView(textView);
		return section;
	}

	public static void refreshInstalledApps(AppCenterActivity activity) {
		activity.loadInstalledApps();
	}

	private void loadAppList() {
		// The request carries device id, channel and current page. Its bytes are signed, and that
		// result is signed again with a fixed version string to form the URL.
		RequestBuilder builder = Request.newBuilder();
		builder.setDeviceId(new AppInfoProvider(this).getDeviceId());
		builder.setChannel(new AppInfoProvider(this).getChannel());
		builder.setPage("" + this.currentPage);
		Request request = builder.build();
		String url = UrlSigner.sign(this, "1.20.1",
				UrlSigner.sign(this, new String(request.toBytes())));
		LocationClient httpClient = new LocationClient(this, url);
		httpClient.start();
		httpClient.setListener(new LocationCallback(this));
	}

	private void initViews() {
		backButton = ((Button) this.findViewById(Integer.valueOf(2131296330)));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = ((TextView) this.findViewById(Integer.valueOf(2131296332)));
		titleView.setText("应用中心");
		loadingView = this.findViewById(Integer.valueOf(2131296387));
		emptyView = ((LinearLayout) this.findViewById(Integer
				.valueOf(2131296389)));
		listView = ((PullToRefreshListView) this.findViewById(Integer
				.valueOf(2131296386)));
		listView.setMode(PullToRefreshMode.DISABLED);
		adapter = new AppListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Searches every launcher activity on the device and starts the first one whose package
	 * matches. It returns false without starting anything when none matches, for example when the
	 * package is not installed or has no launcher entry.
	 */
	public boolean launchApp(String packageName, Context context) {
		boolean canLaunched = false;
		PackageManager pManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
		intent.addCategory("android.intent.category.LAUNCHER");
		List apps = pManager.queryIntentActivities(intent, 0);
		Iterator iterator = apps.iterator();

		while (iterator.hasNext()) {
			ResolveInfo ri = (ResolveInfo) iterator.next();
			if (ri.activityInfo.packageName.equals(packageName)) {
				canLaunched = true;
				Intent i = new Intent("android.intent.action.MAIN");
				i.addCategory("android.intent.category.LAUNCHER");
				i.setComponent(new ComponentName(ri.activityInfo.packageName,
						ri.activityInfo.name));
				i.setFlags(270532608);
				context.startActivity(i);
				break;
			}
		}

		return canLaunched;
	}

	private void loadInstalledApps() {
		// The field initializer creates the map, so it is not null here. Clearing it first drops
		// packages uninstalled since the last call.
		if (this.installedApps != null) {
			this.installedApps.clear();
		}

		PackageManager pm = this.getPackageManager();
		List pinfos = pm.getInstalledApplications(0);

		for (int i = 0; i < pinfos.size(); ++i) {
			this.installedApps.put(
					((ApplicationInfo) pinfos.get(i)).packageName,
					(ApplicationInfo) pinfos.get(i));
		}
	}

	private void showMessage(String msg) {
		// runOnUiThread runs the message runnable at once when already on the UI thread, or queues
		// it there otherwise, so the download callbacks below may call this from any thread.
		this.runOnUiThread(new ShowMessageRunnable(this, msg));
	}

	private File getApkFile(AppItem item) {
		// Looks for directory/fileName.apk and returns null when that file does not exist, so
		// callers must check for null.
		File apkFile = new File(item.getDirectory(), item.fileName + ".apk");
		if (!apkFile.exists()) {
			apkFile = null;
		}

		return apkFile;
	}

	// Compares dotted version strings segment by segment; more segments count as newer.
	private boolean isNewerVersion(String oldVersionName, String newVersionName) {
		// Stays false when all compared segments are equal, as for old 1.2 and new 1.2. It also
		// stays false when the new name has fewer segments and a matching prefix, as for old 1.2.3
		// and new 1.2.
		boolean newer = false;
		// Segments are compared by length first, then as strings; the first differing segment
		// decides. Examples: old 1.2, new 1.2.1 gives true by length; old 1.3, new 1.2 gives false.
		String[] oldVersions = oldVersionName.split("\\.");
		String[] newVersions = newVersionName.split("\\.");
		if (newVersions.length > oldVersions.length) {
			newer = true;
		} else {
			for (int i = 0; i < newVersions.length; ++i) {
				// Comparing length first orders numeric segments correctly: for old 1.9 and new
				// 1.10, length 2 minus 1 is positive, so the result is newer. A plain string
				// compare would put 10 before 9.
				int cmp = newVersions[i].length() != oldVersions[i].length()
						? newVersions[i].length() - oldVersions[i].length()
						: newVersions[i].compareTo(oldVersions[i]);
				if (cmp != 0) {
					newer = cmp > 0;
					break;
				}
			}
		}

		return newer;
	}

	public void refreshList() {
		// Each new list starts with its own header, so a size above one later means the list holds
		// at least one app.
		List installedList = new ArrayList();
		installedList.add(this.buildSectionItem("已安装应用"));
		List notInstallList = new ArrayList();
		notInstallList.add(this.buildSectionItem("未安装应用"));

		for (int i = 0; i < this.items.size(); ++i) {
			SectionListItem item = (SectionListItem) this.items.get(i);
			AppItem appItem = (AppItem) item.getDataObject();
			// Items without an AppItem are dropped; the headers for the new lists come from
			// buildSectionItem, not from this loop.
			if (appItem != null) {
				if (this.installedApps
						.containsKey(appItem.packageName)) {
					PackageManager pInfo = this.getPackageManager();
					PackageInfo localPackageInfo = null;
					// The app is listed as installed even if this lookup fails; its status is then
					// left unchanged.
					try {
						localPackageInfo = pInfo.getPackageInfo(
								appItem.packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					if (localPackageInfo != null) {
						// The status becomes 4 when the item's version is not newer than the
						// installed one and 5 when it is. The installed name is passed as the old
						// version.
						if (!this.isNewerVersion(localPackageInfo.versionName,
								appItem.versionName)) {
							appItem.status = 4;
						} else {
							appItem.status = 5;
						}
					}

					installedList.add(item);
				} else {
					// Status 2 is set only when the item already has an apk file; otherwise its
					// status is kept.
					if (appItem.apkFile != null) {
						appItem.status = 2;
					}

					notInstallList.add(item);
				}
			}
		}

		// Clearing must come after the loop, since the loop reads from this list; the new lists
		// keep the item references.
		this.items.clear();
		// A section holding only its header is left out, so an empty group shows no title.
		if (installedList.size() > 1) {
			this.items.addAll(installedList);
		}

		if (notInstallList.size() > 1) {
			this.items.addAll(notInstallList);
		}

		this.adapter.notifyDataSetChanged();
	}

	/**
	 * These static methods expose private fields and helpers to code that holds an instance;
	 * setLoading returns the value it stores.
	 */
	public static AppListAdapter getAdapter(AppCenterActivity activity) {
		return activity.adapter;
	}

	public static List getItems(AppCenterActivity activity) {
		return activity.items;
	}

	public static Map getInstalledApps(AppCenterActivity activity) {
		return activity.installedApps;
	}

	public static Map getDownloadTasks(AppCenterActivity activity) {
		return activity.downloadTasks;
	}

	public static AppDownloadManager getDownloadManager(AppCenterActivity activity) {
		return activity.downloadManager;
	}

	public static SectionListItem createSectionItem(AppCenterActivity activity, String title) {
		return activity.buildSectionItem(title);
	}

	public static File findApkFile(AppCenterActivity activity, AppItem item) {
		return activity.getApkFile(item);
	}

	public static boolean checkNewerVersion(AppCenterActivity activity,
			String oldVersionName, String newVersionName) {
		return activity.isNewerVersion(oldVersionName, newVersionName);
	}

	public static boolean setLoading(AppCenterActivity activity, boolean loading) {
		activity.isLoading = loading;
		return loading;
	}

	/**
	 * Every download listener callback ends in showMessage or in a ProgressRunnable posted to the
	 * UI thread, so none of them touches views directly.
	 */
	@Override
	public void onError(String error) {
		this.showMessage(error);
	}

	@Override
	public void onProgress(String info, int progress, long amount) {
		this.runOnUiThread(new ProgressRunnable(this, info, progress));
	}

	@Override
	public void onMessage(String info, String status) {
		this.showMessage(info);
	}

	@Override
	public void onInfo(String info) {
		this.showMessage(info);
	}

	@Override
	public void onWarning(String warning) {
		this.showMessage(warning);
	}

	@Override
	public void onClick(View v) {
		// Row buttons carry their list position as an Integer tag, except the open button, whose
		// tag is a package name string.
		switch (v.getId()) {
		case 2131296330:
			this.finish();
			break;
		case 2131296799:
			int downloadPosition = ((Integer) v.getTag()).intValue();
			AppItem downloadAdapter = (AppItem) this.items
					.get(downloadPosition).getDataObject();
			this.downloadManager.cancel(downloadAdapter.packageName);
			break;
		case 2131296957:
			int installPosition = ((Integer) v.getTag()).intValue();
			this.startDownload(installPosition);
			this.adapter.notifyDataSetChanged();
			break;
		case 2131296967:
			int openPosition = ((Integer) v.getTag()).intValue();
			AppItem openAppItem = (AppItem) this.items.get(openPosition)
					.getDataObject();
			PackageManager openPackageManager = this.getPackageManager();

			try {
				openPackageManager.getPackageArchiveInfo(openAppItem.apkFile
						.getPath(), 0);
			} catch (Exception e) {
			}

			// Opens the package installer on the item's downloaded file through a VIEW intent with
			// the package archive MIME type.
			Uri uri = Uri.fromFile(openAppItem.apkFile);
			Intent intent2 = new Intent("android.intent.action.VIEW");
			intent2.setDataAndType(uri, "application/vnd.android.package-archive");
			this.startActivity(intent2);
			break;
		case 2131296968:
			boolean isLaunched = this.launchApp(
					(String) v.getTag(), this);
			if (!isLaunched) {
				Toast.makeText(this, "无法打开该应用！", 0).show();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Integer.valueOf(2130903050));
		this.downloadManager = AppDownloadManager.getInstance(this);
		this.loadInstalledApps();
		this.initViews();
		// initViews runs before this registration, so the adapter exists when the activity starts
		// receiving download callbacks.
		this.downloadManager.addListener(this);
		this.loadAppList();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		// Package broadcasts carry a package data URI, so without this scheme none of the three
		// actions would match.
		filter.addDataScheme("package");
		this.registerReceiver(this.packageReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download manager is a singleton, so the listener added in onCreate is removed here.
		this.downloadManager.removeListener(this);
		// The receiver is nulled after unregistering, so a second pass here does not unregister it
		// again; a failure is printed and ignored.
		if (this.packageReceiver != null) {
			try {
				this.unregisterReceiver(this.packageReceiver);
				this.packageReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
