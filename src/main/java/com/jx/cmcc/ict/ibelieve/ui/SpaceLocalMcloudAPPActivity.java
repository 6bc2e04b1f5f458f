/*
 * Shows the device's non-system installed apps on one ViewPager page and the app files held in a
 * cloud folder on the other, and lets the user select items to back up, restore or delete.
 * onCreate builds the local list from PackageManager, wires views and list adapters to the shared
 * lists, initializes McloudSdk, then either starts an SSO login or lists a cloud directory when
 * Global reports an existing login. Selections live in selectedApps and selectedCloudApps. Backup
 * and restore fill selectedSizes from them, create a transfer API and listener, and post a message
 * carrying filePosition to the Handler. The callbacks and listeners each receive this activity so
 * they can continue the flow.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.file.McloudFileNode.Order;
import com.chinamobile.mcloud.api.file.McloudFileNode.SyncType;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.huawei.mcs.base.config.McsConfig;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.AppLocalMcloudModel;
import com.jx.cmcc.ict.ibelieve.model.MCloudAppInfo;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackupAppAdapter;
import unnamed.RestoreAppAdapter;
import unnamed.ViewPagerAdapter;
import unnamed.AppInfoProvider;
import unnamed.BackupItemClickListener;
import unnamed.SsoLoginCallback;
import unnamed.RestoreItemClickListener;
import unnamed.DirListCallback;
import unnamed.MkdirCallback;
import unnamed.BackupTransListener;
import unnamed.DeleteCallback;
import unnamed.RestoreTransListener;
import unnamed.MessageHandler;
import unnamed.SdkInitCallback;
import unnamed.PageChangeListener2;
import unnamed.LoadingDialogs;

/**
 * Implements View.OnClickListener so one onClick switch serves every button and tab label
 * registered in initViews.
 */
public class SpaceLocalMcloudAPPActivity extends Activity implements View.OnClickListener {
    private Global appGlobal;
    /**
     * Supplies the phone number and cookie that login() passes to the SSO call.
     */
    private AppInfoProvider loginSession;

    private Button backButton;
    private Button hiddenButton;
    private TextView titleView;
    private Button backupButton;//备份按钮
    private Button selectAllBackupButton;//备份全选按钮
    private Button restoreButton;//恢复按钮
    private Button selectAllRestoreButton;//恢复全选按钮

    private ImageView leftIndicator;//左滑动图标
    private ImageView rightIndicator;//右滑动图标

    private Button deleteButton;
    private LinearLayout restoreBottomBar;
    private ImageView restoreImage;

    private Context context;

    /**
     * 显示loading
     */
    private Dialog loadingDialog;

    private ViewPager viewPager = null;
    private List<View> pageViews = null;

    private ProgressBar backupProgressBar;//备份进度条
    private ProgressBar restoreProgressBar;//恢复进度条

    private ListView backupListView;
    private ListView restoreListView;

    private int pageIndex = 0;

    // list数据源
    private List<AppLocalMcloudModel> localApps = new ArrayList<AppLocalMcloudModel>();//手机上的应用
    //选择的应用
    private List<AppLocalMcloudModel> selectedApps = new ArrayList<AppLocalMcloudModel>();
    //云上的应用
    private List<MCloudAppInfo> cloudApps = new ArrayList<MCloudAppInfo>();
    //选择的云上应用
    private List<MCloudAppInfo> selectedCloudApps = new ArrayList<MCloudAppInfo>();
    //选择的应用程序的size
    private List<Long> selectedSizes = new ArrayList<Long>();//选择的应用程序的大小

    private McloudFileNode currentDir = null;
    /**
     * Built over localApps; its getCheckedApps result becomes selectedApps when the backup button
     * is pressed.
     */
    private BackupAppAdapter backupAdapter;//备份的adapter
    private RestoreAppAdapter restoreAdapter;//恢复的adapter

    /**
     * Both transfer fields are replaced on every startBackup or startRestore call, just before the
     * Handler message is sent.
     */
    private McloudTransApi transApi;
    private McloudTransListener transListener;
    
    //文件传输数组指针
    private int filePosition = 0;

    /**
     * MessageHandler receives this activity; startBackup posts what 2 and startRestore posts what
     * 7, each with a "file_position" extra.
     */
    @SuppressLint({ "HandlerLeak", "SdCardPath" })
    private Handler handler = new MessageHandler(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.button_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        hiddenButton = (Button) findViewById(R.id.hidden_btn);
        hiddenButton.setVisibility(View.GONE);
        
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("手机应用");

        ((TextView) findViewById(R.id.backup_textView)).setOnClickListener(this);
        ((TextView) findViewById(R.id.restore_textView)).setOnClickListener(this);
        leftIndicator = (ImageView) findViewById(R.id.imageView_left_indicator);
        rightIndicator = (ImageView) findViewById(R.id.imageView_right_indicator);
        // Page order matters: index 0 is the backup page and index 1 the restore page, which
        // getPageView(0/1) below and the tab clicks in onClick rely on.
        pageViews = new ArrayList<View>();
        // 实例化一个布局,后面的参数为父布局，因为这里是Activity所以直接是null
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.app_backup_layout, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.app_restore_layout, null));

        // 创建ViewPager管理器
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // The page-change listener gets this activity rather than individual views.
        viewPager.setOnPageChangeListener(new PageChangeListener2(this));

        ViewPagerAdapter pagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();

        View view1 = pagerAdapter.getPageView(0);
        View view2 = pagerAdapter.getPageView(1);

        // 备份进度条初始化
        backupProgressBar = (ProgressBar) view1.findViewById(R.id.progressbar);
        // Both progress bars run from 0 to 100 and start empty.
        backupProgressBar.setMax(100);
        backupProgressBar.setProgress(0);

        // Lookups go through view1 and view2, not the activity, because both pages reuse the ids
        // lv and progressbar.
        backupListView = (ListView) view1.findViewById(R.id.lv);
        selectAllBackupButton = (Button) view1.findViewById(R.id.btn_all_chose1);
        backupButton = (Button) view1.findViewById(R.id.btn_ok);

        selectAllBackupButton.setOnClickListener(this);
        backupButton.setOnClickListener(this);

        // The adapter gets the same localApps instance that loadInstalledApps has already filled
        // in onCreate.
        backupAdapter = new BackupAppAdapter(this, localApps);
        backupListView.setAdapter(backupAdapter);
        backupListView.setOnItemClickListener(new BackupItemClickListener(this));

        // 恢复进度条初始化
        restoreProgressBar = (ProgressBar) view2.findViewById(R.id.progressbar);
        restoreProgressBar.setMax(100);
        restoreProgressBar.setProgress(0);

        restoreListView = (ListView) view2.findViewById(R.id.lv);
        deleteButton = (Button) view2.findViewById(R.id.btn_delete);
        restoreButton = (Button) view2.findViewById(R.id.btn_restore);
        selectAllRestoreButton = (Button) view2.findViewById(R.id.btn_all_chose);
        deleteButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        selectAllRestoreButton.setOnClickListener(this);

        restoreBottomBar = (LinearLayout) view2.findViewById(R.id.restore_bottom_bar);
        restoreImage = (ImageView) view2.findViewById(R.id.restore_image);

        // cloudApps is still empty here; the restore select-all branch copies cloudApps straight
        // into selectedCloudApps, so this list and the adapter's rows must stay the same list.
        restoreAdapter = new RestoreAppAdapter(this, cloudApps);
        restoreListView.setAdapter(restoreAdapter);
        restoreListView.setOnItemClickListener(new RestoreItemClickListener(this));

    }

    /**
     * 初始化SDK
     */
    private void initSdk() {
        // init uses the application context so the SDK does not hold onto this activity;
        // SdkInitCallback is told about this activity instead.
        Log.d("SpaceLocalMcloudAPPActivity", "initSdk");

        McloudSdk.getInstance()
                .init(getApplicationContext(),
                      new SdkInitCallback(this));
    }

    /**
     * 登录
     */
    public void login() {
        // Sends the phone number and cookie from loginSession and the token, URL, type and account
        // from Global, with null for two arguments; the built request only starts when exec() is
        // called.
        McloudAuthApi auth = McloudSdk.getInstance().mCloudAuthApi();
        auth.mcloudSsoLogin(this, new SsoLoginCallback(this),

                loginSession.getPhoneNumber(),
                loginSession.getCookie(),

                appGlobal.getToken(),

                null,
                appGlobal.getEcloudUrl(),
                appGlobal.getApType(),
                appGlobal.getDeviceType(),
                appGlobal.getCloudAccount(),
                null)

                .exec();
    }

    /**
     * 加载云上目录
     * @param type  为1时显示loading
     * @param baseId 目录id
     */
    private void loadDirectory(final int type, String baseId) {
        // Type 1 shows a loading dialog the user can cancel; onCreate passes 0, so the first
        // listing runs without one.
        if (type == 1) {
            this.loadingDialog = LoadingDialogs.createLoadingDialog(this);
            this.loadingDialog.setCancelable(true);
            this.loadingDialog.show();
        }

        // The listing is sorted by Order.name with SyncType.autoSync, and DirListCallback also
        // receives type.
        McloudSdk.getInstance().mCloudFileApi()
                .listDir(this,
                         new DirListCallback(this, type),
                         baseId,
                         1,
                         100,
                         Order.name,
                         SyncType.autoSync)
                .exec();
    }

    /**
     * 创建云上备份目录
     */
    private void createBackupDir() {
        // The folder path is the user root id read from McsConfig with "/手机应用" appended, sent as a
        // one-element array.
        McloudSdk.getInstance().mCloudFileApi()
                .mkdir(this,
                       new MkdirCallback(this),
                       new String[]{McsConfig.get("hiCloud_userroot_id") + "/手机应用"})
                .exec();
    }

    /**
     * 删除已选应用程序
     */
    public void deleteSelectedCloudApps() {
        // The ids are read from selectedCloudApps when the call is made; onClick only calls this
        // when at least one cloud app is selected.
        McloudSdk.getInstance().mCloudFileApi()
                .delete(this,
                        new DeleteCallback(this),
                        // ids
                        prepareFileIds())
                .exec();
    }

    /**
     * 准备文件id
     * @return 已选云上应用的文件id
     */
    private String[] prepareFileIds() {

        // The array has one slot per selected cloud app, in selection order; for example, two
        // selected apps give two file node ids, and an empty selection gives an empty array.
        String[] fileIds = new String[this.selectedCloudApps.size()];

        for (int i = 0; i < this.selectedCloudApps.size(); i++) {
            fileIds[i] = ((MCloudAppInfo) this.selectedCloudApps.get(i)).getFileNode().id;
        }
        return fileIds;
    }

    /**
     * 开始备份应用
     */
    private void startBackup() {
        // selectedSizes is rebuilt so index m holds the size of selectedApps index m; a stored
        // size "2048" becomes 2048L, and non-numeric text would throw NumberFormatException.
        selectedSizes.clear();
        for (int m = 0; m < this.selectedApps.size(); m++) {
            selectedSizes.add(Long.parseLong((this.selectedApps.get(m)).getSize()));
        }
        transApi = McloudSdk.getInstance().mCloudTransApi();
        transListener = new BackupTransListener(this);

        // Message code 2 carries filePosition at whatever value it currently has.
        Message msg = new Message();
        // 上传文件
        msg.what = 2;
        Bundle b1 = new Bundle();
        b1.putInt("file_position", filePosition);
        msg.setData(b1);
        handler.sendMessage(msg);
    }

    /**
     * 开始恢复应用
     */
    public void startRestore() {
        int j;
        selectedSizes.clear();
        // Sizes come from each file node's size, in the same order as selectedCloudApps, replacing
        // any sizes left from a backup.
        for (j = 0; j < this.selectedCloudApps.size(); j++) {
            selectedSizes.add(Long.valueOf(((MCloudAppInfo) this.selectedCloudApps.get(j)).getFileNode().size));
        }

        transApi = McloudSdk.getInstance().mCloudTransApi();
        transListener = new RestoreTransListener(this);
        //选中的文件下标
        filePosition = 0;
        // Message code 7 carries the reset position of 0.
        Message msg = new Message();
        // 下载文件
        msg.what = 7;
        Bundle b1 = new Bundle();
        b1.putInt("file_position", filePosition);
        msg.setData(b1);
        handler.sendMessage(msg);
    }

    /**
     * 删除缓存文件
     * @param filepath 文件路径
     */
    private void deleteLocalFile(String filepath) {
        // Does nothing when the file is missing, and ignores the result of delete().
        File f = new File(filepath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 安装应用
     * @param context    上下文
     * @param path    apk的完整路径名称
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path),
                              "application/vnd.android.package-archive");
        // NEW_TASK is needed because the static method may be given a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.restore_textView:
                this.viewPager.setCurrentItem(1);
                break;
            case R.id.backup_textView:
                this.viewPager.setCurrentItem(0);
                break;
            case R.id.btn_all_chose://恢复全选按钮
                // With no rows there is nothing to toggle, so only a toast is shown and the button
                // label is left as it is.
                if (restoreAdapter.getCount() == 0) {
                    //显示没有可选的内容
                    Toast.makeText(context, "没有可选的内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The button's own label is the select-all state: "全选" means select everything
                    // next, so changing that text would break the toggle.
                    if (this.selectAllRestoreButton.getText().toString()
                            .trim()
                            .equals("全选")) {
                        this.restoreAdapter.setAllChecked(true);
                        this.restoreAdapter.notifyDataSetChanged();
                        this.selectedCloudApps.clear();
                        // Every cloud app becomes selected, and both buttons show the row count;
                        // for example, 5 rows give "删除(5)" and "恢复(5)".
                        this.selectedCloudApps.addAll(this.cloudApps);
                        this.selectAllRestoreButton.setText("全不选");// 全不选
                        deleteButton.setText("删除(" + restoreAdapter.getCount()
                                + ")");
                        restoreButton.setText("恢复(" + restoreAdapter.getCount()
                                + ")");
                    } else {
                        // Clearing selectedCloudApps here is what keeps the delete and restore
                        // buttons from acting on a stale selection.
                        this.restoreAdapter.setAllChecked(false);
                        this.restoreAdapter.notifyDataSetChanged();
                        this.selectedCloudApps.clear();
                        this.selectAllRestoreButton.setText("全选");// 全选
                        deleteButton.setText("删除");
                        restoreButton.setText("恢复");
                    }
                }
                break;
            case R.id.btn_ok://备份按钮
                // The selection is replaced by the adapter's checked apps on every press, so
                // select-all on the backup page only takes effect here.
                selectedApps = backupAdapter.getCheckedApps();
                if (selectedApps.size() > 0) {
                    startBackup();
                } else {
                    Toast.makeText(getApplicationContext(),
                                   "请选择要备份的手机应用",
                                   Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_all_chose1:
                if (this.selectAllBackupButton.getText().toString()
                        .trim()
                        .equals("全选")) {
                    // Unlike the restore page, this branch updates only the adapter and labels,
                    // and leaves selectedApps untouched until the backup button is pressed.
                    this.backupAdapter.setAllChecked(true);
                    this.backupAdapter.notifyDataSetChanged();
                    this.selectAllBackupButton.setText("全不选");
                    this.backupButton.setText("备份");
                    backupButton.setText("备份("
                            + backupAdapter.getCount() + ")");
                } else {
                    this.backupAdapter.setAllChecked(false);
                    this.backupAdapter.notifyDataSetChanged();
                    this.selectAllBackupButton.setText("全选");
                    this.backupButton.setText("备份");
                }
                break;
            case R.id.btn_delete:
                // An empty selection only shows a toast, so prepareFileIds never sends an empty id
                // array from this path.
                if (selectedCloudApps.size() > 0) {
                    deleteSelectedCloudApps();
                } else {
                    Toast.makeText(getApplicationContext(),
                                   "请选择要删除的手机应用",
                                   Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_restore:
                // This check tests whether any cloud app has been selected.
                if (selectedCloudApps.size() == 0) {
                    Toast.makeText(getApplicationContext(),
                                   "请选择要恢复的手机应用",
                                   Toast.LENGTH_SHORT)
                            .show();
                } else {
                    startRestore();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: context must be set before loadInstalledApps uses it, the local list
        // must be filled before initViews hands it to the adapter, and the SDK is initialized
        // before login or listing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_local_mcloud_layout);
        context = this;
        loginSession = new AppInfoProvider(this);
        appGlobal = (Global) getApplication();
        //加载本机安装的APP
        loadInstalledApps();
        //初始化控件
        initViews();
        //初始化SDK
        initSdk();
        //登录
        if (!appGlobal.isMcloudLoggedIn()) {
            // Without a recorded login an SSO login runs; otherwise the directory is listed at
            // once with type 0, so no dialog is shown.
            login();
        } else {
            loadDirectory(0, "");
        }
    }

    /**
     * 加载本地应用程序列表
     */
    private void loadInstalledApps() {
        // Flags 0 means the package info carries no extra sections; only the applicationInfo and
        // versionName fields are used.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList;
        packageList = pm.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            // Packages with the FLAG_SYSTEM bit set are skipped, so the list holds only
            // user-installed apps.
            int filterFlag = ApplicationInfo.FLAG_SYSTEM;
            if ((packageInfo.applicationInfo.flags & filterFlag) > 0) {
                // 系统应用不显示在应用列表中
            } else {
                // 第三方应用
                AppLocalMcloudModel item = new AppLocalMcloudModel();
                item.setPackageName(packageInfo.applicationInfo.packageName);
                item.setName(packageInfo.applicationInfo.loadLabel(pm)
                        .toString());
                item.setPath(packageInfo.applicationInfo.publicSourceDir);
                // The size is the APK file length in bytes, stored as text; startBackup parses it
                // back with Long.parseLong.
                item.setSize(String.valueOf((int) new File(packageInfo.applicationInfo.publicSourceDir).length()));
                item.setVersion(packageInfo.versionName);
                item.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
                localApps.add(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The push manager calls are paired across onPause and onResume to mark the activity
        // stopped or started.
        XGPushManager.onActivityStoped(this);
        try {
            // An exception from the probe agent is only printed, so it cannot stop the lifecycle
            // callback.
            UEProbAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
        try {
            UEProbAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
