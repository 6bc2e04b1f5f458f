/*
 * Shows a list of recommended apps that the user can download, install and launch, and keeps each
 * row in step with the installed packages and a shared download manager. A protocol request fills
 * listItems after sorting each app into three sections, concatenated in this order: not installed,
 * downloaded but not installed, and installed. The adapter reads listItems directly and picks each
 * row's buttons from the numeric status of its AppDownloadTask. Download-manager callbacks and
 * package broadcasts update the shared AppInfoModel objects through appModels, then re-sort or
 * rebind rows on the UI thread. An edit mode lets the user collect not-installed apps in
 * selectedPackages and start them together.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetAPPList;
import com.cmcc.ict.woxin.protocol.content.GetRecommendAppList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AppSearchListActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.thread.AppDownloadTask;
import com.jx.cmcc.ict.ibelieve.thread.AppInfoModel;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用推荐列表
 */
public class RecommendAppFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, DownLoadTaskManager.DownloadListener{
    public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;

	private ListView listView;
    private AppListAdapter adapter;

	/**
	 * Page number that loadAppList sends as a string in its request; it starts at 1.
	 */
	private int page = 1;
	private boolean noMoreData = false;

	private int pullMode = PULL_DOWN;


	private View loadingView;
	private LinearLayout loadingLayout;

    /**
     * Obtained from DownLoadTaskManager.getInstance in onCreateView. The fragment adds itself as a
     * listener in setUserVisibleHint and removes itself in onDestroy, and every download callback
     * below reaches the rows through this manager's tasks.
     */
    private DownLoadTaskManager downloadManager;
    /**
     * Rows the adapter shows: not-installed apps, then downloaded apps, then the installed section
     * with its header. The positions in this list are the tags that the row buttons carry, so any
     * re-sort must be followed by a notify before those tags are used again.
     */
    private List<SectionListItem> listItems = new ArrayList<SectionListItem>();
    /**
     * The first element is always the header from createSectionHeader, because every rebuild adds
     * the header right after clearing. A size of 1 therefore means no installed apps, and the
     * section is then left out of listItems.
     */
    private List<SectionListItem> installedItems = new ArrayList<SectionListItem>();
    /**
     * Holds only data rows, never a header, which lets select-all compare its size directly with
     * selectedPackages.
     */
    private List<SectionListItem> notInstalledItems = new ArrayList<SectionListItem>();
    /**
     * Apps that are not installed but whose APK file was found in the download directory.
     */
    private List<SectionListItem> downloadedItems = new ArrayList<SectionListItem>();
    /**
     * Maps a package name to the model shown in its row, so the download callbacks, which receive
     * only a task, can find the row to update. The callbacks may run off the UI thread (they post
     * their view work with runOnUiThread), which is why this is a concurrent map.
     */
    private Map<String, AppInfoModel> appModels = new ConcurrentHashMap<>();

    /**
     * Package name to ApplicationInfo for every installed app. It is rebuilt by
     * refreshInstalledApps and only ever used as a membership test.
     */
    private Map<String, ApplicationInfo> installedApps = new HashMap<>();

    private Button totalDownloadButton;
    private Button selectAllButton;
    private Button searchButton;
    private EditText searchInput;

    /**
     * Makes the first visible hint load the list exactly once; it is cleared after
     * loadRecommendList is called.
     */
    private boolean firstLoad = true;
    /**
     * Remembers the latest visibility hint so onCreateView can replay it when the hint arrived
     * before the download manager existed.
     */
    private boolean userVisible = false;

    private LinearLayout emptyView;
    /**
     * In edit mode, rows show a checkbox and the total-download button confirms the selection
     * instead of entering selection.
     */
    private boolean editMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The manager and the installed-app map are set up before initViews and before any load,
        // because both loaders read downloadManager and installedApps while building sections.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootview = inflater.inflate(R.layout.fragment_recommend_app, container, false);
        downloadManager = DownLoadTaskManager.getInstance(getActivity());
        refreshInstalledApps();
        initViews(rootview);
        // Install, removal and replacement broadcasts all trigger a re-sort, so a row moves
        // between sections as soon as the system changes the package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // These package broadcasts carry a package: data URI, and a filter without this scheme
        // would not match them.
        filter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, filter);
        // If setUserVisibleHint(true) ran before this method, downloadManager was still null and
        // the first load was skipped. Replaying the hint here starts that load.
        if(userVisible)
            setUserVisibleHint(true);
        return rootview;
    }

    /**
     * Leaves edit mode, drops the selection and restores the button labels. Returns true only when
     * edit mode was on, so a caller can tell whether the back press was used here.
     */
    public boolean onBackPressed(){
        boolean handled = false;
        if(editMode) {
            selectedPackages.clear();
            editMode = false;
            adapter.notifyDataSetChanged();
            selectAllButton.setVisibility(View.INVISIBLE);
            totalDownloadButton.setText(StringUtils.getString(R.string.my_appcenter_total_download));
            handled = true;
        }
        return handled;
    }


    /**
     * Rebuilds the installed map and re-sorts the current rows without a network call. The
     * getActivity() check skips the work once the fragment is detached, since both steps need the
     * activity.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshInstalledApps();
                        reloadApps();
                    }
                });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null only after a successful unregister, so a second onDestroy
        // call does not unregister it again. An exception from unregisterReceiver is only printed.
        if(packageReceiver != null){
            try {
                getActivity().unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // Stops download callbacks from reaching a destroyed fragment and its adapter.
        if(downloadManager != null){
            downloadManager.removeDownloadListener(this);
        }

    }
	
	/**
	 * Binds the list, the empty-state view and the bar buttons. The fragment itself is the click
	 * listener for the bar buttons here and for the row buttons in the adapter, and onClick tells
	 * them apart by view id.
	 */
	private void initViews(View rootView) {
	    
	    listView = (ListView) rootView.findViewById(R.id.pull_refresh_list);

	    // Row taps go to onItemClick, which toggles the selection for not-installed apps.
	    listView.setOnItemClickListener(this);

	    emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no_record);

        adapter = new AppListAdapter();

		listView.setAdapter(adapter);



		totalDownloadButton = (Button) rootView.findViewById(R.id.btn_total_download);
        totalDownloadButton.setOnClickListener(this);

        selectAllButton = (Button) rootView.findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);

        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        // The keyboard Enter key runs the same search as the search button.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for some soft-keyboard actions, so it is checked before
                // reading it. Only an Enter key-down counts as handled, and every other action
                // returns false so the default handling still runs.
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = searchInput.getText().toString();
                    // An empty keyword only shows a hint; any other keyword opens
                    // AppSearchListActivity with it under the "keyword" extra.
                    if(TextUtils.isEmpty(keyword)){
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_pls_input_key), Toast.LENGTH_SHORT).show();
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", keyword);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), AppSearchListActivity.class);
                        startActivity(intent);
                    }
                    return true;
                }
                else{
                    return false;
                }
            }
        });
	}

	/**
	 * Requests the recommended list and rebuilds the sections from its itemList array. Any
	 * exception while building or sending the request is caught and ignored, so the list then
	 * stays as it was.
	 */
	private void loadRecommendList() {
        try{
            GetRecommendAppList.Builder builder = new GetRecommendAppList.Builder();
            //设置协议消息体信息
            builder.cellphone((new SharePreferenceUtil(getActivity())).getTelephone());
            // The phone number and token come from SharePreferenceUtil, and the same values
            // identify the user to the server.
            builder.accessToken((new SharePreferenceUtil(getActivity())).getToken());
            builder.ua(Util.getPhoneUa(getActivity()));

            //构造协议中消息体对象
            GetRecommendAppList content = builder.build();
            //打包协议内容
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            //构建网络访问请求对象
            String msgString = Util.addProtocolHeader(getActivity(), "1.53.1", contentString);
            // The version string is passed both in the protocol header and to the request object,
            // and the saved phone and city are passed with it.
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "1.53.1", new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
            httpProtocalRequest.showDialog();
            //向服务器发送请求
            httpProtocalRequest.run();
            //服务器返回
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                // Result code "0" is success. Any other code, or an empty itemList, shows the
                // no_more toast and sets noMoreData. A missing JSON key makes getString throw,
                // which ends in the catch below with the same toast.
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONArray jarr = new JSONObject(strRet)
                                    .getJSONArray("itemList");
                            if(jarr != null && jarr.length() > 0){

                                // All three sections are cleared before re-sorting, so rows from
                                // an earlier response do not stay in a section.
                                if(installedItems != null)
                                    installedItems.clear();
                                if(notInstalledItems != null)
                                    notInstalledItems.clear();
                                if(downloadedItems != null)
                                    downloadedItems.clear();

                                // The header is added before any app, which is what the size() > 1
                                // test below relies on.
                                installedItems.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
                                // Each item becomes a model with its own task, and the model is
                                // filed into exactly one section.
                                for (int i = 0; i < jarr.length(); i++) {
                                    AppInfoModel appModel = new AppInfoModel();
                                    JSONObject jsonObj = jarr.getJSONObject(i);
                                    appModel.appName = jsonObj.getString("appName");
                                    appModel.packageName = jsonObj.getString("packageName");
                                    appModel.appSummary = jsonObj.getString("introduce");
                                    appModel.appImageUrl = jsonObj.getString("appIconUrl");

                                    appModel.versionCode = jsonObj.getString("versionCode");
                                    appModel.totalSize = jsonObj.getString("appSize");



                                    // If the manager already tracks this package, its task is
                                    // shared with the row, so status and progress that the manager
                                    // already holds show up without being recomputed.
                                    AppDownloadTask task = downloadManager.getAppDownloadTask(appModel.packageName);
                                    if(task == null) {
                                        AppDownloadTask newtask = new AppDownloadTask();
                                        newtask.appName = appModel.appName;
                                        newtask.packageName = appModel.packageName;
                                        newtask.appImageUrl = appModel.appImageUrl;
                                        newtask.downLoadUrl = jsonObj.getString("downloadUrl");
                                        // Non-null only if an APK named after the app already
                                        // exists inside the task's download directory.
                                        newtask.downloadFile = resolveDownloadFile(newtask);
                                        //检查安装状态
                                        if(installedApps.containsKey(appModel.packageName)){
                                            // installedApps only answers membership, so the
                                            // installed version needed for the comparison is read
                                            // from PackageInfo.
                                            PackageManager packageManager = getActivity().getPackageManager(); // 获取packagemanager
                                            PackageInfo packInfo = null;
                                            try {
                                                packInfo = packageManager.getPackageInfo(appModel.packageName, 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            // An installed version that is not older gives status
                                            // 4, which bindHolder shows as the launch button. An
                                            // older one gives 2 (install button) when the APK is
                                            // on disk, or 5 (refresh-styled download button) when
                                            // it is not. If getPackageInfo failed, the status is
                                            // left unchanged.
                                            if (packInfo != null) {
                                                if (!AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), appModel.versionCode)) {
                                                    newtask.status = 4;
                                                } else {
                                                    if(newtask.downloadFile != null)
                                                        newtask.status = 2;
                                                    else
                                                        newtask.status = 5;
                                                }
                                            }
                                            appModel.task = newtask;
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            installedItems.add(item);
                                        }else{
                                            // For an app that is not installed, an APK already on
                                            // disk puts the row in the downloaded section with
                                            // status 2. Otherwise the row goes to not-installed
                                            // with the new task's initial status.
                                            if(newtask.downloadFile != null){
                                                newtask.status = 2;
                                                appModel.task = newtask;
                                                SectionListItem item = new SectionListItem(appModel, 0);
                                                downloadedItems.add(item);
                                            }else {
                                                appModel.task = newtask;
                                                SectionListItem item = new SectionListItem(appModel, 0);
                                                notInstalledItems.add(item);
                                            }
                                        }

                                    }else{
                                        // For a task the manager already holds, only the installed
                                        // state picks the section; the task's status and
                                        // downloadFile are left as the manager has them.
                                        appModel.task = task;
                                        if(installedApps.containsKey(appModel.packageName)){
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            installedItems.add(item);
                                        } else{
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            notInstalledItems.add(item);
                                        }
                                    }
                                    // A later item with the same package name replaces the earlier
                                    // model here, but both rows stay in their sections.
                                    appModels.put(appModel.packageName, appModel);
                                }
                                // The sections are appended to listItems in a fixed order, and
                                // this method does not clear listItems first. The installed
                                // section is added only when it holds more than its header.
                                if(notInstalledItems.size()>0)
                                    listItems.addAll(notInstalledItems);
                                if(downloadedItems.size()>0)
                                    listItems.addAll(downloadedItems);
                                if(installedItems.size()>1)
                                    listItems.addAll(installedItems);
                                adapter.notifyDataSetChanged();

                            }else{
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                                noMoreData = true;
                            }

                        } else {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                            noMoreData = true;
                        }


                    } catch (Exception e) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs after success and after failure. The empty view replaces the list
                        // whenever listItems ends up empty, and the final notify redraws in either
                        // case.
                        if (listItems != null) {
                            if (listItems.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                TextView tv_no_record_notice = (TextView) emptyView.findViewById(R.id.tv_no_record_notice);
                                tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
                                listView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            TextView tv_no_record_notice = (TextView) emptyView.findViewById(R.id.tv_no_record_notice);
                            tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
                            listView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * Follows the same section-building steps as loadRecommendList for the request that carries
     * page. It reads different JSON keys (name, iconUrl, version, packageSize, url) and compares
     * installed versions by versionName through isNewerVersion. Result codes "1" and "2" clear the
     * stored data and open the login screen. Unlike loadRecommendList, there is no try around
     * building the request.
     */
    private void loadAppList() {
        //构造请求内容
        GetAPPList.Builder builder = new GetAPPList.Builder();
        //设置协议消息体信息
        builder.cellphone((new SharePreferenceUtil(getActivity())).getTelephone());
        builder.accessToken((new SharePreferenceUtil(getActivity())).getToken());
        // page is sent as its decimal string, for example "1" on the first request.
        builder.page("" + page);

        //构造协议中消息体对象
        GetAPPList content = builder.build();
        //打包协议内容
        String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
        //构建网络访问请求对象
        String msgString = Util.addProtocolHeader(getActivity(), "1.20.1", contentString);
        // No progress dialog is shown for this request, unlike loadRecommendList.
        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "1.20.1", new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());

        //向服务器发送请求
        httpProtocalRequest.run();
        //服务器返回
        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
            @Override
            public void loadComplete(String strRet, String resultCode, String resultMsg) {
                try {
                    if ("0".equals(resultCode)) {
                        JSONArray jarr = new JSONObject(strRet)
                                .getJSONArray("itemList");
                        if(jarr != null && jarr.length() > 0){

                            if(installedItems != null)
                                installedItems.clear();
                            if(notInstalledItems != null)
                                notInstalledItems.clear();
                            if(downloadedItems != null)
                                downloadedItems.clear();

                            // The header goes in first, so installedItems.size() > 1 later means
                            // at least one installed app.
                            installedItems.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
                            for (int i = 0; i < jarr.length(); i++) {
                                AppInfoModel appModel = new AppInfoModel();
                                JSONObject jsonObj = jarr.getJSONObject(i);
                                appModel.appName = jsonObj.getString("name");
                                appModel.packageName = jsonObj.getString("packageName");
                                appModel.appSummary = jsonObj.getString("introduce");
                                appModel.appImageUrl = jsonObj.getString("iconUrl");
                                appModel.versionName = jsonObj.getString("version");
                                appModel.totalSize = jsonObj.getString("packageSize");



                                AppDownloadTask task = downloadManager.getAppDownloadTask(appModel.packageName);
                                if(task == null) {
                                    AppDownloadTask newtask = new AppDownloadTask();
                                    newtask.appName = appModel.appName;
                                    newtask.packageName = appModel.packageName;
                                    newtask.appImageUrl = appModel.appImageUrl;
                                    // The download URL sits under "url" here, where the
                                    // recommended list uses "downloadUrl".
                                    newtask.downLoadUrl = jsonObj.getString("url");
                                    newtask.downloadFile = resolveDownloadFile(newtask);
                                    //检查安装状态
                                    if(installedApps.containsKey(appModel.packageName)){
                                        PackageManager packageManager = getActivity().getPackageManager(); // 获取packagemanager
                                        PackageInfo packInfo = null;
                                        try {
                                            packInfo = packageManager.getPackageInfo(appModel.packageName, 0);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        if (packInfo != null) {
                                            String versionName = packInfo.versionName; // 版本名
                                            // Example: installed "3.0" with server "3.0.1" gives
                                            // true from the part count alone, so the row gets
                                            // status 2 or 5. For equal part counts, the first part
                                            // where compareVersionPart is non-zero decides.
                                            boolean isUpdate = isNewerVersion(versionName, appModel.versionName);
                                            if (!isUpdate) {
                                                newtask.status = 4;
                                            } else {
                                                if(newtask.downloadFile != null)
                                                    newtask.status = 2;
                                                else
                                                    newtask.status = 5;
                                            }
                                        }
                                        appModel.task = newtask;
                                        SectionListItem item = new SectionListItem(appModel, 0);
                                        installedItems.add(item);
                                    }else{
                                        if(newtask.downloadFile != null){
                                            newtask.status = 2;
                                            appModel.task = newtask;
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            downloadedItems.add(item);
                                        }else {
                                            appModel.task = newtask;
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            notInstalledItems.add(item);
                                        }
                                    }

                                }else{
                                    appModel.task = task;
                                    if(installedApps.containsKey(appModel.packageName)){
                                        SectionListItem item = new SectionListItem(appModel, 0);
                                        installedItems.add(item);
                                    } else{
                                        SectionListItem item = new SectionListItem(appModel, 0);
                                        notInstalledItems.add(item);
                                    }
                                }
                                // Registers the model so the download callbacks can find this row
                                // by package name.
                                appModels.put(appModel.packageName, appModel);
                            }
                            if(notInstalledItems.size()>0)
                                listItems.addAll(notInstalledItems);
                            if(downloadedItems.size()>0)
                                listItems.addAll(downloadedItems);
                            if(installedItems.size()>1)
                                listItems.addAll(installedItems);
                            adapter.notifyDataSetChanged();

                        }else{
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                            noMoreData = true;
                        }
                    }else if ("1".equals(resultCode)) {//登出帐号，跳到登录界面
                        // Result codes "1" and "2" both lead to clearing the stored data and
                        // showing the login screen. The getActivity() check skips this once the
                        // fragment is detached.
                        if (getActivity() != null) {
                            new Util(getActivity()).clearDataAndStartLogin();
                        }
                    } else if ("2".equals(resultCode)) {//登出帐号，跳到登录界面
                        if (getActivity() != null) {
                            new Util(getActivity()).clearDataAndStartLogin();
                        }
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                        noMoreData = true;
                    }


                } catch (Exception e) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true when the remote version name should count as newer. A remote name with more
     * dot-separated parts than the local one is always newer. Otherwise the parts are compared
     * left to right with compareVersionPart, the first non-zero result decides (positive means
     * newer), and all-zero gives false. Example: local "1.2.5" and remote "1.3" compare "1"/"1",
     * then "3"/"2", and that result decides. Only as many parts as the remote has are compared.
     */
    private boolean isNewerVersion(String localVersionName, String remoteVersionName){
        boolean update = false;
        String[] localVersions = localVersionName.split("\\.");
        String[] remoteVersions = remoteVersionName.split("\\.");
        if(remoteVersions.length > localVersions.length)
            update = true;
        else {
            for (int i = 0; i < remoteVersions.length; i++) {
                int cmp = AppInfoModel.compareVersionPart(remoteVersions[i], localVersions[i]);
                if (cmp != 0) {
                    update = cmp > 0;
                    break;
                }
            }
        }
        return update;
    }

    /**
     * Builds a type-1 list item with no data object; the adapter returns its TextView as the row.
     * Padding is in pixels and text size in dp. The null data object is how reloadApps drops old
     * headers, and the type is how the adapter and the click handlers skip them.
     */
    private SectionListItem createSectionHeader(String text){
        SectionListItem item = new SectionListItem(null, 1);
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.colorGray));
        tv.setPadding(30, 20, 0, 20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundResource(R.color.main_bg_color);
        item.setSectionView(tv);
        return item;
    }

    /**
     * Rebuilds installedApps from PackageManager.getInstalledApplications(0), keyed by package
     * name, so later rebuilds see apps installed or removed since the last call.
     */
    private void refreshInstalledApps(){
        if(installedApps != null)
            installedApps.clear();
        List<ApplicationInfo> allApps = getActivity().getPackageManager().getInstalledApplications(0);
        for(int i=0; i<allApps.size(); i++){
            installedApps.put(allApps.get(i).packageName, allApps.get(i));
        }
    }

    /**
     * Returns <downloadDir>/<appName>.apk only when the file exists and its canonical path lies
     * under the directory's canonical path; otherwise it returns null, including when resolving
     * the path throws IOException. Example: with directory /data/dl and appName "../x", the
     * canonical path is /data/x.apk, which does not start with "/data/dl/", so the result is null.
     */
    private File resolveDownloadFile(AppDownloadTask task){
        File f = new File(task.getDownloadDir(), task.appName+".apk");
        try {
            String base = new File(task.getDownloadDir(), "").getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/dl2/a.apk from passing the
            // prefix test for /data/dl.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if(!f.getCanonicalPath().startsWith(prefix)){
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        if(!f.exists()){
            f = null;
        }
        return f;
    }

	private void showProgress(){
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

	private void hideProgress(){
        loadingView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

	
	/**
	 * Handles both the bar buttons and the row buttons by view id. Row buttons carry their
	 * listItems position as a tag, except the launch button, whose tag is a package name (set in
	 * bindHolder).
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_cancel:
            // The tag is the listItems position bound in bindHolder. A task with status 7, which
            // bindHolder shows with the cancelling text, is not removed again.
            int pos = (Integer) v.getTag();
            SectionListItem item =  listItems.get(pos);
            AppDownloadTask task = ((AppInfoModel)item.getDataObject()).task;
            if(task.status != 7){
                downloadManager.removeTask(task.packageName);
            }
            break;
        case R.id.btn_select_all:
            // notInstalledItems holds only data rows, so equal sizes mean every not-installed app
            // is selected and the button clears the selection. In any other case it selects them
            // all.
            if(selectedPackages.size() == notInstalledItems.size()){
                selectedPackages.clear();
            }else{
                selectedPackages.clear();
                for(int i=0; i<notInstalledItems.size(); i++){
                    if(notInstalledItems.get(i).getType() == 0){
                        AppInfoModel appInfoModel =(AppInfoModel) notInstalledItems.get(i).getDataObject();
                        selectedPackages.add(appInfoModel.packageName);
                    }
                }
            }
            updateSelectAllText();
            adapter.notifyDataSetChanged();
            break;
        case R.id.btn_search:
            String keyword = searchInput.getText().toString();
            if(TextUtils.isEmpty(keyword)){
                Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_pls_input_key), Toast.LENGTH_SHORT).show();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getActivity(), AppSearchListActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.btn_total_download:
            // Nothing can be batch-downloaded when the not-installed section is empty.
            if(notInstalledItems.size() == 0){
                Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_have_no_app_to_download), Toast.LENGTH_SHORT).show();
            }else{
                // The first press preselects every not-installed app, shows the select-all button
                // and enters edit mode. The second press, with the label changed to the confirm
                // text, downloads the selection.
                if(!editMode) {
                    for (int i = 0; i < notInstalledItems.size(); i++) {
                        if (notInstalledItems.get(i).getType() == 0) {
                            AppInfoModel appInfoModel = (AppInfoModel) notInstalledItems.get(i).getDataObject();
                            selectedPackages.add(appInfoModel.packageName);
                        }
                    }
                    selectAllButton.setVisibility(View.VISIBLE);
                    updateSelectAllText();
                    adapter.notifyDataSetChanged();
                    editMode = true;
                    totalDownloadButton.setText(StringUtils.getString(R.string.my_appcenter_sure_to_download));
                }else{
                    if(selectedPackages.size() == 0){
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_have_no_app_to_download), Toast.LENGTH_SHORT).show();
                    }else{
                        // On Wi-Fi the downloads start at once. On any other network type a dialog
                        // asks first, and only its OK button starts them and leaves edit mode;
                        // Cancel keeps the selection and edit mode.
                        String networkState = Util.GetNetworkType(getActivity());
                        if(networkState.equals("WIFI")){
                            startPendingDownloads();
                            totalDownloadButton.setText(StringUtils.getString(R.string.my_appcenter_total_download));
                            selectAllButton.setVisibility(View.INVISIBLE);
                            selectedPackages.clear();
                            adapter.notifyDataSetChanged();
                            editMode = false;
                        }else{

                            //弹出对话框提示用户当前使用移动数据
                            AlertDialog.Builder builder;
                            // The constructor that takes a theme exists only from Honeycomb on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                            } else {
                                builder = new AlertDialog.Builder(getActivity());
                            }
                            // 设置Title的内容
                            builder.setTitle(StringUtils.getString(R.string.dialog_tip));
                            builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startPendingDownloads();
                                    totalDownloadButton.setText(StringUtils.getString(R.string.my_appcenter_total_download));
                                    selectAllButton.setVisibility(View.INVISIBLE);
                                    selectedPackages.clear();
                                    adapter.notifyDataSetChanged();
                                    editMode = false;
                                    dialog.dismiss();
                                }
                            });
                            builder.setMessage(StringUtils.getString(R.string.my_appcenter_under_mobiledata));
                            // 设置一个NegativeButton
                            builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // 显示出该对话框
                            builder.show();
                        }

                    }
                }
            }
            break;
        case R.id.btn_download:
            int downloadpos = (Integer) v.getTag();
            // A single download sets autoInstall to true, while batch downloads pass false.
            startDownload(downloadpos, true);
            break;
        case R.id.btn_install:
            int installpos = (Integer) v.getTag();
            SectionListItem installItem =  listItems.get(installpos);
            AppDownloadTask installTask = ((AppInfoModel)installItem.getDataObject()).task;

            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pInfo = null;

            try
            {
                // getPackageArchiveInfo parses the APK. A null result, or an exception (for
                // example when downloadFile is null), both count as an unusable archive.
                pInfo = pm.getPackageArchiveInfo(installTask.downloadFile.getPath(), 0);
            }
            catch(Exception e)
            {

            }
            if(pInfo == null){
                Toast.makeText(getActivity(), StringUtils.getString(R.string.apk_error), Toast.LENGTH_SHORT).show();
                // An unusable APK is downloaded again, with autoInstall set.
                startDownload(installpos, true);
                adapter.notifyDataSetChanged();
            }else {
                try{
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                    {
                        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() +".fileprovider", installTask.downloadFile);
                        installIntent.setDataAndType(contentUri,
                                "application/vnd.android.package-archive");
                    }
                    else
                    {
                        installIntent.setDataAndType(Uri.fromFile(installTask.downloadFile),
                                "application/vnd.android.package-archive");
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(installIntent);
                }catch(Exception ex){
                    // If the installer cannot be started, the APK is deleted and the task's file
                    // reference is cleared, so the row no longer offers installing that file.
                    installTask.downloadFile.delete();
                    installTask.downloadFile = null;
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        case R.id.btn_launch:
            // The launch button's tag is the package name, not a position, so launching does not
            // depend on the row's current index.
            String pkgname = (String) v.getTag();
            boolean canopen = openApp(pkgname, getActivity());
            if(!canopen){
                Toast.makeText(getActivity(), StringUtils.getString(R.string.cant_open_app), Toast.LENGTH_SHORT).show();
            }
            break;
		default:
			break;
		}
	}

	/**
	 * The label switches to unselect-all exactly when every not-installed app is selected, using
	 * the same size comparison as the select-all click.
	 */
	private void updateSelectAllText(){
        if(selectedPackages.size() == notInstalledItems.size()){
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_unselect_all));
        }else{
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_select_all));
        }
    }

    /**
     * Starts every selected not-installed app that is not at status 2 and has no task in the
     * manager yet, with autoInstall off. The index i into notInstalledItems is used as a listItems
     * position, and these match because the not-installed rows come first in listItems whenever
     * that section is non-empty.
     */
    private void startPendingDownloads(){
        for(int i=0; i<notInstalledItems.size(); i++){
            if(notInstalledItems.get(i).getType() == 0){
                AppInfoModel appInfoModel =(AppInfoModel) notInstalledItems.get(i).getDataObject();
                if(appInfoModel.task.status != 2 && isSelected(appInfoModel.packageName)){
                    AppDownloadTask existingTask = downloadManager.getAppDownloadTask(appInfoModel.packageName);
                    if(existingTask == null) {
                        startDownload(i, false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * pos is a listItems position. The row's own task gets the autoInstall flag and is handed to
     * the manager, whose callbacks later update this row through appModels.
     */
    private void startDownload(int pos, boolean autoInstall){
        SectionListItem item =  listItems.get(pos);
        AppInfoModel model = (AppInfoModel) item.getDataObject();
        AppDownloadTask task = model.task;
        task.autoInstall = autoInstall;
        downloadManager.addDownloadTask(task);
    }
    
    /**
     * Finds the launcher activities with an ACTION_MAIN/CATEGORY_LAUNCHER query and starts the
     * first one that belongs to the package. FLAG_ACTIVITY_NEW_TASK lets any Context start it.
     * Returns false when the package has no launcher activity, for example when it has just been
     * removed.
     */
    public boolean openApp(String PackageName,Context m){
        PackageManager packageManager = m.getPackageManager();
        Intent it = new Intent(Intent.ACTION_MAIN,null);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = packageManager.queryIntentActivities(it, 0);
        for(ResolveInfo ri:list){
            if(ri.activityInfo.packageName.equals(PackageName)){
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(ri.activityInfo.packageName,ri.activityInfo.name);
                i.setComponent(cn);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                m.startActivity(i);
                return true;
            }
        }
        return false;
    }

	/**
	 * Toggles the selection only for data rows in the not-installed section; installed and
	 * downloaded rows return early, and header rows do nothing but refresh the select-all label.
	 * The toggle works in or out of edit mode, but bindHolder shows the checkbox only in edit
	 * mode.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        SectionListItem item =  listItems.get(position);
        if(item.getType() == 0){
            AppInfoModel model = (AppInfoModel) item.getDataObject();
            if(isInInstalledSection(model.packageName) || isInDownloadedSection(model.packageName))
                return;
            if(isSelected(model.packageName))
                selectedPackages.remove(model.packageName);
            else
                selectedPackages.add(model.packageName);


            adapter.notifyDataSetChanged();
        }

        updateSelectAllText();
	}

    /**
     * Linear scan by package name over the installed section, skipping the header. Both this and
     * the next method run for every bound row in edit mode.
     */
    private boolean isInInstalledSection(String packageName){
        for(int i=0; i<installedItems.size(); i++){
            SectionListItem item = installedItems.get(i);
            if(item.getType() == 0){
                AppInfoModel model = (AppInfoModel)item.getDataObject();
                if(model.packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Linear scan by package name over the downloaded section.
     */
    private boolean isInDownloadedSection(String packageName){
        for(int i=0; i<downloadedItems.size(); i++){
            SectionListItem item = downloadedItems.get(i);
            if(item.getType() == 0){
                AppInfoModel model = (AppInfoModel)item.getDataObject();
                if(model.packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Copies the finished status and file into the row's task, then on the UI thread runs
     * reloadApps, which moves the row, for example from not-installed to downloaded now that
     * downloadFile is set. The download count notification comes first and is sent even if the
     * package has no row here.
     */
    @Override
    public void onSuccess(final AppDownloadTask task) {
        downloadManager.notifiDownloadingCountChanged();

        AppInfoModel model = appModels.get(task.packageName);
        if(model != null && model.task != null) {
            model.task.status = task.status;
            model.task.downloadFile = task.downloadFile;
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                        RecommendAppFragment.this.reloadApps();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Copies status, total size and percentage into the row's task, then rebinds only that row
     * instead of the whole list, because this callback repeats during a download. Unknown packages
     * and a detached fragment are ignored.
     */
    @Override
    public void onProgress(final AppDownloadTask task, int p, long downloadPos) {
        if(task != null) {
            if(appModels == null){
                return;
            }
            AppInfoModel model = appModels.get(task.packageName);
            if (model == null || model.task == null) {
                return;
            }
            model.task.status = task.status;
            model.task.appTotalSize = task.appTotalSize;
            model.task.downloadedPecentage = task.downloadedPecentage;

            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                        adapter.updateItemData(task.packageName);
                    }
                });
            }
        }
    }

    /**
     * Failure, cancel and start all notify the download count and then refresh the row's status.
     */
    @Override
    public void onFailure(AppDownloadTask task, String errorMessage) {
        downloadManager.notifiDownloadingCountChanged();
        refreshTaskItem(task);
    }

    @Override
    public void onCanceled(AppDownloadTask task) {
        downloadManager.notifiDownloadingCountChanged();
        refreshTaskItem(task);
    }

    @Override
    public void onStarted(AppDownloadTask task) {
        downloadManager.notifiDownloadingCountChanged();
        refreshTaskItem(task);
    }



    /**
     * Unlike the other status callbacks, this one does not notify the download count.
     */
    @Override
    public void onCanceling(AppDownloadTask task) {
        refreshTaskItem(task);
    }

    /**
     * Copies only the status into the row's task, then redraws the whole list on the UI thread.
     * Does nothing when the package has no row or the fragment is detached.
     */
    private void refreshTaskItem(AppDownloadTask task){
        AppInfoModel model = appModels.get(task.packageName);
        if(model != null && model.task != null) {
            model.task.status = task.status;
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run(){

                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Re-sorts the current rows into the three sections from installedApps and each task's state,
     * without a network call. Old header rows have no model and are dropped, and a fresh header is
     * added. An exception is swallowed, and listItems stays as it was if it happens before
     * listItems.clear().
     */
    public void reloadApps(){
        try {
            if(installedItems != null)
                installedItems.clear();
            if(notInstalledItems != null)
                notInstalledItems.clear();
            if(downloadedItems != null)
                downloadedItems.clear();

            installedItems.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
            SectionListItem item = null;
            AppInfoModel model = null;
            for(int i=0; i<listItems.size(); i++){
                item = listItems.get(i);
                model = (AppInfoModel) item.getDataObject();
                if(model != null){
                    if(installedApps.containsKey(model.packageName)){
                        PackageManager packageManager = getActivity().getPackageManager(); // 获取packagemanager
                        PackageInfo packInfo = null;
                        try {
                            packInfo = packageManager.getPackageInfo(model.packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (packInfo != null) {
                            // Same rule as in loadRecommendList: an installed version that is not
                            // older shows launch (4), otherwise install (2) when the APK is on
                            // disk or refresh (5) when it is not.
                            if (!AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), model.versionCode)) {
                                model.task.status = 4;
                            } else {
                                if (model.task.downloadFile != null)
                                    model.task.status = 2;
                                else
                                    model.task.status = 5;
                            }
                        }
                        installedItems.add(item);
                    }else{
                        // A row that is not installed but has an APK on disk moves to the
                        // downloaded section with status 2, whatever its earlier status.
                        if(model.task.downloadFile != null){
                            model.task.status = 2;
                            downloadedItems.add(item);
                        }else{
                            // Example: an app showing launch (4) is uninstalled, the broadcast
                            // rebuilds installedApps without it, and here its status becomes 0, so
                            // the row moves back to not-installed with a download button.
                            if(model.task.status == 4)
                                model.task.status = 0;
                            notInstalledItems.add(item);
                        }
                    }
                }
            }
            // listItems is rebuilt only after every row has been sorted, because the loop above
            // reads from it.
            listItems.clear();
            if(notInstalledItems.size()>0)
                listItems.addAll(notInstalledItems);
            if(downloadedItems.size()>0)
                listItems.addAll(downloadedItems);
            if(installedItems.size()>1)
                listItems.addAll(installedItems);
            adapter.notifyDataSetChanged();
        }catch (Exception ex){}
    }

    /**
     * The first visible call that finds the download manager set registers the listener and starts
     * the load. firstLoad then stays false, so both happen only once. Every call records the hint
     * for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if(isVisibleToUser && firstLoad && downloadManager != null){
            downloadManager.addDownloadListener(this);
            loadRecommendList();
            firstLoad = false;
        }
    }


    private boolean isSelected(String packageName){
        return selectedPackages.contains(packageName);
    }

    /**
     * Package names picked in edit mode. It is a set, so selecting an app twice has no effect.
     */
    private Set<String> selectedPackages = new HashSet<>();

    /**
     * Reads the fragment's listItems directly and has two kinds of view: inflated app rows and the
     * header TextViews stored in section items.
     */
    public class AppListAdapter extends BaseAdapter {
        
        class ViewHolder {
    		public TextView nameView;
    		public ImageView iconView;
    		public TextView summaryView;
    		public Button downloadButton;
            public Button installButton;
            public Button launchButton;
    		public Button cancelButton;
            public TextView progressView;
    		public int position;
            public ImageView selectBox;
    	}

        
        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header items have no data object, so m is null for them and is used only on the
            // data-row branch.
            SectionListItem item = listItems.get(position);
            AppInfoModel m = (AppInfoModel) item.getDataObject();
            if(item.getType() == 0){
                ViewHolder holder;
                // A recycled header is a TextView, not a LinearLayout, so it is never cast to a
                // row holder; a new row is inflated instead.
                if(convertView != null && (convertView instanceof LinearLayout)){
                    holder = (ViewHolder) convertView.getTag();
                }else{
                    convertView = View.inflate(getActivity(), R.layout.item_app_list, null);
                    holder = new ViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_image);
                    holder.summaryView = (TextView)convertView.findViewById(R.id.tv_summary);
                    holder.cancelButton = (Button)convertView.findViewById(R.id.btn_cancel);
                    holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);
                    holder.installButton = (Button) convertView.findViewById(R.id.btn_install);
                    holder.launchButton = (Button) convertView.findViewById(R.id.btn_launch);
                    holder.progressView = (TextView)convertView.findViewById(R.id.tv_progress);
                    holder.selectBox = (ImageView) convertView.findViewById(R.id.iv_selected);

                    // Every row button reports to the fragment's onClick, which reads the position
                    // or package name tag that bindHolder sets on each bind.
                    holder.downloadButton.setOnClickListener(RecommendAppFragment.this);
                    holder.installButton.setOnClickListener(RecommendAppFragment.this);
                    holder.launchButton.setOnClickListener(RecommendAppFragment.this);
                    holder.cancelButton.setOnClickListener(RecommendAppFragment.this);

                    holder.position = 0;
                    convertView.setTag(holder);
                }
                bindHolder(holder, position, m);
            }else{
                convertView = item.getSectionView();
            }
            return convertView;
        }

        /**
         * Finds the first row whose package matches and passes its position, or -1 when none does,
         * which refreshItemView ignores.
         */
        public void updateItemData(String packageName){
            int ids = -1;
            for (int i = 0; i < listItems.size(); i++) {
                SectionListItem item = listItems.get(i);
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
         * ListView has children only for visible rows, so the position is offset by the first
         * visible position. Example: position 12 with first visible 9 is child 3. A null child
         * means the row is off screen, and getView will bind it when it scrolls in.
         */
        private void refreshItemView(int position){
            if(listView == null || position < 0)
                return;
            SectionListItem item = listItems.get(position);
            AppInfoModel model = (AppInfoModel) item.getDataObject();
            int visiblePosition = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(position - visiblePosition);
            if(view != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder != null) {
                    bindHolder(holder, position, model);
                }
            }

        }

        /**
         * Rebinds every field, because rows are recycled across positions. The position tags must
         * be updated on each bind, or a click would reach a different row.
         */
        private void bindHolder(ViewHolder holder, int position, AppInfoModel model){
            holder.downloadButton.setTag(position);
            holder.installButton.setTag(position);
            holder.launchButton.setTag(model.packageName);
            holder.cancelButton.setTag(position);
            holder.summaryView.setText(model.appSummary);
            holder.nameView.setText(model.appName);



            // In edit mode, installed and downloaded rows get the disabled checked box, matching
            // onItemClick, which refuses to toggle them.
            if(editMode){
                holder.selectBox.setVisibility(View.VISIBLE);
                if(isInInstalledSection(model.packageName) || isInDownloadedSection(model.packageName)) {
                    holder.selectBox.setImageResource(R.drawable.cb_checked_disable);
                }else {
                    if (isSelected(model.packageName)) {
                        holder.selectBox.setImageResource(R.drawable.cb_checked);
                    } else {
                        holder.selectBox.setImageResource(R.drawable.cb_unchecked);
                    }
                }
            }else{
                holder.selectBox.setVisibility(View.GONE);
            }


            // A null or empty icon URL shows the default image directly. Otherwise Picasso loads
            // it and uses the same default while loading and on error.
            if (model.appImageUrl == null || "".equals(model.appImageUrl)) {
                holder.iconView.setImageResource(R.drawable.icon_photo_default);
            } else {
                Picasso.with(getActivity()).load(model.appImageUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.iconView);
            }
            
            // Status picks the visible controls: 0 download, 6 cancel with waiting text, 1 cancel
            // with percentage, 2 install, 3 download with failed text, 4 launch, 5 refresh-styled
            // download, and 7 cancel with cancelling text. Any other value leaves the views as the
            // previous binding set them.
            if(model.task.status == 0){
                holder.downloadButton.setVisibility(View.VISIBLE);
                // Text, colour and background are reset here because status 5 restyles the same
                // button, and recycled views keep that style.
                holder.downloadButton.setText(StringUtils.getString(R.string.download));
                holder.downloadButton.setTextColor(getResources().getColor(R.color.colorGray));
                holder.downloadButton.setBackgroundResource(R.drawable.btn_download);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if(model.task.status == 6){
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.waiting_for_task));
            } else  if(model.task.status == 1){
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                // downloadedPecentage is shown as is with a percent sign, for example 42 becomes
                // "42%".
                holder.progressView.setText(model.task.downloadedPecentage+"%");
            } else if(model.task.status == 2){
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.VISIBLE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if(model.task.status == 3){
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.download_failed));
            } else if(model.task.status == 4){
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if(model.task.status == 5){
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setText(StringUtils.getString(R.string.refresh));
                holder.downloadButton.setTextColor(getResources().getColor(R.color.update_text_color));
                holder.downloadButton.setBackgroundResource(R.drawable.btn_refresh);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if(model.task.status == 7){
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.cancel_donwloading));
            }
        }
        
        
        /**
         * Appends the records to listItems and redraws. No section sorting is done here.
         */
        public void add(List<SectionListItem> addRecords) {
            for(SectionListItem hm:addRecords){
                listItems.add(hm);
            }
            notifyDataSetChanged();
        }

    }
    
}
