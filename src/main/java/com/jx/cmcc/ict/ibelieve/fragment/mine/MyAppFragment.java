/*
 * Lists the user's installed non-system apps, split into apps that have an update or a running
 * download and apps that are up to date, and lets the user download and install updates or back up
 * a chosen set of apps to a server. loadApps scans packages on a worker thread and passes the rows
 * to the UI thread; on the first load fetchServerAppInfo asks the server for version codes and
 * download URLs, and refreshList then sorts every app into a section and sets a new adapter.
 * Download events come back through the DownloadListener callbacks, which copy task state onto the
 * matching row and rebind it on the UI thread. allItemModels is the list the adapter shows, and
 * every position stored in a button tag or passed to an item click indexes into it. Edit mode and
 * selectedItems drive the backup flow, and a package-added broadcast runs the whole load again.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

import com.cmcc.ict.woxin.protocol.content.BackupMyAppInfo;
import com.cmcc.ict.woxin.protocol.content.GetMyAppInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyBackupAppListActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.thread.AppDownloadTask;
import com.jx.cmcc.ict.ibelieve.thread.AppInfoModel;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.comparator.CharacterParser;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single instance is the click listener for every toolbar and row button, the list's item
 * listener and a listener on the shared download manager; onClick tells buttons apart by view id
 * and tells rows apart by the Integer position that bindHolder sets as each button's tag.
 */
public class MyAppFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, DownLoadTaskManager.DownloadListener {
    private Button totalUpdateButton;
    private Button totalBackupButton;
    private Button myBackupButton;
    private Button selectAllButton;
    private ListView listView;

    /**
     * Made visible by refreshList once any pending row exists; nothing in this fragment hides it
     * again.
     */
    private RelativeLayout updatedLayout;
    /**
     * A new adapter is made on every refreshList and the field stays null until the first refresh,
     * which is why the download callbacks check it before notifying.
     */
    private AppListAdapter listAdapter;
    /**
     * Obtained in onCreateView and holds the running tasks; refreshList uses the manager's task
     * for a package in place of the row's own task when the manager has one.
     */
    private DownLoadTaskManager downloadTaskManager;

    /**
     * Rows for apps that need an update or already have a manager task, with
     * waitForInstallItemModels appended by refreshList. These rows come first in allItemModels, so
     * an index in this list equals the adapter position of the same row, and downloadOrInstall
     * relies on that.
     */
    private List<SectionListItem> pendingUpdateItemModels = new ArrayList<SectionListItem>();
    /**
     * Holds the section header at index 0 and then the up-to-date apps, so a size above 1 means at
     * least one app is in the section.
     */
    private List<SectionListItem> installedItemModels = new ArrayList<SectionListItem>();
    /**
     * Apps that need an update and already have their APK on disk; after refreshList these rows
     * are also inside pendingUpdateItemModels, and btn_total_update compares the two sizes to see
     * whether anything is left to download.
     */
    private List<SectionListItem> waitForInstallItemModels = new ArrayList<SectionListItem>();
    /**
     * Backing list of the adapter: after refreshList it holds the pending rows followed by the
     * installed header and its apps, with type 0 for app rows and type 1 for headers.
     */
    private List<SectionListItem> allItemModels = new ArrayList<SectionListItem>();
    /**
     * Latest server data keyed by package name; while it is empty the load counts as the first
     * one, which shows the loading dialog and calls fetchServerAppInfo.
     */
    private Map<String, ServerAppInfo> serverAppInfoModels = new HashMap<String, ServerAppInfo>();
    /**
     * Package names chosen for backup; keying by package and not by position keeps a selection
     * valid when the list is rebuilt and rows move.
     */
    private Set<String> selectedItems =
            new HashSet<String>();
    private CharacterParser characterParser;
    /**
     * True while the backup checkboxes are shown; btn_total_backup turns it on and off, and
     * onBackPressed turns it off.
     */
    private boolean editMode;
    /**
     * Loading dialog created by showLoading, kept so that dismissLoading can close it when the
     * server reply arrives.
     */
    private Dialog dialog;
    /**
     * Set while a backup request is outstanding, so a second confirm press does not send another
     * request before the first reply.
     */
    private boolean backuping;

    /**
     * The order matters: views are bound and the character parser is fetched before loadApps,
     * because refreshList uses listView and the worker thread calls getSortKey; the download
     * listener is added first so progress for tasks already running can reach the rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my_app, container, false);
        downloadTaskManager = DownLoadTaskManager.getInstance(getActivity());
        downloadTaskManager.addDownloadListener(this);
        characterParser = CharacterParser.getInstance();
        bindViews(rootView);
        //注册应用安装状态监听器
        registerPackageReceiver();
        loadApps();
        return rootView;
    }

    /**
     * Matches additions, removals and replacements of any package. The "package" data scheme is
     * required because these broadcasts carry a package: URI, and an intent with data does not
     * match a filter that declares no scheme.
     */
    private void registerPackageReceiver() {
        if (getActivity() != null) {
            IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packageFilter.addDataScheme("package");
            getActivity().registerReceiver(packageReceiver, packageFilter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when getActivity() was null in registerPackageReceiver, so the call is wrapped
     * in try.
     */
    private void unregisterPackageReceiver() {
        if (packageReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the press was used to leave edit mode: the selection is cleared, the
     * rebind hides the checkboxes, select-all is hidden and the backup button gets its label back.
     */
    public boolean onBackPressed() {
        boolean ret = false;
        if (editMode) {
            selectedItems.clear();
            editMode = false;
            listAdapter.notifyDataSetChanged();
            selectAllButton.setVisibility(View.INVISIBLE);
            totalBackupButton.setText("一键备份");
            ret = true;
        }
        return ret;
    }

    //定义广播  
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        // Only ACTION_PACKAGE_ADDED reloads the list; removed and replaced actions reach this
        // receiver and change nothing. Android also sends ACTION_PACKAGE_ADDED when an existing
        // package is updated, so installing a downloaded update still reloads. The reload is
        // posted through runOnUiThread and is skipped once the fragment has lost its activity.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadApps();
                            }
                        });

                    }
                }
            }
        }
    };

    /**
     * The download manager can outlive this fragment, so without removeDownloadListener it would
     * keep calling the callbacks below after the views are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPackageReceiver();
        if (downloadTaskManager != null) {
            downloadTaskManager.removeDownloadListener(this);
        }
    }

    /**
     * Toolbar buttons all send their clicks to onClick; the row buttons are wired separately in
     * getView.
     */
    private void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        listView.setOnItemClickListener(this);
        myBackupButton = (Button) rootView.findViewById(R.id.btn_my_backup);
        myBackupButton.setOnClickListener(this);
        totalBackupButton = (Button) rootView.findViewById(R.id.btn_total_backup);
        totalBackupButton.setOnClickListener(this);
        myBackupButton = (Button) rootView.findViewById(R.id.btn_my_backup);
        myBackupButton.setOnClickListener(this);
        selectAllButton = (Button) rootView.findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);
        totalUpdateButton = (Button) rootView.findViewById(R.id.btn_total_update);
        totalUpdateButton.setOnClickListener(this);
        updatedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_updated);
    }

    /**
     * PackageManager is read on a worker thread, since loading every label and icon can be slow,
     * and the result is applied on the UI thread. The loading dialog shows only while no server
     * data exists. Any exception during the scan drops this load and leaves the current list as it
     * was.
     */
    private void loadApps() {
        if (serverAppInfoModels.size() == 0) {
            showLoading();
        }
        new Thread() {
            public void run() {
                super.run();
                try {
                    final List<SectionListItem> loadedItems = new ArrayList<SectionListItem>();
                    List<ApplicationInfo> listAppcations = getActivity().
                            getPackageManager().
                            getInstalledApplications(0);
                    for (int i = 0; i < listAppcations.size(); i++) {
                        ApplicationInfo app = listAppcations.get(i);
                        // FLAG_SYSTEM removes preinstalled apps, and that includes system apps
                        // that have been updated, because they keep the flag.
                        if (!isSystemApp(app)) {
                            PackageInfo packageInfo = getPackageInfo(app.packageName);
                            AppItemModel m = new AppItemModel();
                            m.versionCode = packageInfo.versionCode;
                            m.versionName = packageInfo.versionName;
                            m.applicationInfo = app;
                            m.appName = app.loadLabel(getActivity().getPackageManager())
                                    .toString();
                            m.appIcon = app.loadIcon(getActivity().getPackageManager());
                            // Computed once here so that sorting does not call the character
                            // parser again for every comparison.
                            m.sortKey = getSortKey(m.appName);
                            // Type 0 marks an app row that carries an AppItemModel; section
                            // headers use type 1 and have no data object.
                            SectionListItem item = new SectionListItem(m, 0);
                            loadedItems.add(item);
                        }
                    }
                    // Checked again because the fragment may have been detached while the scan
                    // ran.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is swapped on the UI thread in one step, so the adapter
                                // never sees it half filled by the worker thread.
                                if (allItemModels != null) {
                                    allItemModels.clear();
                                }
                                allItemModels.addAll(loadedItems);
                                // On the first load the list is only shown once the server
                                // answers; later loads reuse the cached server data and refresh at
                                // once.
                                if (serverAppInfoModels.size() == 0) {
                                    fetchServerAppInfo();
                                } else {
                                    refreshList();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showLoading() {
        if (getActivity() != null) {
            dialog = LoadingDialog.createLoadingDialog(getActivity());
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Draws straight from allItemModels, so every change to that list has to be followed by
     * notifyDataSetChanged or a new adapter, as refreshList does.
     */
    public class AppListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allItemModels.size();
        }

        @Override
        public Object getItem(int position) {
            return allItemModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A header row returns the TextView stored in its item and not a recycled view. A recycled
         * view is reused only when it is a LinearLayout, so a header TextView handed back by the
         * ListView is never read as an app row; a new row is inflated in that case.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionListItem item = allItemModels.get(position);
            AppItemModel m = (AppItemModel) item.getDataObject();
            if (item.getType() == 0) {
                ViewHolder holder = null;
                if (convertView != null && convertView instanceof LinearLayout) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = View.inflate(getActivity(), R.layout.item_my_app_list, null);
                    holder = new ViewHolder();
                    holder.appNameView = (TextView) convertView.findViewById(R.id.tv_app_name);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_image);
                    holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
                    holder.updateButton = (Button) convertView.findViewById(R.id.btn_update);
                    holder.launchButton = (Button) convertView.findViewById(R.id.btn_launch);
                    holder.cancelButton = (Button) convertView.
                            findViewById(R.id.btn_cancel);
                    holder.installButton = (Button) convertView.findViewById(R.id.btn_install);
                    holder.progressView = (TextView) convertView.findViewById(R.id.tv_progress);
                    holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_selected);

                    // The fragment handles every row button; the position tag set in bindHolder
                    // tells onClick which row was pressed.
                    holder.updateButton.setOnClickListener(MyAppFragment.this);
                    holder.launchButton.setOnClickListener(MyAppFragment.this);
                    holder.cancelButton.setOnClickListener(MyAppFragment.this);
                    holder.installButton.setOnClickListener(MyAppFragment.this);
                    convertView.setTag(holder);
                }
                bindHolder(holder, position, m);
            } else {
                convertView = item.getSectionView();
            }
            return convertView;
        }

        /**
         * Finds the first app row with this package and rebinds only that row, so a progress tick
         * does not redraw the whole list; a package not in the list gives index -1, which
         * refreshItemView ignores.
         */
        public void updateItemData(String packageName) {
            int ids = -1;
            AppItemModel targetModel = null;
            for (int i = 0; i < allItemModels.size(); i++) {
                SectionListItem item = allItemModels.get(i);
                if (item.getType() == 0) {
                    AppItemModel m = (AppItemModel) item.getDataObject();
                    if (m.applicationInfo.packageName.equals(packageName)) {
                        ids = i;
                        targetModel = m;
                        break;
                    }
                }
            }
            refreshItemView(ids, targetModel);
        }

        /**
         * The ListView keeps children only for visible rows, so the adapter position is shifted by
         * the first visible position: with rows 10 to 17 on screen, position 12 is child 2. A row
         * off screen gives null and is left for getView to bind when it scrolls back.
         */
        private void refreshItemView(int position, AppItemModel m) {
            if (listView != null && position >= 0) {
                int visiblePosition = listView.getFirstVisiblePosition();
                View view = listView.getChildAt(position - visiblePosition);
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null) {
                        bindHolder(holder, position, m);
                    }
                }
            }
        }

        /**
         * Chooses which buttons and texts are visible from the status of the row's task, draws the
         * checkbox in edit mode, and tags every button with the row position for onClick.
         */
        private void bindHolder(ViewHolder holder, int position, AppItemModel m) {
            if (editMode) {
                holder.selectedView.setVisibility(View.VISIBLE);
                if (isSelected(m.applicationInfo.packageName)) {
                    holder.selectedView.setImageResource(R.drawable.cb_checked);
                } else {
                    holder.selectedView.setImageResource(R.drawable.cb_unchecked);
                }
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
            // Statuses 0 and 5 show update and the version summary; 6, 1 and 7 show cancel with a
            // progress text; 2 shows install; 3 shows update with the download_failed text; 4
            // shows launch. Any other status leaves visibility as the recycled view had it.
            if (m.downloadTask.status == 0) {
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
            } else if (m.downloadTask.status == 6) {
                holder.updateButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.launchButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.progressView.setText(StringUtils.getString(R.string.waiting_for_task));
            } else if (m.downloadTask.status == 1) {
                holder.updateButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                // Shows the downloaded percentage with a percent sign, so a value of 42 reads as
                // 42%.
                holder.progressView.setText(m.downloadTask.downloadedPecentage + "%");
            } else if (m.downloadTask.status == 2) {
                holder.cancelButton.setVisibility(View.GONE);
                holder.updateButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.VISIBLE);
            } else if (m.downloadTask.status == 3) {
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.installButton.setVisibility(View.GONE);
                holder.progressView.setText(StringUtils.getString(R.string.download_failed));
            } else if (m.downloadTask.status == 4) {
                holder.updateButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.VISIBLE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
            } else if (m.downloadTask.status == 5) {
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
            } else if (m.downloadTask.status == 7) {
                holder.updateButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.launchButton.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
                holder.installButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(StringUtils.getString(R.string.cancel_donwloading));
            }
            // Tags are set again on every bind because a recycled row can move to another
            // position.
            holder.updateButton.setTag(Integer.valueOf(position));
            holder.launchButton.setTag(Integer.valueOf(position));
            holder.cancelButton.setTag(Integer.valueOf(position));
            holder.appNameView.setText(m.appName);
            holder.installButton.setTag(Integer.valueOf(position));
            // For example, versionName 2.1 with versionCode 21 reads as 版本：2.1(21).
            holder.summaryView.setText("版本：" + m.versionName + "(" + m.versionCode + ")");
            holder.iconView.setImageDrawable(m.appIcon);
        }

        class ViewHolder {
            public TextView appNameView;
            public ImageView iconView;
            public TextView summaryView;
            public Button updateButton;
            public Button launchButton;
            public Button cancelButton;
            public Button installButton;
            public TextView progressView;
            public ImageView selectedView;
        }
    }

    /**
     * Rebuilds the sections from allItemModels. An app with a manager task, or with an update and
     * no APK, goes to pending; an app with an update and an APK on disk waits for install; any
     * other app is installed. Waiting rows are appended to pending, each section is sorted, and
     * allItemModels becomes the pending rows followed by the installed header and apps.
     */
    private void refreshList() {
        try {
            if (pendingUpdateItemModels != null) {
                pendingUpdateItemModels.clear();
            }
            if (installedItemModels != null) {
                installedItemModels.clear();
            }
            if (waitForInstallItemModels != null) {
                waitForInstallItemModels.clear();
            }
            // The installed header is made again on every rebuild, so the section always starts
            // with it.
            SectionListItem item = createSectionHeader(StringUtils.getString(R.string.app_installed));
            installedItemModels.add(item);
            for (int i = 0; i < allItemModels.size(); i++) {
                SectionListItem appItem = allItemModels.get(i);
                if (appItem.getType() == 0) {
                    AppItemModel m = (AppItemModel) appItem.getDataObject();
                    // When the manager already holds a task for this package, the row takes that
                    // task, so a download started before a rebuild keeps its state on screen; such
                    // rows skip the version check.
                    AppDownloadTask task = downloadTaskManager.getAppDownloadTask(m.applicationInfo.packageName);
                    if (task != null) {
                        m.downloadTask = task;
                        pendingUpdateItemModels.add(appItem);
                        continue;
                    } else {
                        // An app with no running task may still have an APK from an earlier
                        // download, found by the app's label: an app named Maps is looked up as
                        // Maps.apk in the task's download directory.
                        m.downloadTask.downloadFile = findApkFile(m.downloadTask, m.appName);
                        m.downloadTask.appImageDrawable = m.appIcon;
                    }
                    // Without a server entry there is no update. The local int version code is
                    // turned into a string to compare with the server's string.
                    ServerAppInfo rm = serverAppInfoModels.get(m.applicationInfo.packageName);
                    boolean shouldUpdate = false;
                    if (rm != null) {
                        shouldUpdate = AppInfoModel.shouldUpdateByVersionCode(String.valueOf(m.versionCode), rm.versionCode);
                    }
                    // With an update, the status is 2 when the APK is already on disk and 5
                    // otherwise; with no update the status is 4.
                    if (shouldUpdate) {
                        if (m.downloadTask.downloadFile != null) {
                            m.downloadTask.status = 2;
                            waitForInstallItemModels.add(appItem);
                        } else {
                            m.downloadTask.status = 5;
                            pendingUpdateItemModels.add(appItem);
                        }
                    } else {
                        m.downloadTask.status = 4;
                        installedItemModels.add(appItem);
                    }
                }
            }
            // Waiting rows join the pending rows so that both come first in the list; the sort
            // that follows mixes them by name.
            pendingUpdateItemModels.addAll(waitForInstallItemModels);
            sortList(pendingUpdateItemModels);
            sortList(installedItemModels);
            allItemModels.clear();
            // Pending rows are added first and without a header; the installed section is added
            // only when it has at least one app besides its header.
            if (pendingUpdateItemModels.size() > 0) {
                allItemModels.addAll(pendingUpdateItemModels);
            }
            if (installedItemModels.size() > 1) {
                allItemModels.addAll(installedItemModels);
            }
            // A new adapter is set rather than notifying the old one, so every visible row is
            // bound again from the rebuilt list.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter = new AppListAdapter();
                        listView.setAdapter(listAdapter);
                        if (pendingUpdateItemModels.size() > 0) {
                            updatedLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * A header is a type 1 row with no data object; getView returns the TextView built here each
     * time the row is shown.
     */
    private SectionListItem createSectionHeader(String title) {
        SectionListItem item = new SectionListItem(null, 1);
        TextView tv = new TextView(getActivity());
        tv.setText(title);
        tv.setTextColor(this.getResources().getColor(R.color.colorGray));
        tv.setPadding(30, 20, 0, 20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundResource(R.color.main_bg_color);
        item.setSectionView(tv);
        return item;
    }

    /**
     * Returns null when no file exists, and refreshList and downloadOrInstall read null as "not
     * downloaded".
     */
    private File findApkFile(AppDownloadTask task, String appName) {
        File f = new File(task.getDownloadDir(), appName + ".apk");
        if (!f.exists()) {
            f = null;
        }
        return f;
    }

    /**
     * Sends the name and package of every app row, along with the stored phone number and token,
     * and fills serverAppInfoModels from the itemList array of the reply. refreshList runs after
     * the reply whether or not the request worked, so the list still appears when it fails, with
     * apps that lack server data treated as up to date.
     */
    private void fetchServerAppInfo() {
        try {
            GetMyAppInfo.Builder builder = new GetMyAppInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
            builder.ua(Util.getPhoneUa(getActivity()));
            List<GetMyAppInfo.ItemList> list = new ArrayList<GetMyAppInfo.ItemList>();
            for (int i = 0; i < allItemModels.size(); i++) {
                SectionListItem item = allItemModels.get(i);
                if (item.getType() == 0) {
                    AppItemModel model = (AppItemModel) item.getDataObject();
                    GetMyAppInfo.ItemList.Builder itemBuilder = new GetMyAppInfo.ItemList.Builder();
                    itemBuilder.appName(model.appName);
                    itemBuilder.packageName(model.applicationInfo.packageName);
                    list.add(itemBuilder.build());
                }
            }
            builder.itemList(list);

            GetMyAppInfo content = builder.build();
            // The serialized request passes through Util.getTString and then through
            // addProtocolHeader; the same identifier string goes to the header and to the request.
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "1.50.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this.getActivity(),
                    msgString,
                    "1.50.1",
                    new SharePreferenceUtil(this.getActivity()).getTelephone(),
                    new SharePreferenceUtil(this.getActivity()).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // Only result code "0" is parsed. Entries are keyed by packageName, so a
                        // package that repeats keeps its last entry.
                        if ("0".equals(resultCode)) {
                            JSONObject jObj = new JSONObject(strRet);
                            JSONArray jarr = jObj.getJSONArray("itemList");
                            if (jarr != null && jarr.length() > 0) {
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jsonObj = jarr.getJSONObject(i);
                                    ServerAppInfo m = new ServerAppInfo();
                                    m.packageName = jsonObj.getString("packageName");
                                    m.versionCode = jsonObj.getString("versionCode");
                                    m.downloadUrl = jsonObj.getString("downloadUrl");
                                    serverAppInfoModels.put(m.packageName, m);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse error shows a toast and still goes on to refreshList; the
                        // loading dialog is closed in finally in every case.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                        }
                    } finally {
                        dismissLoading();
                    }
                    refreshList();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A name that starts with a Latin letter is its own key. Any other name gets a "~" prefix
     * followed by the first character of what characterParser.getSelling returns for each
     * character, and characters it returns null for are skipped. "~" comes after every ASCII
     * letter, so these names sort after the Latin ones. compareTo is case sensitive, so "apps"
     * sorts after "Zoo".
     */
    private String getSortKey(String name) {
        String sortString = "";
        if (name == null) {
            sortString = "";
        } else if (!name.substring(0, 1).
                toUpperCase().
                matches("[A-Z]")) {
            sortString += "~";
            for (int j = 0; j < name.length(); j++) {
                String temp = characterParser.getSelling(name.substring(j, j + 1));
                if (temp != null) {
                    sortString += temp.substring(0, 1);
                }
            }
        } else {
            sortString = name;
        }
        return sortString;
    }

    /**
     * Orders app rows by sortKey. Any pair that includes a header row, or an app with a null key,
     * compares as equal, and an exception inside the comparison also gives 0.
     */
    private void sortList(List<SectionListItem> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareItems((SectionListItem) o, (SectionListItem) o1);
            }

            public int compareItems(SectionListItem o1, SectionListItem o2) {
                int ret = 0;
                try {
                    if (o1.getType() != 1 &&
                            o2.getType() != 1) {
                        AppItemModel m1 = (AppItemModel) o1.getDataObject();
                        AppItemModel m2 = (AppItemModel) o2.getDataObject();
                        if (m1.sortKey != null && m2.sortKey != null) {
                            ret = m1.sortKey.compareTo(m2.sortKey);
                        }
                    }
                } catch (Exception e) {
                }
                return ret;
            }
        });
    }

    /**
     * Tests a single bit in the flags; any app with FLAG_SYSTEM set counts as a system app.
     */
    public boolean isSystemApp(ApplicationInfo app) {
        boolean ret = false;
        ret = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return ret;
    }

    /**
     * Returns null when the package cannot be read, because every exception is swallowed.
     */
    public PackageInfo getPackageInfo(String packageName) {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo appInfo = null;
        try {
            appInfo = manager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return appInfo;
    }

    /**
     * Sends the name and package of each app row whose package is selected. The list is built
     * before this method returns, which is why onClick can clear selectedItems right after calling
     * it. backuping stays true until the reply arrives, and the toast reports whether the server
     * returned code "0".
     */
    private void backupApps() {
        try {
            backuping = true;
            BackupMyAppInfo.Builder builder = new BackupMyAppInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
            List<BackupMyAppInfo.ItemList> list = new ArrayList<BackupMyAppInfo.ItemList>();
            for (int i = 0; i < allItemModels.size(); i++) {
                SectionListItem item = allItemModels.get(i);
                if (item.getType() == 0) {
                    AppItemModel model = (AppItemModel) item.getDataObject();
                    if (selectedItems.contains(model.applicationInfo.packageName)) {
                        BackupMyAppInfo.ItemList.Builder itemBuilder = new BackupMyAppInfo.ItemList.Builder();
                        itemBuilder.appName(model.appName);
                        itemBuilder.packageName(model.applicationInfo.packageName);
                        list.add(itemBuilder.build());
                    }
                }
            }
            builder.itemList(list);
            BackupMyAppInfo content = builder.build();
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "1.51.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this.getActivity(),
                    msgString,
                    "1.51.1",
                    new SharePreferenceUtil(this.getActivity()).getTelephone(),
                    new SharePreferenceUtil(this.getActivity()).getCity());
            // Unlike fetchServerAppInfo, this request shows its own dialog while the backup runs.
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    backuping = false;
                    try {
                        if ("0".equals(resultCode)) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_backup_app_success), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_backup_app_failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_backup_app_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles between all and none: with 5 apps and 5 selected it clears them all; with 3
            // of 5 selected it selects all 5.
            case R.id.btn_select_all:
                if (selectedItems.size() == countAppItems()) {//只统计应用行，不含section view
                    selectedItems.clear();
                } else {
                    selectedItems.clear();
                    for (int i = 0; i < allItemModels.size(); i++) {
                        if (allItemModels.get(i).getType() ==
                                0) {
                            AppItemModel appInfoModel =
                                    (AppItemModel) allItemModels.get(i).getDataObject();
                            selectedItems.add(appInfoModel.applicationInfo.packageName);
                        }
                    }
                }
                updateSelectAllText();
                listAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_my_backup:
                startActivity(new Intent(getActivity(), MyBackupAppListActivity.class));
                break;
            // The tag holds the adapter position. A row already at status 7 gets no second
            // removeTask; the manager's callbacks bring the new status back to the row.
            case R.id.btn_cancel:
                int pos = (Integer) view.getTag();
                SectionListItem item = allItemModels.get(pos);
                if (item.getType() != 1) {
                    AppItemModel m = (AppItemModel) item.getDataObject();
                    if (m.downloadTask.status != 7) {
                        downloadTaskManager.removeTask(m.applicationInfo.packageName);
                    }
                }
                break;
            // Pending includes the waiting rows, so equal sizes mean nothing is left to download,
            // and that includes the case where both lists are empty. Otherwise every pending row
            // goes to downloadOrInstall with autoInstall false, which starts downloads and leaves
            // rows that are already downloaded alone.
            case R.id.btn_total_update:
                if (waitForInstallItemModels.size() == pendingUpdateItemModels.size()) {
                    Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_have_no_app_to_update), Toast.LENGTH_SHORT).show();
                } else {
                    String networkState = Util.GetNetworkType(getActivity());
                    // The comparison uses the text that Util.GetNetworkType returns; any other
                    // network type asks for confirmation before downloading.
                    if (networkState.equals("WIFI")) {
                        for (int i = 0; i < pendingUpdateItemModels.size(); i++) {
                            downloadOrInstall(i, false);
                        }
                    } else {
                        AlertDialog.Builder builder = null;
                        // The constructor that takes a theme and AlertDialog.THEME_HOLO_LIGHT both
                        // need API 11, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                        } else {
                            builder = new AlertDialog.Builder(getActivity());
                        }
                        builder.setTitle(StringUtils.getString(R.string.dialog_tip));
                        builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                for (int i1 = 0; i1 < pendingUpdateItemModels.size(); i1++) {
                                    downloadOrInstall(i1, false);
                                }
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setMessage(StringUtils.getString(R.string.my_appcenter_under_mobiledata));
                        builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
                break;
            // The first press enters edit mode with every app preselected and relabels this
            // button; the second press sends the selection and leaves edit mode. An empty
            // selection only shows a toast and stays in edit mode.
            case R.id.btn_total_backup:
                if (!editMode) {
                    if (allItemModels.size() == 0) {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_have_no_app_to_backup), Toast.LENGTH_SHORT).show();
                    } else {
                        //选中所有
                        for (int i = 0; i < allItemModels.size(); i++) {
                            SectionListItem appItem = allItemModels.get(i);
                            if (appItem.getType() == 0) {
                                AppItemModel model = (AppItemModel) appItem.getDataObject();
                                selectedItems.add(model.applicationInfo.packageName);
                            }
                        }
                        editMode = true;
                        selectAllButton.setVisibility(View.VISIBLE);
                        updateSelectAllText();
                        listAdapter.notifyDataSetChanged();
                        totalBackupButton.setText(StringUtils.getString(R.string.my_appcenter_sure_to_backup));
                    }
                } else {//editable
                    if (selectedItems.size() == 0) {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.my_appcenter_have_no_app_to_backup), Toast.LENGTH_SHORT).show();
                    } else {
                        // While a backup is still running no second request is sent, but edit mode
                        // is left all the same.
                        if (!backuping) {
                            backupApps();
                        }
                        totalBackupButton.setText(StringUtils.getString(R.string.my_appcenter_total_backup));
                        selectAllButton.setVisibility(View.INVISIBLE);
                        selectedItems.clear();
                        listAdapter.notifyDataSetChanged();
                        editMode = false;
                    }
                }
                break;
            // downloadOrInstall indexes pendingUpdateItemModels with this adapter position; the
            // two match because pending rows fill the first positions of allItemModels.
            case R.id.btn_update:
                int i = (Integer) view.getTag();
                downloadOrInstall(i, true);
                break;
            // The tag is an adapter position; a header row is skipped, and a toast appears when
            // the package has no launcher activity.
            case R.id.btn_launch:
                int position = (Integer) view.getTag();
                SectionListItem appItem = allItemModels.get(position);
                if (appItem.getType() != 1) {
                    AppItemModel m = (AppItemModel) appItem.getDataObject();
                    boolean canopen = openApp(m.applicationInfo.packageName, getActivity());
                    if (!canopen) {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.cant_open_app), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Before installing, the package name inside the archive is checked against the
            // installed app. An APK that is missing, unreadable or for another package shows
            // apk_error and goes to downloadOrInstall with autoInstall true, which queues a new
            // download.
            case R.id.btn_install:
                int installPos = (Integer) view.getTag();
                SectionListItem installItem = allItemModels.get(installPos);
                AppItemModel installModel = (AppItemModel) installItem.getDataObject();
                AppDownloadTask task = installModel.downloadTask;
                PackageManager pm = getActivity().getPackageManager();
                PackageInfo pInfo = null;
                try {
                    pInfo = pm.getPackageArchiveInfo(task.downloadFile.getPath(),
                            0);
                } catch (Exception e) {
                }
                if (pInfo == null || !installModel.applicationInfo.packageName.equals(pInfo.packageName)) {
                    Toast.makeText(getActivity(), StringUtils.getString(R.string.apk_error), Toast.LENGTH_SHORT).show();
                    downloadOrInstall(installPos, true);
                    listAdapter.notifyDataSetChanged();
                } else {
                    try {
                        final Intent install = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", task.downloadFile);
                            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            install.setDataAndType(Uri.fromFile(task.downloadFile), "application/vnd.android.package-archive");
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(install);
                    } catch (Exception e) {
                        // If the installer cannot be started, the APK is deleted and the reference
                        // cleared, so a later downloadOrInstall call downloads it again.
                        task.downloadFile.delete();
                        task.downloadFile = null;
                        listAdapter.notifyDataSetChanged();
                    }
                }
        }
    }

    /**
     * Counts only type 0 rows, so the header is never counted against the selection.
     */
    private int countAppItems() {
        int count = 0;
        for (int i = 0; i < allItemModels.size(); i++) {
            if (allItemModels.get(i).getType() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The label switches to unselect-all when every app row is selected, and also when there are
     * no app rows and nothing is selected, since 0 equals 0.
     */
    private void updateSelectAllText() {
        if (selectedItems.size() == countAppItems()) {
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_unselect_all));
        } else {
            selectAllButton.setText(StringUtils.getString(R.string.my_appcenter_select_all));
        }
    }

    private boolean isSelected(String packageName) {
        return selectedItems.contains(packageName);
    }

    /**
     * position indexes pendingUpdateItemModels, not allItemModels. With no APK, the row's task
     * gets the package, the server download URL, the name and the autoInstall flag, and is queued.
     * With an APK and autoInstall true, it installs when the archive's package matches; with
     * autoInstall false an existing APK is left as it is.
     */
    private void downloadOrInstall(int position, boolean autoInstall) {
        SectionListItem item = pendingUpdateItemModels.get(position);
        if (item.getType() == 0) {
            AppItemModel m = (AppItemModel) item.getDataObject();
            if (m.downloadTask.downloadFile == null) {//开始下载
                // The URL comes from serverAppInfoModels, so this path requires the package to
                // have server data.
                m.downloadTask.packageName = m.applicationInfo.packageName;
                m.downloadTask.downLoadUrl =
                        this.serverAppInfoModels.get(m.applicationInfo.packageName).downloadUrl;
                m.downloadTask.appName = m.appName;
                m.downloadTask.autoInstall = autoInstall;
                // Skips queuing when the manager already handles this package, so one package
                // never gets two tasks from here.
                if (downloadTaskManager.getAppDownloadTask(m.downloadTask.packageName) == null) {
                    downloadTaskManager.addDownloadTask(m.downloadTask);
                }
            } else {
                if (autoInstall) {
                    PackageManager pm = getActivity().getPackageManager();
                    PackageInfo pInfo = null;
                    try {
                        pInfo = pm.getPackageArchiveInfo(m.downloadTask.downloadFile.getPath(),
                                0);
                    } catch (Exception e) {

                    }
                    // A missing, unreadable or foreign APK is replaced by a new download, queued
                    // without the duplicate check used above.
                    if (pInfo == null || !m.applicationInfo.packageName.equals(pInfo.packageName)) {//下载失败
                        m.downloadTask.packageName = m.applicationInfo.packageName;
                        m.downloadTask.downLoadUrl =
                                this.serverAppInfoModels.get(m.applicationInfo.packageName).downloadUrl;
                        m.downloadTask.appName = m.appName;
                        m.downloadTask.autoInstall = autoInstall;
                        downloadTaskManager.addDownloadTask(m.downloadTask);
                    } else {
                        // The same URI rule as the install button: FileProvider from Android N
                        // onward, a plain file URI before that.
                        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", m.downloadTask.downloadFile)
                                : Uri.fromFile(m.downloadTask.downloadFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Scans every launcher activity on the device and starts the first one that belongs to the
     * package; returns false when the package has none. NEW_TASK allows starting from any Context,
     * and RESET_TASK_IF_NEEDED brings the app's existing task forward the way a launcher tap
     * would.
     */
    public boolean openApp(String packageName, Context context) {
        boolean hasActivity = false;
        PackageManager packageManager = context.getPackageManager();
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0);
        Iterator<ResolveInfo> iter = resolveinfoList.iterator();
        while (iter.hasNext()) {
            ResolveInfo info = iter.next();
            String pkgName = info.activityInfo.packageName;
            if (pkgName.equals(packageName)) {
                String className = info.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(pkgName, className);
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                hasActivity = true;
                break;
            }
        }
        return hasActivity;
    }

    /**
     * Scans allItemModels in order and returns the model of the first app row with this package,
     * or null when the app is not listed, for example a download for an app not shown in this
     * list.
     */
    private AppItemModel findItemByPackage(String packageName) {
        for (int i = 0; i < allItemModels.size(); i++) {
            SectionListItem item = allItemModels.get(i);
            if (item.getType() != 1) {
                AppItemModel dataObject = (AppItemModel) item.getDataObject();
                if (dataObject.applicationInfo.packageName.equals(packageName)) {
                    return dataObject;
                }
            }
        }
        return null;
    }

    /**
     * Copies the finished task's status and file onto the listed row, then redraws the list on the
     * UI thread; the manager's running count is refreshed for every success, even when the app is
     * not listed.
     */
    @Override
    public void onSuccess(AppDownloadTask task) {
        downloadTaskManager.notifiDownloadingCountChanged();
        if (task != null) {
            AppItemModel model = findItemByPackage(task.packageName);
            if (model != null && model.downloadTask != null) {
                model.downloadTask.status = task.status;
                model.downloadTask.downloadFile = task.downloadFile;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Called on each progress step. It refreshes only the affected row through updateItemData
     * rather than the whole list, and unlike the other callbacks it does not call
     * notifiDownloadingCountChanged.
     */
    @Override
    public void onProgress(final AppDownloadTask task, int progress, long downloadedSize) {
        if (task != null) {
            AppItemModel model = findItemByPackage(task.packageName);
            if (model != null && model.downloadTask != null) {
                model.downloadTask.status = task.status;
                model.downloadTask.appTotalSize = task.appTotalSize;
                model.downloadTask.downloadedPecentage = task.downloadedPecentage;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listAdapter != null) {
                                listAdapter.updateItemData(task.packageName);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Failure, cancelling, cancelled and started all end in refreshItemStatus; every one except
     * onCanceling also refreshes the manager's running count first.
     */
    @Override
    public void onFailure(AppDownloadTask task, String errorMessage) {
        downloadTaskManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    @Override
    public void onCanceling(AppDownloadTask task) {
        refreshItemStatus(task);
    }

    @Override
    public void onCanceled(AppDownloadTask task) {
        downloadTaskManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    /**
     * Copies only the status onto the row and then redraws the whole list on the UI thread;
     * listAdapter may still be null before the first refreshList, hence the check.
     */
    private void refreshItemStatus(AppDownloadTask task) {
        if (task != null) {
            AppItemModel model = findItemByPackage(task.packageName);
            if (model != null && model.downloadTask != null) {
                model.downloadTask.status = task.status;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStarted(AppDownloadTask task) {
        downloadTaskManager.notifiDownloadingCountChanged();
        refreshItemStatus(task);
    }

    /**
     * A row tap toggles its selection even outside edit mode, though the checkbox is only shown in
     * edit mode; a header tap changes nothing but still updates the select-all label.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SectionListItem item = allItemModels.get(position);
        if (item.getType() == 0) {
            AppItemModel model = (com.jx.cmcc.ict.ibelieve.fragment.mine.MyAppFragment.AppItemModel) item.getDataObject();
            if (isSelected(model.applicationInfo.packageName)) {
                selectedItems.remove(model.applicationInfo.packageName);
            } else {
                selectedItems.add(model.applicationInfo.packageName);
            }
            listAdapter.notifyDataSetChanged();
        }
        updateSelectAllText();
    }

    /**
     * One entry of the server reply. versionCode stays a string and is compared with the local
     * code through AppInfoModel.shouldUpdateByVersionCode.
     */
    class ServerAppInfo {
        public String packageName;
        public String versionCode;
        public String downloadUrl;
    }

    /**
     * Row data for one app, built in loadApps. Each model starts with its own AppDownloadTask,
     * which refreshList replaces with the manager's task whenever the manager holds one for the
     * package.
     */
    class AppItemModel {
        public int versionCode;
        public String appName;
        public String versionName;
        public ApplicationInfo applicationInfo;
        public Drawable appIcon;
        public String sortKey;
        public AppDownloadTask downloadTask = new AppDownloadTask();

    }
}
