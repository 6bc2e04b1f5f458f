/*
 * Shows a server-supplied list of apps in two sections, installed and not installed, and drives
 * their download, install and launch. onCreate snapshots the installed packages, builds the views,
 * subscribes to the download manager and sends the list request. The response callback turns each
 * JSON item into an AppInfoModel with an AppDownloadTask and appends rows to sectionItems, which
 * backs the inner adapter. Download callbacks copy task status into appModels by package name and
 * refresh the list on the UI thread. A package broadcast receiver re-reads the installed apps and
 * regroups the rows through reloadApps, and each row's visible buttons follow its task status.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetAPPList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.thread.AppDownloadTask;
import com.jx.cmcc.ict.ibelieve.thread.AppInfoModel;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppCenterActivity extends BaseActivity implements View.OnClickListener,DownLoadTaskManager.DownloadListener{
	private RelativeLayout backLayout;
	private TextView titleView;
	private PullToRefreshListView listView;
	private AppListAdapter adapter;

	private LinearLayout moreLayout;
	private View bottomView;
	
	/**
	 * Shared download manager; this activity registers as its listener in onCreate and must
	 * unregister in onDestroy.
	 */
	private DownLoadTaskManager downloadManager;
	/**
	 * Page number sent with the list request; it starts at 1 and nothing in this class changes it.
	 */
	private int page = 1;
	private boolean hasNoMore = false;

	public static final int PULL_UP = 0;// 向上拉
	public static final int PULL_DOWN = 1;// 向下拉
	private int startPage = 1;

	/**
	 * Flat adapter data: section header items (type 1, null data object) followed by their app
	 * rows (type 0). Button tags hold indexes into this list, so its order must match what the
	 * adapter shows.
	 */
	private List<SectionListItem> sectionItems = new ArrayList<SectionListItem>();
	/**
	 * Looks up the row model by package name for download callbacks. A duplicate package name
	 * replaces the earlier entry here, while both rows stay in sectionItems.
	 */
	private Map<String,AppInfoModel> appModels=new ConcurrentHashMap<String,AppInfoModel>();;
	/**
	 * Snapshot of installed packages keyed by package name; it decides which section a row belongs
	 * to and is rebuilt on every package broadcast.
	 */
	private Map<String,ApplicationInfo> installedApps=new HashMap<String,ApplicationInfo>();;
	
	/**
	 * Order matters: installedApps must be filled and the adapter created before requestAppList,
	 * because the response callback groups rows by installedApps and notifies the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_center);
		downloadManager = DownLoadTaskManager.getInstance(this);
		refreshInstalledApps();
		initViews();
		downloadManager.addDownloadListener(this);
		requestAppList();
		
		// The "package" data scheme is required, because these package broadcasts carry a package:
		// URI and a filter without the scheme would not match them.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
	     filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
	     filter.addDataScheme("package");
	     registerReceiver(installReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (installReceiver != null) {
			try{
				this.unregisterReceiver(installReceiver);
				// Nulling the field stops a second onDestroy pass from unregistering again, since
				// the null check above skips it.
				installReceiver = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(downloadManager!=null){
			// Detaches this activity so the manager no longer calls back into a destroyed screen.
			downloadManager.removeDownloadListener(this);
		}
	}
	
	private void initViews(){
		backLayout=(RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.app_center));
		
		bottomView=findViewById(R.id.viewBottom);
		moreLayout=(LinearLayout)findViewById(R.id.moreLayout);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull-to-refresh is disabled, so the list only loads once from onCreate and changes
		// through callbacks.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		adapter = new AppListAdapter();
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * Builds the GetAPPList message with the stored phone number, token and page, serializes it,
	 * then runs it through Util.getTString and adds the protocol header before sending. The result
	 * arrives in the listener below.
	 */
	private void requestAppList() {
		GetAPPList.Builder getAPPListBuilder = new GetAPPList.Builder();
		getAPPListBuilder.cellphone(new SharePreferenceUtil(AppCenterActivity.this).getTelephone());
		getAPPListBuilder.accessToken(new SharePreferenceUtil(AppCenterActivity.this).getToken());
		getAPPListBuilder.page("" + page);
		GetAPPList message = getAPPListBuilder.build();
		byte[] messageByte = message.toByteArray();
		// The serialized bytes become a String using the platform default charset before the
		// further encoding step.
		String sendString = new String(messageByte);
		sendString = Util.getTString(AppCenterActivity.this, sendString);

		// The same protocol identifier string is passed to the header and to the request object.
		String msgProtocal = Util.addProtocolHeader(AppCenterActivity.this, "1.20.1",sendString);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(AppCenterActivity.this, msgProtocal, "1.20.1",new SharePreferenceUtil(AppCenterActivity.this).getTelephone(),new SharePreferenceUtil(AppCenterActivity.this).getCity());
		httpProtocalRequest.run();
		// The listener is attached after run() has been called, and its body runs whenever the
		// request reports completion.
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet, String resultCode,
					String resultMsg) {
				try {
					// Result code "0" parses the payload. Codes "1" and "2" both wipe local data
					// and open login, and any other code is treated like an empty list. A missing
					// "itemList" key or item field throws JSONException and lands in the catch.
					if ("0".equals(resultCode)) {
						JSONObject objt = new JSONObject(strRet);
						JSONArray jarr = objt.getJSONArray("itemList");
						
						// Each list starts with its own header item, so a size above 1 later means
						// the section has at least one app.
						if (jarr != null && jarr.length() > 0) {
							List<SectionListItem> installedList=new ArrayList<SectionListItem>();
							installedList.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
							List<SectionListItem> downloadList=new ArrayList<SectionListItem>();
							downloadList.add(createSectionHeader(StringUtils.getString(R.string.app_not_installed)));
							for (int i = 0; i < jarr.length(); i++) {
								AppInfoModel appModel=new AppInfoModel();							
								JSONObject jsonObj = jarr.getJSONObject(i);
								
								appModel.appName=jsonObj.getString("name");
								appModel.packageName=jsonObj.getString("packageName");
								appModel.appSummary=jsonObj.getString("introduce");
								appModel.appImageUrl=jsonObj.getString("iconUrl");
								appModel.versionName=jsonObj.getString("version");
								appModel.totalSize=jsonObj.getString("packageSize");
								// An existing manager task for the package is reused so a download
								// already in progress keeps its status. Otherwise a fresh task is
								// built with its status left untouched, unless a rule below sets
								// it.
								AppDownloadTask task=downloadManager.getAppDownloadTask(appModel.packageName);
								if(task==null){
									AppDownloadTask newtask=new AppDownloadTask();
									newtask.appName=appModel.appName;
									newtask.packageName=appModel.packageName;
									newtask.downLoadUrl=jsonObj.getString("url");
									newtask.downloadFile=getDownloadFile(newtask);
									// For an installed package the status is 4 when the server
									// version is not newer (only the launch button shows) and 5
									// when it is newer (the download button shows the refresh
									// text). If getPackageInfo fails, the status is left as
									// created.
									if(installedApps.containsKey(appModel.packageName)){
										
			                PackageManager packageManager = getPackageManager();
		                	PackageInfo packInfo = null;
		                	try {
		                		packInfo = packageManager.getPackageInfo(appModel.packageName, 0);
		                	} catch (PackageManager.NameNotFoundException e) {
		                		e.printStackTrace();
		                	}
		                	// Example: installed "1.2" and server "1.3" give hasUpdate true and
		                	// status 5. Installed "1.3" and server "1.3" give status 4.
		                	if (packInfo != null) {
		                		if(!hasUpdate(packInfo.versionName,appModel.versionName)){
		                			newtask.status=4;
												}else{
													newtask.status=5;
												}
										}
									
										appModel.task=newtask;
										SectionListItem item = new SectionListItem(appModel,0);
										installedList.add(item);
									}else{
										// A not-installed app whose APK already exists in the
										// download directory gets status 2, which shows the
										// install button.
										if(newtask.downloadFile!=null){
											newtask.status=2;
										}
										appModel.task=newtask;
										SectionListItem item = new SectionListItem(appModel,0);
										downloadList.add(item);
									}
								}else{
									// The reused task keeps its own status; only the section
									// placement depends on installedApps.
									appModel.task=task;
									if(installedApps.containsKey(appModel.packageName)){										
										SectionListItem item = new SectionListItem(appModel,0);
										installedList.add(item);
									}else{
										SectionListItem item = new SectionListItem(appModel,0);
										downloadList.add(item);
									}
								}
								// Registered after the task is attached, so download callbacks can
								// find this model by package name.
								appModels.put(appModel.packageName, appModel);
							}
							// Rows are appended to whatever sectionItems already holds. Example:
							// three items with none installed add one not-installed header and
							// three rows, and no installed header.
							if(installedList.size()>1){
								sectionItems.addAll(installedList);
							}
							if(downloadList.size()>1){
								sectionItems.addAll(downloadList);
							}
							adapter.notifyDataSetChanged();
						} else {
							// An empty item list only shows the no-more toast and sets hasNoMore;
							// the list keeps its current rows.
							Toast.makeText(AppCenterActivity.this,StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT)
									.show();
							hasNoMore = true;
						}
					} else if("1".equals(resultCode)){
						new Util(AppCenterActivity.this).clearDataAndStartLogin();
					}else if("2".equals(resultCode)){
						// 重新登录
						new Util(AppCenterActivity.this).clearDataAndStartLogin();
					} else {
						// Any other result code is handled the same way as an empty list.
						Toast.makeText(AppCenterActivity.this,StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT)
								.show();
						hasNoMore = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
					// Any parse failure shows the same no-more toast, after some rows may already
					// have been built in the local lists but not added.
					Toast.makeText(AppCenterActivity.this,StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	
	/**
	 * Compares dot-separated versions part by part with AppInfoModel.compareVersionPart, treating
	 * a positive result as remote newer. A remote version with more parts counts as newer without
	 * any comparison. Example: local "1.2.3" against remote "1.3" compares 1 with 1, then 3 with
	 * 2, and returns true. Remote "1.2" against local "1.2.0" has all compared parts equal and
	 * returns false.
	 */
	private boolean hasUpdate(String localVersionName,String remoteVersionName){
		boolean hasUpdate=false;
		String localVersions[]=localVersionName.split("\\.");
		String remoteVersions[]=remoteVersionName.split("\\.");
		if(remoteVersions.length>localVersions.length){
			hasUpdate=true;
		}else{
			// Looping only over remote parts keeps localVersions[i] in range, since this branch
			// has local at least as long as remote.
			for (int i = 0; i < remoteVersions.length; i++) {
				int cmp=AppInfoModel.compareVersionPart(remoteVersions[i],localVersions[i]);
				if(cmp!=0){
					hasUpdate=cmp>0;
					break;
				}
			}
		}
    	return hasUpdate;
	}
	/**
	 * Header items use type 1 with a null data object, and reloadApps depends on that null to drop
	 * the old headers when it regroups. The TextView is built once and returned as is by the
	 * adapter.
	 */
	private SectionListItem  createSectionHeader(String text){
		SectionListItem item = new SectionListItem(null,1);
		TextView tv=new TextView(this);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(R.color.colorGray));
		tv.setPadding(30, 20, 0, 20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setBackgroundResource(R.color.main_bg_color);
		item.setSectionView(tv);
		return item;
	}
	
	/**
	 * Replaces the snapshot with every installed application, keyed by package name, so later
	 * lookups by containsKey reflect the current device state.
	 */
	private void refreshInstalledApps(){
		if(installedApps!=null){
			installedApps.clear();
		}
		List<ApplicationInfo> allApps=getPackageManager().getInstalledApplications(0);
		for(int i=0;i<allApps.size();i++){
			installedApps.put(allApps.get(i).packageName, allApps.get(i));
		}
	}
	
		/**
	 * 下载完成，测试改文件是否存在 否则返回空
	 */
	private File getDownloadFile(AppDownloadTask task) {
		// Looks for "<appName>.apk" in the task's download directory. The canonical path must
		// start with the directory path plus a separator. Example: an appName of "../x" resolves
		// outside the directory and returns null. An IOException or a file that does not exist
		// also yields null, and callers treat null as not downloaded.
		File file = new File(task.getDownloadDir(),task.appName+".apk");
		try {
			String dirPath = new File(task.getDownloadDir(), ".").getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (!filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		if (!file.exists()) {
			file = null;
		}
		return file;
	}
	
		private void showBottomBar() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideBottomBar() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/**
	 * Download, install and cancel buttons carry their row index in sectionItems as an Integer
	 * tag; the launch button carries the package name as a String.
	 */
	@Override
	public void onClick(View v) {
		int tmpPos = -1;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_download:
			// The row is re-rendered at once, and the manager callbacks later push the real status
			// changes.
			tmpPos = (Integer) v.getTag();
			startDownload(tmpPos, true);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_cancel:
			tmpPos = (Integer) v.getTag();
			SectionListItem item = sectionItems.get(tmpPos);
			AppInfoModel model = (AppInfoModel)item.getDataObject();
			AppDownloadTask task=model.task;
			// Only asks the manager to remove the task; the row changes when onCanceling or
			// onCanceled arrives.
			downloadManager.removeTask(task.packageName);
			break;
		case R.id.btn_install:
			tmpPos = (Integer) v.getTag();
			item = sectionItems.get(tmpPos);
			model = (AppInfoModel)item.getDataObject();
			task=model.task;
			PackageManager pm = getPackageManager();
			PackageInfo pInfo = null;
			try{
			  // Parses the downloaded APK to check that it is readable. A null downloadFile throws
			  // inside this try and is swallowed, which also leaves pInfo null.
			  pInfo = pm.getPackageArchiveInfo(task.downloadFile.getPath(),0);
			}catch(Exception e){
			}
			// An unreadable or missing APK shows an error and queues a fresh download with
			// autoInstall set, instead of opening the installer.
			if(pInfo==null){
				Toast.makeText(this, StringUtils.getString(R.string.apk_error),Toast.LENGTH_SHORT).show();
				startDownload(tmpPos, true);
				adapter.notifyDataSetChanged();
			}else{
			// Hands the file URI to the system package installer through an ACTION_VIEW intent
			// with the APK MIME type.
			Uri uri = Uri.fromFile(task.downloadFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri,"application/vnd.android.package-archive");
			startActivity(installIntent);
			}
			break;
		case R.id.btn_launch:
			String pkgName = (String)v.getTag();
			boolean canopen = openApp(pkgName, this);
			if (!canopen) {
				 Toast.makeText(this,StringUtils.getString(R.string.cant_open_app), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Marks the row's own task with the auto-install flag and passes that same task object to the
	  * manager, so status changes apply to the model the adapter reads.
	  */
	 private void startDownload(int pos, boolean autoInstall) {
			SectionListItem item = sectionItems.get(pos);
			AppInfoModel model = (AppInfoModel)item.getDataObject();
			AppDownloadTask task=model.task;
				task.autoInstall = autoInstall;
				downloadManager.addDownloadTask(task);
		}
	 
	 /**
	  * Searches every launcher activity on the device and starts the first one whose package
	  * matches. It returns false when the package has no launcher entry, for example when it is
	  * not installed.
	  */
	 public boolean openApp(String packageName,Context context) {
			boolean caninvoke = false;
			PackageManager manager = context.getPackageManager();
			Intent i = new Intent(android.content.Intent.ACTION_MAIN,null);
			i.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> list = manager.queryIntentActivities(i, 0);
			// The launch intent names the exact component, and FLAG_ACTIVITY_NEW_TASK lets it
			// start from any Context passed in.
			for (ResolveInfo ri : list) {
				if(ri.activityInfo.packageName.equals(packageName)){
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER); 
					ComponentName cn = new ComponentName(ri.activityInfo.packageName,ri.activityInfo.name);
					intent.setComponent(cn); 
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.startActivity(intent);
					caninvoke = true;
					break;
				}
			}
			return caninvoke;
		}
	 
	 
	 
	 /**
	  * Renders sectionItems directly, so callers must call notifyDataSetChanged after changing
	  * that list or any task status.
	  */
	 public class AppListAdapter extends BaseAdapter {
			public AppListAdapter() {

			}

			@Override
			public int getCount() {
				return sectionItems.size();
			}

			@Override
			public Object getItem(int position) {
				return sectionItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Header items return their stored TextView. App rows reuse a recycled view through
			 * its ViewHolder and rebind every field, because recycled rows keep stale tags and
			 * visibility.
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final SectionListItem item = sectionItems.get(position);
				final AppInfoModel model = (AppInfoModel)item.getDataObject();
				ViewHolder holder = null;
				if(item.getType()== 0){
					// Recycling is limited to LinearLayout views, which keeps a header TextView
					// handed back as convertView from being cast to a ViewHolder.
					if (convertView != null	&& convertView instanceof LinearLayout) {
						holder = (ViewHolder) convertView.getTag();
					} else {
						convertView = View.inflate(AppCenterActivity.this,R.layout.item_app_list, null);
						holder = new ViewHolder();
						holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
						holder.imageView=(ImageView) convertView.findViewById(R.id.iv_app_image);
						
						holder.summaryText = (TextView) convertView.findViewById(R.id.tv_summary);
						holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cancel);
						holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);
						holder.installButton = (Button) convertView.findViewById(R.id.btn_install);
						holder.launchButton = (Button) convertView.findViewById(R.id.btn_launch);
						
						holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
						holder.downloadButton.setOnClickListener(AppCenterActivity.this);
						holder.installButton.setOnClickListener(AppCenterActivity.this);
						holder.launchButton.setOnClickListener(AppCenterActivity.this);
						holder.cancelButton.setOnClickListener(AppCenterActivity.this);
						holder.state = 0;
						convertView.setTag(holder);
					}
					// Tags are reset on every bind so onClick reads the index or package of the
					// row now shown, not the one the view was built for.
					holder.downloadButton.setTag(position);
					holder.installButton.setTag(position);
					holder.launchButton.setTag(model.packageName);
					holder.cancelButton.setTag(position);
					holder.summaryText.setText(model.appSummary);
					holder.nameText.setText(model.appName);
					// An empty or null icon URL clears the image and shows the default background;
					// otherwise Picasso loads it with the default as placeholder and error image.
					if(model.appImageUrl!=null	&& !"".equals(model.appImageUrl)){
						Picasso.with(AppCenterActivity.this).load(model.appImageUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.imageView);
					}else{
						holder.imageView.setImageDrawable(null);
						holder.imageView.setBackgroundResource(R.drawable.icon_photo_default);
					}
					
					// Each status shows a fixed set: 0 shows download. 6 shows cancel with the
					// waiting text, 1 shows cancel with the downloading text, and 7 shows cancel
					// with the canceling text. 2 shows install, 3 shows download with the failed
					// text, 4 shows launch, and 5 shows download styled as refresh. Any other
					// value keeps whatever the recycled view last showed.
					if(model.task.status==0){
						holder.downloadButton.setVisibility(View.VISIBLE);
						holder.downloadButton.setText(StringUtils.getString(R.string.download));
						holder.downloadButton.setTextColor(getResources().getColor(R.color.colorGray));
						holder.downloadButton.setBackgroundResource(R.drawable.btn_download);
						holder.cancelButton.setVisibility(View.GONE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						
						
						holder.summaryText.setVisibility(View.VISIBLE);
						holder.progressText.setVisibility(View.GONE);
					}else if(model.task.status==6){
						holder.downloadButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.VISIBLE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						
						
						holder.progressText.setVisibility(View.VISIBLE);
						holder.summaryText.setVisibility(View.GONE);
						holder.progressText.setVisibility(View.VISIBLE);
						holder.progressText.setText(StringUtils.getString(R.string.waiting_for_task));
					}else if(model.task.status==1){		
						holder.downloadButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.VISIBLE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						
						holder.summaryText.setVisibility(View.GONE);
						holder.progressText.setVisibility(View.VISIBLE);
						holder.progressText.setText(StringUtils.getString(R.string.downloading));					
					}else if(model.task.status==2){
						holder.downloadButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.GONE);
						holder.installButton.setVisibility(View.VISIBLE);
						holder.launchButton.setVisibility(View.GONE);
						
						holder.summaryText.setVisibility(View.VISIBLE);
						
						holder.progressText.setVisibility(View.GONE);	
					}else if(model.task.status==3){
						holder.downloadButton.setVisibility(View.VISIBLE);
						holder.cancelButton.setVisibility(View.GONE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						
						
						holder.summaryText.setVisibility(View.GONE);
						holder.progressText.setVisibility(View.VISIBLE);
						holder.progressText.setText(StringUtils.getString(R.string.download_failed));	
					}else if(model.task.status==4){
						holder.downloadButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.GONE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.VISIBLE);
						
						holder.summaryText.setVisibility(View.VISIBLE);
						holder.progressText.setVisibility(View.GONE);	
					}else if(model.task.status==5){
						holder.downloadButton.setVisibility(View.VISIBLE);
						holder.downloadButton.setText(StringUtils.getString(R.string.refresh));
						holder.downloadButton.setTextColor(getResources().getColor(R.color.update_text_color));
						holder.cancelButton.setVisibility(View.GONE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						holder.summaryText.setVisibility(View.VISIBLE);
						holder.downloadButton.setBackgroundResource(R.drawable.btn_refresh);
						holder.progressText.setVisibility(View.GONE);
					}else if(model.task.status==7){
						holder.downloadButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.VISIBLE);
						holder.installButton.setVisibility(View.GONE);
						holder.launchButton.setVisibility(View.GONE);
						
						holder.summaryText.setVisibility(View.GONE);
						holder.progressText.setVisibility(View.VISIBLE);
						holder.progressText.setText(StringUtils.getString(R.string.cancel_donwloading));
					}	
				}else{
					  // Header rows always use their single prebuilt view, ignoring convertView.
					  convertView = item.getSectionView();
				}
				
				return convertView;
			}
			
			/**
			 * Caches the row's subviews in the row view's tag so rebinding skips repeated
			 * findViewById calls.
			 */
			class ViewHolder {
				 public TextView nameText;
				public ImageView imageView;
				public TextView summaryText;
				public Button downloadButton;
				public Button installButton;
				public Button launchButton;
				public Button cancelButton;				
				public int state;
				public TextView progressText;
			}

			/**
			 * Appends records to the shared list and refreshes the list once at the end.
			 */
			public void add(List<SectionListItem> addRecords) {
				for (SectionListItem hm : addRecords) {
					sectionItems.add(hm);
				}
				notifyDataSetChanged();
			}
	 }
	 
	@Override
	public void onSuccess(AppDownloadTask task) {
		updateTaskStatus(task);
	}

	/**
	 * Besides status, copies the total size and percentage into the row's task, then refreshes the
	 * list. Unknown packages and null tasks are ignored.
	 */
	@Override
	public void onProgress(AppDownloadTask task,int progress,long downloadedSize) {
		 if (task == null) return;
		if(appModels!=null){
			AppInfoModel model=appModels.get(task.packageName);
			if(model!=null&&model.task!=null){
				model.task.status=task.status;
				model.task.appTotalSize=task.appTotalSize;
				model.task.downloadedPecentage = task.downloadedPecentage;
				// runOnUiThread keeps the adapter refresh on the main thread whichever thread
				// delivers the callback.
				runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
			}
		}
	}


	@Override
	public void onFailure(AppDownloadTask task, String errorMessage) {
		updateTaskStatus(task);
	}

	@Override
	public void onCanceled(AppDownloadTask task) {
		updateTaskStatus(task);
	}

	@Override
	public void onStarted(AppDownloadTask task) {
		updateTaskStatus(task);
	}

	@Override
	public void onCanceling(AppDownloadTask task) {
		updateTaskStatus(task);
	}
	
	/**
	 * Every callback except progress ends here and copies only the status into the model found by
	 * package name, then refreshes the list on the UI thread. Packages not in appModels are
	 * ignored.
	 */
	private void updateTaskStatus(AppDownloadTask task){
		AppInfoModel model=appModels.get(task.packageName);
		if(model!=null&&model.task!=null){
			model.task.status=task.status;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	/**
	 * 应用安装、卸载或替换后，刷新界面
	 */
	private BroadcastReceiver installReceiver = new BroadcastReceiver() {
		// Package added, removed or replaced: the installed snapshot is re-read first, because
		// reloadApps sorts rows by it.
		@Override
		public void onReceive(Context context, Intent intent) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				refreshInstalledApps();
				reloadApps();
				}
			});
		}
	};
	
	/**
	 * Regroups the current rows into fresh installed and not-installed sections and recomputes
	 * statuses, then replaces sectionItems in place so the adapter keeps the same list object.
	 */
	public void reloadApps(){
		List<SectionListItem> installedList=new ArrayList<SectionListItem>();
		installedList.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
		List<SectionListItem> downloadList=new ArrayList<SectionListItem>();
		downloadList.add(createSectionHeader(StringUtils.getString(R.string.app_not_installed)));
		for (int i=0;i<sectionItems.size();i++) {
			SectionListItem item=sectionItems.get(i);
			AppInfoModel model=(AppInfoModel)item.getDataObject();
			// Old header items have a null model and are dropped here; new headers come from the
			// lists built above.
			if(model!=null){
				// An installed package gets status 4 or 5 from the same version comparison used on
				// load. Example: after an update installs server version "2.0", the row moves from
				// 5 to 4.
				if(installedApps.containsKey(model.packageName)){
					PackageManager packageManager = getPackageManager();
	        		PackageInfo packInfo = null;
	        		try {
	        			packInfo = packageManager.getPackageInfo(model.packageName, 0);
	        		} catch (PackageManager.NameNotFoundException e) {
	        			e.printStackTrace();
	        		}
	        		if (packInfo != null) {
	        			if(!hasUpdate(packInfo.versionName,model.versionName)){
	        				model.task.status=4;
									}else{
										model.task.status=5;
									}
							}
					installedList.add(item);
				}else{
					// A recorded APK gives status 2 so it can be reinstalled. Without one, status
					// 4 falls back to 0, so an uninstalled app shows download again instead of
					// launch.
					if(model.task.downloadFile!=null){
						model.task.status=2;
					}else if(model.task.status==4){
						model.task.status=0;
					}
					downloadList.add(item);
				}
			}
		}
		// Rows that fit neither section do not exist, since every row with a model went into one
		// of the two lists, so clearing before re-adding loses only the old headers.
		this.sectionItems.clear();
		if(installedList.size()>1){
			sectionItems.addAll(installedList);
		}
		if(downloadList.size()>1){
			sectionItems.addAll(downloadList);
		}
		adapter.notifyDataSetChanged();
	}
}
