/*
 * Shows the results of an app search by keyword and lets the user download, install, update or
 * launch each listed app. onCreate takes a snapshot of the installed packages, builds the list and
 * sends the first search request. Each successful reply appends rows and advances the page, and
 * reaching the last row asks for the next page until a reply ends paging. Each app row holds an
 * AppInfoModel whose download task status (0 new, 1 running, 2 downloaded, 3 failed, 4 launch, 5
 * update, 6 waiting, 7 cancelling) decides which buttons it shows. Download manager callbacks and
 * a package broadcast receiver update those statuses and redraw rows on the UI thread, and both
 * are detached in onDestroy.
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
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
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
import com.cmcc.ict.woxin.protocol.content.SearchApp;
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

/**
 * Serves as the click handler for every row button and as the download listener, so the row views
 * and the download callbacks share the items list and the appModels map.
 */
public class AppSearchListActivity extends BaseActivity implements android.view.View.OnClickListener, DownLoadTaskManager.DownloadListener {

	public static final int PULL_UP = 0X0;

	public static final int PULL_DOWN = 0X1;

	private String keyword;
	/**
	 * One-based page number sent with the next search request; it only advances after a reply with
	 * result code "0", so a failed request asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Once true, reaching the last row sends no more requests; it is set by an empty item list, an
	 * unknown result code or any exception while handling a reply, and nothing here sets it back
	 * to false.
	 */
	private boolean noMoreData = false;// show if have no more data
	/**
	 * Set to PULL_UP (0) when reaching the last row starts a load.
	 */
	private int pullDirection = PULL_DOWN;// determine the pull direction

	//title view
	private RelativeLayout backLayout;
	private TextView titleText;
	private LinearLayout moreLayout;//show if loading more data
	private View bottomView;
	private LinearLayout noRecordLayout;

	private PullToRefreshListView listView;
	private AppListAdapter adapter;

	//data list
	private List<SectionListItem> items = new ArrayList<SectionListItem>();

	/**
	 * Maps package name to the model shown in the list so the download callbacks, which only carry
	 * a task, can find the row data. A second result with the same package name replaces the
	 * earlier entry, so callbacks then update only the later model.
	 */
	private Map<String, AppInfoModel> appModels = new ConcurrentHashMap<String, AppInfoModel>();

	/**
	 * Snapshot of installed packages keyed by package name, rebuilt by loadInstalledApps; it is
	 * only used for containsKey checks before the PackageManager is asked for the installed
	 * version.
	 */
	private Map<String, ApplicationInfo> installedApps = new HashMap<String, ApplicationInfo>();

	//download task manager
	private DownLoadTaskManager downloadManager;

	/**
	 * Starts empty and then holds the totalRows value from the latest successful reply, which is
	 * sent back with each following page request.
	 */
	private String totalRows = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The download manager and the installed-app snapshot must be ready before requestSearch,
        // because the reply handler looks up existing tasks and installed versions; views must
        // exist first too, because the handler uses listView and adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_search_list);
        downloadManager = DownLoadTaskManager.getInstance(this);
        keyword = getIntent().getStringExtra("keyword");
        loadInstalledApps();
        initViews();
        
        downloadManager.addDownloadListener(this);
        requestSearch();
        
        // The package data scheme is required because these package broadcasts carry a package
        // URI, and a filter without a matching scheme would not receive them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
    	 filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    	 filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    	 filter.addDataScheme("package");
         this.registerReceiver(packageReceiver, filter);
    }

    @Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, hence the try; the field is
		// nulled so the receiver is not unregistered twice. The download listener added in
		// onCreate is removed as well.
		super.onDestroy();
		if (packageReceiver != null){
			try {
				this.unregisterReceiver(packageReceiver);
				packageReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		if (downloadManager != null){
			downloadManager.removeDownloadListener(this);
		}
	}
	
    private void initViews(){
    	//set title
    	backLayout = (RelativeLayout) findViewById(R.id.btn_back);
    	backLayout.setVisibility(View.VISIBLE);
    	backLayout.setOnClickListener(this);
    	titleText = (TextView) findViewById(R.id.titleName);
    	titleText.setText(StringUtils.getString(R.string.my_appcenter_search_result));
        
        bottomView = findViewById(R.id.viewBottom);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull gestures are disabled, so new pages are only requested through the
		// last-item-visible listener below.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Nothing here tracks a request in flight, and page only advances when a reply
				// arrives, so reaching the end again before a reply sends another request for the
				// same page.
				if (!noMoreData) {
					showLoading();
					pullDirection = 0;
					requestSearch();
				}
				
			}
		});
    }
    
    /**
     * Builds a SearchApp message from the stored phone number and token, the keyword, the current
     * page and totalRows, wraps it with the protocol header for interface "1.54.1" and sends it
     * over HttpsProtocalRequest with a progress dialog; the reply is handled by the listener
     * below.
     */
    private void requestSearch() {
		SearchApp.Builder builder = new SearchApp.Builder();
		builder.cellphone(new SharePreferenceUtil(this).getTelephone());
		builder.accessToken(new SharePreferenceUtil(this).getToken());
		builder.keyWord(this.keyword);
		// Both values go out as strings, so the first request sends page "1" and totalRows "".
		builder.currentPage("" + this.page);
		builder.totalRows("" + this.totalRows);
		builder.imei(Util.getIMEI(this));
		builder.ua(Util.getPhoneUa(this));
		SearchApp content = builder.build();
		String contentString = Util.getTString(this, new String(content.toByteArray()));
		
		String msgString = Util.addProtocolHeader(this,
				"1.54.1", contentString);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
				msgString, "1.54.1",
				new SharePreferenceUtil(this).getTelephone(),
				new SharePreferenceUtil(this).getCity());

		httpProtocalRequest.showDialog();
        	
		// 运行线程
		httpProtocalRequest.run();

		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode,
					String resultMsg) {
				// Each reply first ends the refresh state and hides the loading footer, whatever
				// its result code.
				try {
					 listView.onRefreshComplete();
					 hideLoading();
					if ("0".equals(resultCode)) {
						 // The page advances before the JSON is parsed, so a reply that then fails
						 // to parse still moves paging to the next page.
						 page ++;
						 
						 JSONObject jo = new JSONObject(strRet);
						 if (jo.has("totalRows")){
						 
							 totalRows = jo.getString("totalRows");
						 }
						 // getJSONArray throws when itemList is absent, which lands in the catch
						 // block and ends paging.
						 JSONArray jarr = jo.getJSONArray("itemList");
						 if (jarr != null && jarr.length() > 0) {
							 for(int index = 0; index < jarr.length(); index ++){
								 AppInfoModel appModel = new AppInfoModel();
								 JSONObject jsonObj = jarr.getJSONObject(index);
								 // getString throws if any of these fields is missing, which stops
								 // the loop; rows added before that item stay in the list and are
								 // shown by the finally block.
								 appModel.appName = jsonObj.getString("appName");
								 appModel.packageName = jsonObj.getString("packageName");
								 appModel.appSummary = jsonObj.getString("introduce");
								 appModel.appImageUrl = jsonObj.getString("appIconUrl");
								 appModel.versionCode = jsonObj.getString("versionCode");
								 appModel.totalSize = jsonObj.getString("appSize");
								 
								 // A task the manager already holds for this package is reused, so
								 // a download already queued or running keeps its status and
								 // progress in this row.
								 AppDownloadTask task = downloadManager.getAppDownloadTask(appModel.packageName);
								 if (task == null) {
									 AppDownloadTask newtask = new AppDownloadTask();
									 
									 newtask.appName = appModel.appName;
									 newtask.packageName = appModel.packageName;
									 newtask.downLoadUrl = jsonObj.getString("downloadUrl");
									 
									 // Status choice, traced: installed and the server version not
									 // newer gives 4 (launch); newer with an apk on disk gives 2
									 // (install); newer without one gives 5 (update). Not
									 // installed with an apk gives 2, otherwise the status keeps
									 // the value AppDownloadTask starts with.
									 File downloadFile = findDownloadedFile(newtask);
									 newtask.downloadFile = downloadFile;
									 if (installedApps.containsKey(appModel.packageName)){
										 PackageManager packageManager = getPackageManager();
										 PackageInfo packInfo = null;
										 try{
											 // The package can be removed after the snapshot was
											 // taken; getPackageInfo then throws, packInfo stays
											 // null and no status is chosen, but the task is still
											 // attached below.
											 packInfo = packageManager.getPackageInfo(appModel.packageName, 0);
										 }
									 catch (PackageManager.NameNotFoundException e) {
											e.printStackTrace();
										}
										if (packInfo != null) {
											// Compares the installed versionCode with the
											// versionCode from the server, both passed as strings.
											if (!AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), appModel.versionCode)){
												newtask.status = 4;
												
												
											}else{
												if (downloadFile != null) {
													newtask.status = 2;
												}else{
													newtask.status = 5;
												}
												
											}
										
										}
										appModel.task = newtask;
									 
									 }else{
										 if (downloadFile != null){
											 newtask.status = 2;		 
										 }
										 appModel.task = newtask;
								 
									 
									 }
								 }else{
									 appModel.task = task;
								 
								 }
								 
								 // Type 0 marks an app row; header rows built by createSectionItem
								 // use type 1.
								 SectionListItem item = new SectionListItem(appModel, 0);
					 			 items.add(item);
					 			 appModels.put(appModel.packageName, appModel);
					 		}
							 adapter.notifyDataSetChanged();
						}else{
							//don't have any other data
							Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
							// An empty page ends paging.
							noMoreData = true;
						}
						 
					} else if("1".equals(resultCode)){
						// Result codes "1" and "2" both clear the stored data and start the login
						// screen.
						new Util(AppSearchListActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(AppSearchListActivity.this).clearDataAndStartLogin();
					} else {
						Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			  finally{
				  //判断是否有数据
				    if (items != null){
				    	if (items .size() == 0){
				    		 noRecordLayout.setVisibility(View.VISIBLE);
						   	 TextView tv_no_record_notice = (TextView) noRecordLayout.findViewById(R.id.tv_no_record_notice);
						   	 tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
				 			 listView.setVisibility(View.GONE);
						 	 
				    	}else{
				    		noRecordLayout.setVisibility(View.GONE);
			 				listView.setVisibility(View.VISIBLE);
					 		
				    	}
						 
					 }else{
						 noRecordLayout.setVisibility(View.VISIBLE);
					   	 TextView tv_no_record_notice = (TextView) noRecordLayout.findViewById(R.id.tv_no_record_notice);
					   	 tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
						 listView.setVisibility(View.GONE);	 
					 }
				    
					adapter.notifyDataSetChanged();
		      }
			}
		});
	}
    
	/**
	 * Follows the same flow as requestSearch for interface "1.20.1", but sends no keyword, reads
	 * other field names (name, iconUrl, version, packageSize, url), compares versionName through
	 * needUpdate, shows no dialog, never advances page and does not toggle the empty-result
	 * notice.
	 */
	private void requestAppList() {
		GetAPPList.Builder builder = new GetAPPList.Builder();
		builder.cellphone(new SharePreferenceUtil(this).getTelephone());
		builder.accessToken(new SharePreferenceUtil(this).getToken());
		builder.page("" + page);
		GetAPPList content = builder.build();
		String contentString = Util.getTString(this, new String(content.toByteArray()));
		
		String msgString = Util.addProtocolHeader(this,
				"1.20.1", contentString);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
				msgString, "1.20.1",
				new SharePreferenceUtil(this).getTelephone(),
				new SharePreferenceUtil(this).getCity());

        	
		// 运行线程
		httpProtocalRequest.run();

		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode,
					String resultMsg) {
				try {
					 listView.onRefreshComplete();
					 hideLoading();
					if ("0".equals(resultCode)) {
						 JSONObject jo = new JSONObject(strRet);
						 JSONArray jarr = jo.getJSONArray("itemList");
						 if (jarr != null && jarr.length() > 0) {
							 for(int i = 0; i < jarr.length(); i ++){
								 AppInfoModel appModel = new AppInfoModel();
								 JSONObject jsonObj = jarr.getJSONObject(i);
								 appModel.appName = jsonObj.getString("name");
								 appModel.packageName = jsonObj.getString("packageName");
								 appModel.appSummary = jsonObj.getString("introduce");
								 appModel.appImageUrl = jsonObj.getString("iconUrl");
								 // Only versionName is filled here, not versionCode.
								 appModel.versionName = jsonObj.getString("version");
								 appModel.totalSize = jsonObj.getString("packageSize");
								 
								 AppDownloadTask task = downloadManager.getAppDownloadTask(appModel.packageName);
								 if (task == null) {
									 AppDownloadTask newtask = new AppDownloadTask();
									 
									 newtask.appName = appModel.appName;
									 newtask.packageName = appModel.packageName;
									 newtask.downLoadUrl = jsonObj.getString("url");
									 
									 File downloadFile = findDownloadedFile(newtask);
									 newtask.downloadFile = downloadFile;
									 
									 if (installedApps.containsKey(appModel.packageName)){
										 PackageManager packageManager = getPackageManager();
										 PackageInfo packInfo = null;
										 try{
											 packInfo = packageManager.getPackageInfo(appModel.packageName, 0); 
										 }
									 catch (PackageManager.NameNotFoundException e) {
											e.printStackTrace();
										}
										if (packInfo != null) {
											
								        	 // Uses the dotted version names instead of version
								        	 // codes.
								        	 if (!needUpdate(packInfo.versionName, appModel.versionName)) {
								        		newtask.status = 4;
												
												
											}else{
												if (downloadFile != null) {
													newtask.status = 2;
												}else{
													newtask.status = 5;
												}
												
											}
										
										}
										appModel.task = newtask;
									 
									 }else{
										 if (downloadFile != null){
											 newtask.status = 2;		 
										 }
										 appModel.task = newtask;
									 
									 
									 }
								 
								 }else{
									 appModel.task = task;
								 
								 }
								 
								 SectionListItem item = new SectionListItem(appModel, 0);
					 			 items.add(item);
					 			 appModels.put(appModel.packageName, appModel);
					 		}
							 adapter.notifyDataSetChanged();
						}else{
							//don't have any other data
							Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
						 
					} else if("1".equals(resultCode)){
						new Util(AppSearchListActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(AppSearchListActivity.this).clearDataAndStartLogin();
					} else {
						Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AppSearchListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});
	}
	
    /**
     * Splits both names on literal dots. A remote name with more parts counts as newer at once,
     * e.g. local "1.2" and remote "1.2.1" gives true. Otherwise parts are compared left to right
     * up to the remote length with compareVersionPart, the first nonzero result decides, and all
     * parts equal gives false. That length check also keeps localVersions[i] in range. A null name
     * throws on split.
     */
    private boolean needUpdate(String localVersionName, String remoteVersionName) {

			boolean update = false;
			String[] localVersions = localVersionName.split("\\.");
			String[] remoteVersions = remoteVersionName.split("\\.");
			
			if (remoteVersions.length > localVersions.length) {
				return true;
			}
			
			for (int i = 0; i < remoteVersions.length; i++) {
				int cmp = AppInfoModel.compareVersionPart(remoteVersions[i], localVersions[i]);
				if (cmp > 0) {
					return true;
				}
				if (cmp < 0) {
					return false;
				}
			}
			return false;
		}

		/**
		 * Builds a type-1 header row with no data object; its TextView uses pixel padding (30
		 * left, 20 top and bottom) and 14dp text, and getView returns this view as it is.
		 */
		private SectionListItem createSectionItem(String text) {
        SectionListItem item = new SectionListItem(null, 1);
        
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(R.color.colorGray));
		tv.setPadding(30, 20, 0, 20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		tv.setBackgroundResource(R.color.main_bg_color);
		item.setSectionView(tv);;

		return item;
    }

    //可优化使用文件监听并保存内存,而非使用文件查找
    private File findDownloadedFile(AppDownloadTask task){
    		// Expects the apk at downloadDir/appName.apk and returns null when that file is
    		// missing or when the name resolves outside the download directory, e.g. an app name
    		// containing "../".
    		File f = new File(task.getDownloadDir(), task.appName + ".apk");
    		File dir = new File(task.getDownloadDir(), "");
    		if(!isInsideDir(dir, f) || !f.exists()){
    			f = null;;
    		}
    		return f;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test. The
     * separator is appended so a sibling such as "/x/dl2/a.apk" does not match a base of "/x/dl".
     * An IOException counts as outside, so the caller treats the file as not downloaded.
     */
    private static boolean isInsideDir(File dir, File file) {
    	try {
    		String base = dir.getCanonicalPath();
    		String path = file.getCanonicalPath();
    		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    		return path.startsWith(prefix);
    	} catch (IOException e) {
    		return false;
    	}
    }
    
    /**
     * Clearing first makes packages that were uninstalled since the last call drop out of the map.
     */
    private void loadInstalledApps(){
    	if (installedApps != null) {
    		installedApps.clear();
    	}
    	List<ApplicationInfo> allApps = this.getPackageManager().getInstalledApplications(0);
    	for(int i = 0; i < allApps.size(); i ++){
    		installedApps.put(allApps.get(i).packageName, allApps.get(i));
    	}
    }
    
    //显示加载更多
	private void showLoading(){
		// Shows the footer that signals a further page is loading.
		bottomView.setVisibility(View.VISIBLE);
    	moreLayout.setVisibility(View.VISIBLE);
	}
	
	//隐藏加载更多
	private void hideLoading(){
    	bottomView.setVisibility(View.GONE);
    	moreLayout.setVisibility(View.GONE);
	}
    
    /**
     * Reads the activity's items list directly, so every change to items has to be followed by
     * notifyDataSetChanged on the UI thread.
     */
    public class AppListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SectionListItem item = items.get(position);
			AppInfoModel model = (AppInfoModel) item.getDataObject();
			// App rows (type 0) are bound through a ViewHolder; any other type returns the view
			// stored in its SectionListItem.
			if (item.getType() == 0) {
				
				ViewHolder holder = null;

				// Recycled views that are not a LinearLayout, such as the TextView headers from
				// createSectionItem, are not reused here, so a header view is never read as an app
				// row; a fresh row is inflated instead.
				if (convertView != null && convertView instanceof LinearLayout) {
					holder = (ViewHolder) convertView.getTag();
				} else {

					convertView = View.inflate(AppSearchListActivity.this, R.layout.item_app_list, null);
					holder = new ViewHolder();
					
					holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
					holder.imageView = (ImageView) convertView.findViewById(R.id.iv_app_image);
					holder.summaryText = (TextView) convertView.findViewById(R.id.tv_summary);
					holder.cancelBtn = (Button) convertView.findViewById(R.id.btn_cancel);
					holder.downloadBtn = (Button) convertView.findViewById(R.id.btn_download);
					holder.installBtn = (Button) convertView.findViewById(R.id.btn_install);
					holder.launchBtn = (Button) convertView.findViewById(R.id.btn_launch);
					holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
					
					// All four buttons share the activity as listener; the tags set in setData
					// tell onClick which row or package was pressed.
					holder.downloadBtn.setOnClickListener(AppSearchListActivity.this);
					holder.installBtn.setOnClickListener(AppSearchListActivity.this);
					holder.launchBtn.setOnClickListener(AppSearchListActivity.this);
					holder.cancelBtn.setOnClickListener(AppSearchListActivity.this);
					
					holder.viewType = 0;
					
					convertView.setTag(holder);
				}
				setData(holder, position ,model);
				
			} else {
				convertView = item.getSectionView();
				
			}
			return convertView;

		}

		/**
		 * Finds the first app row with this package name; -1 means no match, which refreshItemView
		 * ignores.
		 */
		public void updateItemData(String packageName) {
			int ids = -1;
			for (int i = 0; i < items.size(); i++) {
				SectionListItem item = items.get(i);
				if (item.getType() == 0) {
					AppInfoModel srcModel = (AppInfoModel) item.getDataObject();
					if (srcModel.packageName.equals(packageName)) {
                        ids = i;
                        break;
					}
				}
			}
			refreshItemView(ids);
		}
		
		/**
		 * Redraws a single row in place instead of the whole list. The child index is the position
		 * minus the first visible position plus one, e.g. position 7 with first visible 4 reads
		 * child 4. A row that is off screen gives null and is skipped; getView binds current data
		 * when it scrolls back.
		 */
		private void refreshItemView(int position) {
			if (listView == null){
				return;
			}
			if (position < 0){
				return;
			}
			
			SectionListItem item = items.get(position);
			AppInfoModel model = (AppInfoModel) item.getDataObject();
			
			int visiblePosition = listView.getRefreshableView().getFirstVisiblePosition();  
			View view = listView.getRefreshableView().getChildAt(position - visiblePosition + 1);
			if (view != null){
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder != null) {
					setData(holder, position, model);
				}
			}
		}
		/**
		 * Caches the views of one inflated app row; it is stored as the row's tag and read back on
		 * reuse and in refreshItemView.
		 */
		class ViewHolder {
			public TextView nameText;
			public ImageView imageView;
			public TextView summaryText;
			public Button downloadBtn;
			public Button installBtn;
			public Button launchBtn;
			public Button cancelBtn;
			public TextView progressText;

			public int viewType;
		}

		/**
		 * Tags the download, install and cancel buttons with the row position and the launch
		 * button with the package name, then fills the text and icon and picks visible buttons
		 * from model.task.status. A status outside 0 to 7 changes no visibility, so a recycled row
		 * keeps whatever buttons its previous binding showed.
		 */
		public void setData(ViewHolder holder, int position, AppInfoModel model) {
			
			holder.downloadBtn.setTag(position);
			holder.installBtn.setTag(position);
			holder.launchBtn.setTag(model.packageName);
			holder.cancelBtn.setTag(position);
			
			holder.summaryText.setText(model.appSummary);
			holder.nameText.setText(model.appName);
			
			//显示图片
			if(model.appImageUrl != null && !"".equals(model.appImageUrl)) {
				Picasso.with(AppSearchListActivity.this)
				.load(model.appImageUrl)
				.placeholder(R.drawable.icon_photo_default)
				.error(R.drawable.icon_photo_default)
				.into(holder.imageView);
			} else {
				holder.imageView.setImageResource(R.drawable.icon_photo_default);
			}
			
			if (model.task.status == 0) {
				//new
				holder.downloadBtn.setVisibility(View.VISIBLE);
				holder.downloadBtn.setText(StringUtils.getString(R.string.download));
				holder.downloadBtn.setTextColor(getResources().getColor(R.color.colorGray));
				holder.downloadBtn.setBackgroundResource(R.drawable.btn_download);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
				
			}else if(model.task.status == 6){
				//waiting
				holder.downloadBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.VISIBLE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.summaryText.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressText.setText(StringUtils.getString(R.string.waiting_for_task));
				
			}else if(model.task.status == 1){
				//running
				holder.downloadBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.VISIBLE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
				// The percentage is the value copied into the model's task by onProgress.
				holder.progressText.setText(model.task.downloadedPecentage + "%");
			}else if(model.task.status == 2){
				//downloaded
				holder.downloadBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.installBtn.setVisibility(View.VISIBLE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
	
				
			}else if(model.task.status == 3){
				//failed
				holder.downloadBtn.setVisibility(View.VISIBLE);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressText.setText(StringUtils.getString(R.string.download_failed));
				
			}else if(model.task.status == 4){
				//launch
				holder.downloadBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.VISIBLE);
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
				
			}else if(model.task.status == 5){
				//update
				holder.downloadBtn.setVisibility(View.VISIBLE);
				holder.downloadBtn.setText(StringUtils.getString(R.string.refresh));
				holder.downloadBtn.setTextColor(getResources().getColor(R.color.update_text_color));
				holder.downloadBtn.setBackgroundResource(R.drawable.btn_refresh);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
				
			}else if(model.task.status == 7){
				//cancelling
				holder.downloadBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.VISIBLE);
				holder.installBtn.setVisibility(View.GONE);
				holder.launchBtn.setVisibility(View.GONE);
				holder.summaryText.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressText.setText(StringUtils.getString(R.string.cancel_donwloading));
				
			}
		
		}

		/**
		 * Appends the given rows in order and redraws the list.
		 */
		public void add(List<SectionListItem> addRecords) {
			for (SectionListItem record : addRecords) {
				items.add(record);
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Refreshes the installed-app snapshot before reloadApps so its containsKey checks see the
	 * package that was just added, replaced or removed.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver(){
	
		@Override
		public void onReceive(Context context, Intent intent) {
		
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loadInstalledApps();
					reloadApps();
					
				}
			});
			
		
		}
		
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_download:{
			// The tag is the row position set in setData; the task is queued with autoInstall set
			// to true.
			int pos = (Integer) v.getTag();
			startDownload(pos, true);
			adapter.notifyDataSetChanged();
		}
			break;
		case R.id.btn_install:{
			int pos = (Integer) v.getTag();
			SectionListItem item = items.get(pos);
			AppDownloadTask task = ((AppInfoModel)item.getDataObject()).task;
			//check package is available
			PackageInfo pInfo = null;
		     PackageManager pm = getPackageManager();
		     try{
		        pInfo =pm.getPackageArchiveInfo(task.downloadFile.getPath(), 0);;
		     }
		     catch (Exception ex) {
			
			} 
		     if (pInfo == null) {
		    	Toast.makeText(this, StringUtils.getString(R.string.apk_error),Toast.LENGTH_SHORT).show();
		    	//retry downloading
		    	startDownload(pos, true);
		    	adapter.notifyDataSetChanged();
				return;
			}
			 try {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// From API 24 on, file URIs cannot be passed to another app, so a FileProvider
				// content URI with authority packageName + ".fileprovider" is used together with a
				// read grant.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
					installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					//前面equals是provider的name，即为provider注册的authorities，后面是你需要传递的文件。
					Uri contentUri = FileProvider.getUriForFile(AppSearchListActivity.this, getPackageName() + ".fileprovider", task.downloadFile);
					installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				} else {
					installIntent.setDataAndType(Uri.fromFile(task.downloadFile),
							"application/vnd.android.package-archive");
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				startActivity(installIntent);
			} catch (Exception e) {
				// If the installer cannot be started, the file is deleted and the reference
				// cleared; the row status is not changed, and pressing install again then fails
				// the archive check and restarts the download.
				task.downloadFile.delete();
				task.downloadFile = null;
				adapter.notifyDataSetChanged();
			}
		}
			break;
		case R.id.btn_launch:{
			// The launch button carries the package name rather than a position.
			String pkgName = (String) v.getTag();
			boolean canopen = openApp(pkgName, this);
			if (!canopen) {
				Toast.makeText(this, StringUtils.getString(R.string.cant_open_app),Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.btn_cancel:
			// Removes the task by package name; this handler does not change the row itself.
			int pos = (Integer) v.getTag();
			SectionListItem item = items.get(pos);
			AppDownloadTask task = ((AppInfoModel)item.getDataObject()).task;
			downloadManager.removeTask(task.packageName);
			break;
		default:

			break;
		}

	}

	/**
	 * Sets the autoInstall flag on the row's task and queues that task with the download manager.
	 */
	private void startDownload(int pos, boolean autoInstall){
		SectionListItem item = items.get(pos);
		AppDownloadTask task = ((AppInfoModel)item.getDataObject()).task;
		task.autoInstall = autoInstall;
		downloadManager.addDownloadTask(task);
	}
	
	/**
	 * Scans every launcher activity on the device and starts the first one whose package matches,
	 * as a new task; returns false when the package has no launcher activity or is not installed.
	 */
	public boolean openApp(String packageName, Context context) {
		boolean appStarted = false;

		PackageManager manager = context.getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infoList = manager.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo ri : infoList) {
			if (ri.activityInfo.packageName.equals(packageName)) {
				Intent launchApp = new Intent(Intent.ACTION_MAIN);  
				launchApp.addCategory(Intent.CATEGORY_LAUNCHER);  
				launchApp.setComponent(new ComponentName(ri.activityInfo.packageName,  
						ri.activityInfo.name));  
		           
				launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
				context.startActivity(launchApp);      
				appStarted = true;
				break;
			}
		}

		return appStarted;
	}

	/**
	 * Copies the final status and the downloaded file into the model's task and redraws the whole
	 * list on the UI thread; a package not in this list only updates the downloading count.
	 */
	@Override
	public void onSuccess(AppDownloadTask task) {
		downloadManager.notifiDownloadingCountChanged();
		
		AppInfoModel model = appModels.get(task.packageName);
		if (model != null && model.task != null){
			model.task.status = task.status;
			model.task.downloadFile = task.downloadFile;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
					
				}
			});
		}
	}

	/**
	 * Copies status, total size and percentage, then redraws only this package's row on the UI
	 * thread, so frequent progress ticks do not rebuild every row.
	 */
	@Override
	public void onProgress(final AppDownloadTask task, int progress, long downloadedSize) {
		if (task != null && appModels != null){
			AppInfoModel model = appModels.get(task.packageName);
			if (model != null && model.task != null){
				model.task.status = task.status;
				model.task.appTotalSize = task.appTotalSize;
				model.task.downloadedPecentage = task.downloadedPecentage;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						adapter.updateItemData(task.packageName);
						
					}
				});
			}
		}
		
	}

	@Override
	public void onFailure(AppDownloadTask task, String errorMessage) {
		
		downloadManager.notifiDownloadingCountChanged();
		refreshItem(task);
	}

	@Override
	public void onCanceled(AppDownloadTask task) {
		downloadManager.notifiDownloadingCountChanged();
		refreshItem(task);
	}

	@Override
	public void onStarted(AppDownloadTask task) {
		downloadManager.notifiDownloadingCountChanged();
		refreshItem(task);
	}
	
	@Override
	public void onCanceling(AppDownloadTask task) {
		refreshItem(task);
	}
	
	/**
	 * Copies only the status, not the file or progress, and redraws the whole list on the UI
	 * thread.
	 */
	private void refreshItem(AppDownloadTask task){
		AppInfoModel model = appModels.get(task.packageName);
		if (model != null && model.task != null){
			model.task.status = task.status;
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
					
				}
			});
		}
	}
	
	/**
	 * Recomputes every row status after a package change, keeping the same items in the same
	 * order; header rows, whose data object is null, pass through unchanged. Traced: an
	 * uninstalled app that showed 4 with no apk on disk becomes 0; with an apk it becomes 2; an
	 * installed app that is up to date becomes 4.
	 */
	public void reloadApps() {
		// rebuild the list from a copy so the existing items are kept
		List<SectionListItem> oldItems = new ArrayList<SectionListItem>(items);
		items.clear();
		for (int i = 0; i < oldItems.size(); i++) {

			SectionListItem item = oldItems.get(i);
			
				AppInfoModel model = (AppInfoModel) item.getDataObject();
				if (model != null){
					if (installedApps.containsKey(model.packageName)){
						 PackageManager packageManager = getPackageManager();
						 PackageInfo packInfo = null;
						 try{
							 packInfo = packageManager.getPackageInfo(model.packageName, 0);
						 }
					 catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						if (packInfo != null) {
							
							// Uses the same versionCode rule as requestSearch.
							if (!AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), model.versionCode)){
								model.task.status = 4;
								
							}else{
								if (model.task.downloadFile != null) {
									model.task.status = 2;
								}else{
									model.task.status = 5;
								}
								
							}
						
						}
					}else{
						
						// Not installed: an apk on disk means install, and a former launch state
						// goes back to download.
						if (model.task.downloadFile != null){
							model.task.status = 2;		 
						}else if (model.task.status == 4){
							model.task.status = 0;
						}
					}
				}
			
			items.add(item);
		}
		adapter.notifyDataSetChanged();

	}
}
