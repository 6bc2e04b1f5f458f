/*
 * Fetches the user's backed-up apps from the server and shows them in four sections: not
 * installed, downloaded but not installed, installed, and unrecoverable. From this screen the user
 * can download, install, update or open each app. loadBackupApps sorts the server list into group
 * lists against the set of installed packages, then joins the non-empty groups into displayItems,
 * which the inner adapter renders. Download events from DownLoadTaskManager copy task status into
 * the AppInfoModel objects kept in taskModels and redraw rows. Package broadcasts and finished
 * downloads call reloadApps, which regroups the rows already shown. A select mode, entered through
 * the recover button, lets several not-installed apps be downloaded in one step.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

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
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetMyBackupAppInfo;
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
import com.squareup.picasso.Picasso;

import java.io.File;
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
 * Handles three kinds of events: clicks on the title and bottom buttons and on the per-row buttons
 * the adapter wires up, item clicks that tick apps for batch download, and callbacks from the
 * download manager.
 */
public class MyBackupAppListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DownLoadTaskManager.DownloadListener {

    private View bottomView;
    private RelativeLayout backLayout;
    private TextView titleView;
    private LinearLayout moreLayout;
    private ListView listView;
    private LinearLayout noRecordLayout;
    private int listMode = 1;

    private AppListAdapter adapter;

    /**
     * Rows the adapter actually renders, in this order: the not-installed header and apps, the
     * ready apps, the installed header and apps, then the unrecoverable header and apps. A group
     * is included only when it holds at least one app.
     */
    private List<SectionListItem> displayItems = new ArrayList<SectionListItem>();
    /**
     * installedItems, notInstalledItems and unrecoverableItems each start with a type-1 header
     * row, so a size above 1 means the group has apps. readyItems has no header and is shown under
     * the not-installed header.
     */
    private List<SectionListItem> installedItems = new ArrayList<SectionListItem>();
    private List<SectionListItem> notInstalledItems = new ArrayList<SectionListItem>();
    /**
     * Holds apps that are not installed but whose APK is already on disk. They carry status 2 and
     * can never be ticked for batch download.
     */
    private List<SectionListItem> readyItems = new ArrayList<SectionListItem>();
    /**
     * Holds apps the server returned with an empty download URL. Their models get no task, so
     * their rows show no buttons, and reloadApps never clears or regroups this list.
     */
    private List<SectionListItem> unrecoverableItems = new ArrayList<SectionListItem>();
    /**
     * Maps a package name to the model shown in the list and is filled only for recoverable apps.
     * Download callbacks look the model up here and copy the task's new state into it before
     * posting the redraw to the UI thread.
     */
    private Map<String, AppInfoModel> taskModels = new ConcurrentHashMap<String, AppInfoModel>();
    /**
     * Snapshot of installed packages keyed by package name, rebuilt by loadInstalledApps. Grouping
     * decides installed versus not installed by membership in this map.
     */
    private Map<String, ApplicationInfo> installedApps = new HashMap<String, ApplicationInfo>();
    private Button recoverButton;
    private Button selectAllButton;
    /**
     * True from the first press of the recover button until the confirmed download or a back
     * press. While true, every app row shows a check icon.
     */
    private boolean selectMode;
    /**
     * Package names ticked for batch download. Its size is compared with notInstalledItems.size()
     * - 1 to tell whether every not-installed app is ticked.
     */
    private Set<String> selectedPackages = new HashSet<String>();
    private DownLoadTaskManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_backup_app_list);
        // The manager is obtained first so that loadBackupApps can find tasks that already exist
        // for each package.
        downloadManager = DownLoadTaskManager.getInstance(this);
        // Installed packages must be known before loadBackupApps sorts the server list into
        // groups.
        loadInstalledApps();
        initViews();
        // The listener is added only after initViews creates the adapter, because every callback
        // ends by touching the adapter.
        downloadManager.addDownloadListener(this);
        loadBackupApps();

        //注册接受程序安装、卸载的广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        this.registerReceiver(packageReceiver, filter);

    }

    /**
     * Runs when any package on the device is installed, removed or replaced. It rebuilds the
     * installed set, then regroups the rows so each app moves to the section and button that fit
     * its new state.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //加载已安装的应用，刷新列表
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
    protected void onDestroy(){
        super.onDestroy();
        if(packageReceiver != null){
            try {
                // Unregistering stops broadcasts from reaching a finished activity. The catch
                // absorbs the exception thrown if the receiver is no longer registered, and
                // clearing the field prevents a second attempt.
                this.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(downloadManager != null){
            // Removing the listener stops the manager from calling back into this destroyed
            // activity.
            downloadManager.removeDownloadListener(this);
        }
    }

    private void initViews(){

        // Binds the title bar, the empty-state layout, the list and the two bottom buttons. This
        // activity handles clicks on the back, recover and select-all buttons.
        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.my_appcenter_my_backup_apps));

        bottomView = findViewById(R.id.viewBottom);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);

        listView = (ListView) findViewById(R.id.pull_refresh_list);
        listView.setOnItemClickListener(this);
        // The adapter reads displayItems directly, so it can be attached while that list is still
        // empty.
        adapter = new AppListAdapter();
        listView.setAdapter(adapter);

        recoverButton = (Button) findViewById(R.id.btn_total_recover);
        recoverButton.setOnClickListener(this);
        selectAllButton = (Button) findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);

    }

    /**
     * 加载备份的应用列表
     */
    private void loadBackupApps() {
        // The request carries the stored phone number and access token plus the device UA. It is
        // serialized, passed through Util.getTString and wrapped with the protocol header for
        // interface 1.52.1 before sending.
        GetMyBackupAppInfo.Builder builder = new GetMyBackupAppInfo.Builder();
        builder.cellphone(new SharePreferenceUtil(this).getTelephone());
        builder.accessToken(new SharePreferenceUtil(this).getToken());
        builder.ua(Util.getPhoneUa(this));
        GetMyBackupAppInfo content = builder.build();
        String contentString = Util.getTString(this, new String(content.toByteArray()));

        String msgString = Util.addProtocolHeader(this, "1.52.1", contentString);

        HttpsProtocalRequest httpProtocalRequest=new HttpsProtocalRequest(MyBackupAppListActivity.this, msgString,"1.52.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
        // Shows a progress dialog and runs the request. loadComplete then receives the raw JSON
        // text, a result code and an error message.
        httpProtocalRequest.showDialog();
        httpProtocalRequest.run();
        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

            @Override
            public void loadComplete(String strRet,String resultCode,String err_code_msg) {
                try {
                    // Result code 0 means success, and codes 1 and 2 both clear local data and
                    // send the user to login. Any other code, or any exception while parsing, only
                    // shows a toast.
                    if("0".equals(resultCode)){
                        JSONObject jsonObj = new JSONObject(strRet);
                        // getJSONArray throws if itemList is absent, which drops into the catch
                        // and shows the toast.
                        JSONArray jarr = jsonObj.getJSONArray("itemList");
                        // An empty array leaves every group list and displayItems unchanged and
                        // only shows a toast. The finally block then shows the empty-state view if
                        // no rows exist.
                        if (jarr != null && jarr.length() > 0) {

                            //清空表
                            if (installedItems != null) {
                                installedItems.clear();
                            }
                            if (notInstalledItems != null) {
                                notInstalledItems.clear();
                            }
                            if (readyItems != null) {
                                readyItems.clear();
                            }
                            if (unrecoverableItems != null) {
                                unrecoverableItems.clear();
                            }
                            // Headers go in first so each of these groups starts with a type-1
                            // row. readyItems deliberately gets none.
                            installedItems.add(createSectionHeader("已安装的备份"));
                            notInstalledItems.add(createSectionHeader("未安装的备份"));
                            unrecoverableItems.add(createSectionHeader("无法还原的备份"));

                            for (int i = 0; i < jarr.length(); i++) {
                                AppInfoModel appModel = new AppInfoModel();
                                JSONObject appJson = jarr.getJSONObject(i);
                                appModel.appName = appJson.getString("appName");
                                appModel.packageName = appJson.getString("packageName");
                                appModel.appSummary = appJson.getString("introduce");
                                appModel.appImageUrl = appJson.getString("appIconUrl");
                                appModel.versionCode = appJson.getString("versionCode");
                                appModel.totalSize = appJson.getString("appSize");
                                // getString throws when a key is missing, so every item must carry
                                // all these keys, including downloadUrl even when it is empty.
                                if(TextUtils.isEmpty(appJson.getString("downloadUrl"))){
                                    //该应用无法还原
                                    SectionListItem item = new SectionListItem(appModel, 0);
                                    // With no download URL the app is listed as unrecoverable, and
                                    // its model never gets a task.
                                    unrecoverableItems.add(item);
                                }else{
                                    // If the manager already holds a task for this package, that
                                    // task is reused so the row stays attached to a queued or
                                    // running download and shows its current status.
                                    AppDownloadTask task = downloadManager.getAppDownloadTask(appModel.packageName);
                                    if(task == null){
                                        AppDownloadTask newtask = new AppDownloadTask();
                                        newtask.appName = appModel.appName;
                                        newtask.packageName = appModel.packageName;
                                        newtask.downLoadUrl = appJson.getString("downloadUrl");
                                        //查看应用是否已下载，如果已下载就设置文件路径
                                        newtask.downloadFile = getDownloadFile(newtask);
                                        if (installedApps.containsKey(appModel.packageName)) {
                                            //已安装的应用
                                            //获取版本号
                                            PackageManager packageManager = getPackageManager();
                                            PackageInfo packInfo = null;
                                            try {
                                                packInfo = packageManager.getPackageInfo(appModel.packageName, 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            if (packInfo != null) {
                                                // If no update is needed the row shows Open (status
                                                // 4). If one is needed it shows Install (2) when the
                                                // APK is already on disk, or Update (5) otherwise.
                                                // For example, an installed app with a pending
                                                // update and a downloaded APK stays in the installed
                                                // group with status 2.
                                                boolean shouldUpdate = AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), appModel.versionCode);
                                                if (!shouldUpdate) {
                                                    //已安装，无需下载
                                                    newtask.status = 4;
                                                } else {
                                                    if (newtask.downloadFile != null) {
                                                        //已下载，待安装
                                                        newtask.status = 2;
                                                    } else {
                                                        //需要更新
                                                        newtask.status = 5;
                                                    }
                                                }
                                            }
                                            appModel.task = newtask;
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            installedItems.add(item);
                                        } else {
                                            //未安装的应用
                                            if(newtask.downloadFile != null){
                                                // Not installed but already downloaded: status 2,
                                                // placed in readyItems so it appears under the
                                                // not-installed header with an Install button.
                                                newtask.status = 2;
                                                appModel.task = newtask;
                                                SectionListItem item = new SectionListItem(appModel, 0);
                                                //未安装，且已经下载完成
                                                readyItems.add(item);
                                            }else{
                                                appModel.task = newtask;
                                                SectionListItem item = new SectionListItem(appModel, 0);
                                                notInstalledItems.add(item);
                                            }
                                        }
                                    }else{

                                        // For an existing manager task, only the installed check
                                        // picks the group. The status stays as the manager set it,
                                        // and readyItems is not used.
                                        appModel.task = task;
                                        if (installedApps.containsKey(appModel.packageName)) {
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            installedItems.add(item);
                                        } else {
                                            SectionListItem item = new SectionListItem(appModel, 0);
                                            notInstalledItems.add(item);
                                        }
                                    }

                                    // Only recoverable apps get an entry, so callbacks for any
                                    // other package find no model and change nothing.
                                    taskModels.put(appModel.packageName, appModel);

                                }


                            }

                            //安排显示列表的顺序
                            if(notInstalledItems.size() > 1 || readyItems.size() > 0){
                                // A group is appended only when it holds apps. The not-installed
                                // header is also kept when only ready apps exist, so they appear
                                // under it. For example, with no pending apps and two ready ones,
                                // notInstalledItems has size 1 and readyItems has size 2, giving
                                // the header followed by the two ready rows.
                                displayItems.addAll(notInstalledItems);
                            }
                            if(readyItems.size() > 0){
                                displayItems.addAll(readyItems);
                            }
                            if(installedItems.size()>1){
                                displayItems.addAll(installedItems);
                            }
                            if(unrecoverableItems.size()>1){
                                displayItems.addAll(unrecoverableItems);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MyBackupAppListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                        }
                    }else if("1".equals(resultCode)){
                        new Util(MyBackupAppListActivity.this).clearDataAndStartLogin();
                    }else if("2".equals(resultCode)){
                        new Util(MyBackupAppListActivity.this).clearDataAndStartLogin();
                    }else{
                        Toast.makeText(MyBackupAppListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyBackupAppListActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                } finally {

                    // Runs after success and failure alike. With no rows the list is hidden and
                    // the empty-state notice is shown; otherwise the list is shown.
                    if(displayItems != null){
                        if (displayItems.size() == 0) {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            final TextView tv_no_record_notice = (TextView) noRecordLayout.findViewById(R.id.tv_no_record_notice);
                            tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
                            listView.setVisibility(View.GONE);
                        } else {
                            noRecordLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        noRecordLayout.setVisibility(View.VISIBLE);
                        final TextView tv_no_record_notice = (TextView) noRecordLayout.findViewById(R.id.tv_no_record_notice);
                        tv_no_record_notice.setText(StringUtils.getString(R.string.mine_no_data_hint));
                        listView.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Scans readyItems by package name, skipping non-app rows. Together with isInInstalledList it
     * keeps downloaded and installed apps out of selection.
     */
    private boolean isInReadyList(String packageName) {
        boolean ready = false;
        for (int i = 0; i < readyItems.size(); i++) {
            SectionListItem item = readyItems.get(i);
            if (item.getType() == 0) {
                AppInfoModel model = (AppInfoModel) item.getDataObject();
                if (model.packageName.equals(packageName)) {
                    ready = true;
                    break;
                }
            }
        }

        return ready;
    }

    private boolean isNewerVersion(String localVersionName, String remoteVersionName) {
        boolean update = false;

        String[] localVersions = localVersionName.split("\\.");
        String[] remoteVersions = remoteVersionName.split("\\.");

        if (remoteVersions.length > localVersions.length) {
            return true;
        } else {
            for (int i = 0; i < remoteVersions.length; i++) {
                int result = remoteVersions[i].compareTo(localVersions[i]);
                if (result > 0) {
                    update = true;
                }
            }
        }
        return update;
    }

    /**
     * 创建分组标题（类型 1）
     */
    private SectionListItem createSectionHeader(String text) {
        // The null data object marks the row as a header: reloadApps skips rows whose model is
        // null, and getView returns the stored TextView for them. That view is built once here and
        // reused on every draw.
        SectionListItem item = new SectionListItem(null, 1);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.colorGray));
        tv.setPadding(30,20,0,20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tv.setBackgroundResource(R.color.main_bg_color);
        item.setSectionView(tv);
        return item;
    }

    private void loadInstalledApps() {
        // Clears and refills the map from the PackageManager so that packages removed since the
        // last call drop out.
        if (installedApps != null) {
            installedApps.clear();
        }
        List<ApplicationInfo> allApps = getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < allApps.size(); i++) {
            installedApps.put(allApps.get(i).packageName, allApps.get(i));
        }
    }

    private File getDownloadFile(AppDownloadTask task) {
        // Looks for the app name plus ".apk" in the task's download directory and returns the file
        // only if it exists. Callers treat null as not downloaded.
        File file = new File(task.getDownloadDir(), task.appName + ".apk");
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

    @Override
    public void onClick(View v) {
        // Row buttons carry their displayItems position as tag, taken when the row was last bound.
        // The launch button instead carries the package name.
        switch (v.getId()) {
            case R.id.btn_back:
                MyBackupAppListActivity.this.finish();
                break;
            case R.id.btn_cancel:
                int pos = (Integer) v.getTag();
                SectionListItem item = displayItems.get(pos);
                AppDownloadTask task = ((AppInfoModel) item.getDataObject()).task;
                // Cancels the download by package name through the manager. The row changes only
                // when a listener callback reports the new status.
                downloadManager.removeTask(task.packageName);
                break;
            case R.id.btn_total_recover:
                // A size of 1 means the group holds only its header, so there is nothing to
                // download.
                if (notInstalledItems.size() <= 1) {
                    Toast.makeText(this, StringUtils.getString(R.string.my_appcenter_have_no_app_to_download), Toast.LENGTH_SHORT).show();
                } else {
                    // The first press enters select mode with every not-installed app ticked and
                    // relabels the button as a confirm button. The second press performs the
                    // download.
                    if (selectMode == false) {
                        //默认全选
                        for(int i = 0; i < notInstalledItems.size(); i++){
                            if(notInstalledItems.get(i).getType() == 0){
                                AppInfoModel appInfoModel = (AppInfoModel) notInstalledItems.get(i).getDataObject();
                                selectedPackages.add(appInfoModel.packageName);
                            }
                        }
                        selectAllButton.setVisibility(View.VISIBLE);
                        updateSelectAllText();
                        adapter.notifyDataSetChanged();
                        selectMode = true;
                        recoverButton.setText(StringUtils.getString(R.string.my_appcenter_sure_to_download));
                    } else {
                        // A confirm press with nothing ticked stays in select mode and only shows
                        // a toast.
                        if(selectedPackages.size() == 0){
                            Toast.makeText(this, StringUtils.getString(R.string.my_appcenter_have_no_app_to_download), Toast.LENGTH_SHORT).show();
                       }else{
                            // On Wi-Fi the download starts at once. On any other network a dialog
                            // asks first, and cancelling it keeps select mode and the current
                            // ticks.
                            String networkState = Util.GetNetworkType(this);
                            if (networkState.equals("WIFI")) {
                                downloadSelectedApps();
                                recoverButton.setText(StringUtils.getString(R.string.my_appcenter_total_recover));
                                selectAllButton.setVisibility(View.INVISIBLE);
                                selectedPackages.clear();
                                adapter.notifyDataSetChanged();
                                selectMode = false;
                            } else {
                                AlertDialog.Builder builder;
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                                    builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

                                }else {
                                    builder = new AlertDialog.Builder(this);
                                }
                                builder.setTitle(StringUtils.getString(R.string.dialog_tip));

                                builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Same steps as the Wi-Fi branch: start the downloads,
                                        // restore the button label, hide select-all, drop the
                                        // ticks and leave select mode.
                                        downloadSelectedApps();
                                        recoverButton.setText(StringUtils.getString(R.string.my_appcenter_total_recover));
                                        selectAllButton.setVisibility(View.INVISIBLE);
                                        selectedPackages.clear();
                                        adapter.notifyDataSetChanged();
                                        selectMode = false;
                                        dialog.dismiss();
                                    }
                                });

                                builder.setMessage(StringUtils.getString(R.string.my_appcenter_under_mobiledata));
                                builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            }
                        }


                    }

                }
                break;
            case R.id.btn_select_all:
                // Select-all toggles. If every app row is ticked (the tick count equals the group
                // size minus its header, for example 3 ticks with size 4), it clears all ticks;
                // otherwise it ticks every app.
                if(selectedPackages.size() == notInstalledItems.size() - 1){
                    //全部取消选择
                    selectedPackages.clear();
                }else{
                    selectedPackages.clear();
                    for(int i = 0; i < notInstalledItems.size(); i++){
                        if(notInstalledItems.get(i).getType() == 0){
                            AppInfoModel appInfoModel = (AppInfoModel) notInstalledItems.get(i).getDataObject();
                            selectedPackages.add(appInfoModel.packageName);
                        }
                    }
                }
                updateSelectAllText();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_download:
                pos = (Integer) v.getTag();
                // A download started from a single row opens the installer when it finishes,
                // unlike a batch download.
                startDownload(pos, true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_install:
                pos = (Integer) v.getTag();
                item = displayItems.get(pos);
                task = ((AppInfoModel) item.getDataObject()).task;
                //检测安装包的有效性
                PackageManager pm = getPackageManager();
                PackageInfo pInfo = null;
                try {
                    // getPackageArchiveInfo returns null for a file that is not a readable APK.
                    // The catch also covers a null file reference, which likewise leaves pInfo
                    // null and leads to a fresh download.
                    pInfo = pm.getPackageArchiveInfo(task.downloadFile.getPath(), 0);
                } catch (Exception e) {

                }
                if (pInfo == null) {
                    Toast.makeText(this, StringUtils.getString(R.string.apk_error), Toast.LENGTH_SHORT).show();
                    //重新下载
                    startDownload(pos, true);
                    adapter.notifyDataSetChanged();

                } else {
                    try {
                        final Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        // From Android N on, a file URI cannot be handed to another app. The APK
                        // is therefore shared through the FileProvider with authority packageName
                        // + ".fileprovider" and a read grant, while older versions use the plain
                        // file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(MyBackupAppListActivity.this, getPackageName() + ".fileprovider", task.downloadFile);
                            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            installIntent.setDataAndType(Uri.fromFile(task.downloadFile), "application/vnd.android.package-archive");
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(installIntent);
                    } catch (Exception e) {
                        // If the installer cannot be started, the downloaded file is deleted and
                        // its reference cleared before the list redraws.
                        task.downloadFile.delete();
                        task.downloadFile = null;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_launch:
                // The launch button's tag is the package name, not a position.
                String pkgName = (String) v.getTag();
                boolean canopen = openApp(pkgName,this);
                if(canopen == false){
                    Toast.makeText(this,StringUtils.getString(R.string.cant_open_app),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts downloads, without auto-install, for every ticked not-installed app that is not
     * already downloaded and has no task in the manager. The index into notInstalledItems is
     * passed to startDownload as a displayItems position. The two match because the not-installed
     * group, header included, is placed first in displayItems.
     */
    private void downloadSelectedApps(){
        for (int i = 0; i < notInstalledItems.size(); i++) {
            if (notInstalledItems.get(i).getType() == 0) {
                AppInfoModel appInfoModel = (AppInfoModel) notInstalledItems.get(i).getDataObject();
                if (appInfoModel.task.status != 2) {
                    if (isSelected(appInfoModel.packageName)) {
                        AppDownloadTask task = downloadManager.getAppDownloadTask(appInfoModel.packageName);
                        if (task == null) {
                            startDownload(i, false);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void updateSelectAllText(){
        // The label reads unselect-all exactly when the tick count equals the number of app rows
        // in notInstalledItems, which is its size minus the header.
        if(selectedPackages.size() == notInstalledItems.size() - 1){
            //全部选中
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_unselect_all));
        }else{
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_select_all));
        }
    }

    private void startDownload(int pos,boolean autoInstall) {
        // Looks the row up in displayItems and records whether the finished APK should open the
        // installer. It then queues the model's own task with the manager, whose callbacks drive
        // the row from then on.
        SectionListItem item = displayItems.get(pos);
        AppDownloadTask task = ((AppInfoModel) item.getDataObject()).task;
        task.autoInstall = autoInstall;
        downloadManager.addDownloadTask(task);
    }

    /**
     * 启动应用
     */
    public boolean openApp(String packageName, Context context) {
        // Scans every launcher activity on the device and starts the first one whose package
        // matches. It returns false when the package has no launcher entry, for example when it
        // was removed in the meantime.
        boolean hasApp = false;
        PackageManager manager = context.getPackageManager();
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = manager.queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.packageName.equals(packageName)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                intent.setComponent(cn);
                // NEW_TASK lets the start work from any Context. RESET_TASK_IF_NEEDED brings an
                // already running app forward in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                hasApp = true;
                break;
            }
        }
        return hasApp;
    }

    @Override
    public void onBackPressed() {
        // While selecting, Back leaves select mode and drops the ticks instead of closing the
        // screen.
        if (selectMode) {
            selectedPackages.clear();
            selectMode = false;
            adapter.notifyDataSetChanged();
            selectAllButton.setVisibility(View.INVISIBLE);
            recoverButton.setText(StringUtils.getString(R.string.my_appcenter_total_recover));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an app row toggles its tick only when the app is neither installed nor ready and
        // has a task; such apps return before anything changes. A header tap changes no tick but
        // still refreshes the select-all label.
        SectionListItem item = displayItems.get(position);
        if (item.getType() == 0) {
            AppInfoModel model = (AppInfoModel) item.getDataObject();
            if (isInInstalledList(model.packageName) || isInReadyList(model.packageName) || model.task == null) {
                return;
            }
            if (isSelected(model.packageName)) {
                selectedPackages.remove(model.packageName);
            } else {
                selectedPackages.add(model.packageName);
            }
            adapter.notifyDataSetChanged();
        }
        updateSelectAllText();

    }

    private boolean isSelected(String packageName) {
        boolean selected = false;
        if (selectedPackages.contains(packageName)) {
            selected = true;
        }
        return selected;
    }

    /**
     * Scans installedItems by package name, skipping header rows. A match marks the app's check
     * icon as disabled and blocks ticking it.
     */
    private boolean isInInstalledList(String packageName) {
        boolean installed = false;
        for (int i = 0; i < installedItems.size(); i++) {
            SectionListItem item = installedItems.get(i);
            if (item.getType() == 0) {
                AppInfoModel model = (AppInfoModel) item.getDataObject();
                if (model.packageName.equals(packageName)) {
                    installed = true;
                    break;
                }
            }
        }

        return installed;
    }

    @Override
    public void onSuccess(AppDownloadTask task) {
        // The manager is told its running count changed on start, success, failure and cancel, but
        // not on progress or while canceling.
        downloadManager.notifiDownloadingCountChanged();
        // Copies the finished task's status and file into the list's model. It then regroups on
        // the UI thread so a completed app moves into the ready or installed group with an Install
        // button.
        AppInfoModel model = taskModels.get(task.packageName);
        if (model != null && model.task != null) {
            model.task.status = task.status;
            model.task.downloadFile = task.downloadFile;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadApps();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onProgress(final AppDownloadTask task, int totalSize, long downloadedSize) {
        // Copies status, total size and percentage into the model and redraws only that package's
        // row. This avoids a full list refresh on every progress tick.
        if(task != null && taskModels != null){
            AppInfoModel model = taskModels.get(task.packageName);
            if (model != null && model.task != null) {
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
        // Failure, cancellation, start and canceling only change status, so they share
        // refreshItemStatus and a full redraw.
        downloadManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    @Override
    public void onCanceled(AppDownloadTask task) {
        downloadManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    @Override
    public void onStarted(AppDownloadTask task) {
        downloadManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    @Override
    public void onCanceling(AppDownloadTask task) {
        refreshItemStatus(task);
    }

    private void refreshItemStatus(AppDownloadTask task) {
        // Copies only the status, then redraws the whole list on the UI thread. Packages without a
        // model are ignored.
        AppInfoModel model = taskModels.get(task.packageName);
        if (model != null && model.task != null) {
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
     * Regroups the rows already in displayItems without contacting the server, using the current
     * installedApps and each task's downloaded file. Headers and unrecoverable apps have no task
     * and are skipped in the loop; the unrecoverable group is appended again unchanged.
     */
    public void reloadApps() {
        //清空表
        if (installedItems != null) {
            installedItems.clear();
        }
        if (notInstalledItems != null) {
            notInstalledItems.clear();
        }
        if (readyItems != null) {
            readyItems.clear();
        }


        installedItems.add(createSectionHeader(StringUtils.getString(R.string.app_installed)));
        notInstalledItems.add(createSectionHeader(StringUtils.getString(R.string.app_not_installed)));

        for (int i = 0; i < displayItems.size(); i++) {
            SectionListItem item = displayItems.get(i);

            AppInfoModel model = (AppInfoModel) item.getDataObject();
            if(model != null && model.task != null){
                if (installedApps.containsKey(model.packageName)) {
                    //已安装的应用
                    //获取版本号
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packInfo = null;
                    try {
                        packInfo = packageManager.getPackageInfo(model.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packInfo != null) {
                        // Installed rows get the same version check as at load time: Open (4),
                        // Install (2) when the newer APK is on disk, or Update (5).
                        boolean shouldUpdate = AppInfoModel.shouldUpdateByVersionCode(String.valueOf(packInfo.versionCode), model.versionCode);
                        if (!shouldUpdate) {
                            //最新版本，无需下载
                            model.task.status = 4;
                        } else {
                            if (model.task.downloadFile != null) {
                                //已下载，待安装
                                model.task.status = 2;
                            } else {
                                //需要更新
                                model.task.status = 5;
                            }

                        }
                    }
                    installedItems.add(item);
                } else {
                    //未安装的应用
                    if(model.task.downloadFile != null){
                        // A downloaded but not installed app moves to readyItems with status 2,
                        // whatever status it had before.
                        model.task.status = 2;
                        //未安装，且已经下载完成
                        readyItems.add(item);
                    }else{
                        // An app that showed Open (4) but has since been uninstalled goes back to
                        // status 0 so it shows a Download button. Other statuses, such as a
                        // running download, are kept.
                        if (model.task.status == 4) {
                            model.task.status = 0;
                        }
                        notInstalledItems.add(item);
                    }
                }
            }


        }
        // displayItems is rebuilt from the groups with the same rules used after loading, so
        // groups holding only a header are dropped.
        displayItems.clear();
        if(notInstalledItems.size() > 1 || readyItems.size() > 0){
            displayItems.addAll(notInstalledItems);
        }
        if(readyItems.size() > 0){
            displayItems.addAll(readyItems);
        }
        if(installedItems.size()>1){
            displayItems.addAll(installedItems);
        }
        if(unrecoverableItems.size()>1){
            displayItems.addAll(unrecoverableItems);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders displayItems. App rows (type 0) come from a recycled layout bound by setData, and
     * header rows come from their prebuilt view.
     */
    public class AppListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionListItem item = displayItems.get(position);
            AppInfoModel model = (AppInfoModel) item.getDataObject();
            if (item.getType() == 0) {
                AppItemHolder holder = null;
                // A recycled header is a TextView, not a LinearLayout, so it is never reused as an
                // app row. A new row inflates the layout and wires its buttons to the activity's
                // onClick once.
                if ((convertView == null) || !(convertView instanceof LinearLayout)) {
                    convertView = View.inflate(MyBackupAppListActivity.this, R.layout.item_app_list, null);
                    holder = new AppItemHolder();

                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_image);
                    holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
                    holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cancel);
                    holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);
                    holder.installButton = (Button) convertView.findViewById(R.id.btn_install);
                    holder.launchButton = (Button) convertView.findViewById(R.id.btn_launch);
                    holder.progressView = (TextView) convertView.findViewById(R.id.tv_progress);
                    holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);

                    holder.downloadButton.setOnClickListener(MyBackupAppListActivity.this);
                    holder.installButton.setOnClickListener(MyBackupAppListActivity.this);
                    holder.launchButton.setOnClickListener(MyBackupAppListActivity.this);
                    holder.cancelButton.setOnClickListener(MyBackupAppListActivity.this);
                    holder.state = 0;
                    convertView.setTag(holder);
                } else {
                    holder = (AppItemHolder) convertView.getTag();
                }
                setData(holder, position, model);
            } else {
                // Header rows return the same TextView built in createSectionHeader every time.
                convertView = item.getSectionView();
            }

            return convertView;
        }

        /**
         * Finds the display position of the package's app row and redraws only that row. The
         * position stays -1 when the package is not shown, and refreshItemView ignores that.
         */
        public void updateItemData(String packageName) {

            int ids = -1;
            for (int i = 0; i < displayItems.size(); i++) {
                SectionListItem item = displayItems.get(i);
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

        private void refreshItemView(int position) {
            // Maps the list position to a child view by subtracting the first visible position;
            // for example, position 12 with first visible 9 is child 3. A row scrolled off screen
            // has no child, so nothing is drawn, and getView binds it when it comes back.
            if (listView == null || position < 0) {
                return;
            }
            SectionListItem item = displayItems.get(position);
            AppInfoModel model = (AppInfoModel) item.getDataObject();
            int visiblePosition = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(position - visiblePosition);
            if (view != null) {
                AppItemHolder holder = (AppItemHolder) view.getTag();
                if (holder != null) {
                    setData(holder, position, model);
                }
            }
        }

        public void setData(AppItemHolder holder, int position, AppInfoModel model) {
            // Stores the position on each row button for onClick and sets the check icon in select
            // mode. It then loads the icon with Picasso and picks the visible buttons from the
            // task status.
            holder.downloadButton.setTag(position);
            holder.installButton.setTag(position);
            holder.launchButton.setTag(model.packageName);
            holder.cancelButton.setTag(position);
            holder.summaryView.setText(model.appSummary);
            holder.nameView.setText(model.appName);

            if (selectMode) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                if (isInInstalledList(model.packageName) || isInReadyList(model.packageName) || model.task == null) {
                    // Installed, ready and task-less apps show a disabled check, matching the rows
                    // onItemClick refuses to toggle.
                    holder.selectedIcon.setImageResource(R.drawable.cb_checked_disable);
                } else {
                    if (isSelected(model.packageName)) {
                        holder.selectedIcon.setImageResource(R.drawable.cb_checked);
                    } else {
                        holder.selectedIcon.setImageResource(R.drawable.cb_unchecked);
                    }
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }


            if (model.appImageUrl != null && !"".equals(model.appImageUrl)) {
                //下载图像
                Picasso.with(MyBackupAppListActivity.this).load(model.appImageUrl).placeholder(R.drawable.icon_photo_default)
                        .error(R.drawable.icon_photo_default).into(holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_photo_default);
            }

            // Unrecoverable apps have no task, so every button, the summary and the progress text
            // are hidden, leaving only name and icon.
            if (model.task == null) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
            } else if (model.task.status == 0) {
                //未下载
                holder.downloadButton.setVisibility(View.VISIBLE);
                // Text, color and background are set again because a recycled row may still carry
                // the update styling from status 5.
                holder.downloadButton.setText(StringUtils.getString(R.string.download));
                holder.downloadButton.setTextColor(getResources().getColor(R.color.colorGray));
                holder.downloadButton.setBackgroundResource(R.drawable.btn_download);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if (model.task.status == 6) {
                //等待开始
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.waiting_for_task));
            } else if (model.task.status == 1) {
                //下载中
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                // The percentage is the value last copied in onProgress.
                holder.progressView.setText(model.task.downloadedPecentage + "%");
            } else if (model.task.status == 2) {
                //下载完了
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.VISIBLE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if (model.task.status == 3) {
                //下载失败
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.download_failed));
            } else if (model.task.status == 4) {
                //已安装
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if (model.task.status == 5) {
                //需要更新
                holder.downloadButton.setVisibility(View.VISIBLE);
                // Status 5 reuses the download button, relabeled as update with its own color and
                // background. Its click goes through the same download path.
                holder.downloadButton.setText(StringUtils.getString(R.string.refresh));
                holder.downloadButton.setTextColor(getResources().getColor(R.color.update_text_color));
                holder.downloadButton.setBackgroundResource(R.drawable.btn_refresh);
                holder.cancelButton.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else if (model.task.status == 7) {
                //取消中
                holder.downloadButton.setVisibility(View.GONE);
                // While canceling, the cancel button stays visible and the progress text shows the
                // canceling message.
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.cancel_donwloading));
            }
        }


        public void add(List<SectionListItem> addRecords) {

            for (SectionListItem hm : addRecords) {
                displayItems.add(hm);
            }
            notifyDataSetChanged();
        }

        /**
         * Caches the child views of one app row. It is stored as the row's tag so recycled rows
         * skip findViewById.
         */
        class AppItemHolder {
            public TextView nameView;
            public ImageView iconView;
            public TextView summaryView;
            public Button downloadButton;
            public Button installButton;
            public Button launchButton;
            public Button cancelButton;
            public TextView progressView;
            public int state;
            public ImageView selectedIcon;
        }
    }
}
