/*
 * Shows the photos in the user's cloud space as a list and lets the user select several to
 * download or delete, or open a family-album share page. Each onResume asks the cloud SDK for a
 * directory listing, keeps only photo nodes in photoNodes, and posts the result to messageHandler,
 * which switches between the loading, list and empty views. The list's modal multi-choice action
 * mode tracks checked rows in selectedNodes and raises the bottom operation bar. Download and
 * delete go through SpacePhotoHelper, whose callbacks drive the bottom state bar through
 * setBottomViewState; a finished delete reloads the list.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.SharePhotoWebView;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SpaceNewPhotoAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MCloudPhotoFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间首页相册展示和管理相关的逻辑处理
 * 包含相册列表展示、相册上传下载、相册删除、相册分享逻辑的处理
 *
 */
public class SpaceNewPhotoActivity extends AppCompatActivity implements View.OnClickListener, SpacePhotoHelper.OnDeletePhotoCallback,SpacePhotoHelper.OnDownloadPhotosCallback,MCloudPhotoFragment.OnMCloudPhotoSelectClickListener{
    /**
     * Built over the photoNodes list object itself, so loadPhotos refilling that list changes what
     * the adapter shows once notifyDataSetChanged runs. Its state is 1 while the action mode is
     * open and 0 otherwise.
     */
    private SpaceNewPhotoAdapter photoAdapter;

    private DisplayMetrics displayMetrics;
    private TextView titleView;
    private RelativeLayout backButton;
    private ActionBar actionBar;
    /**
     * Set by setupActionMode when the list opens its action mode, so the download and delete
     * buttons can close selection mode before their progress display starts.
     */
    private ActionMode actionMode;

    /**
     * Values for Message.what, read by messageHandler.
     */
    private static final int MSG_LOAD_PHOTOS = 1;//加载照片列表
    private static final int MSG_DELETE_RESULT = 2;//删除照片
    private static final int MSG_RESERVED = 3;
    private static final int MSG_SHARE_RESULT = 9;//分享照片
    private static final int MSG_SHARE_DIALOG_DISMISS = 10;//分享照片弹窗

    private static final String TAG = "SpaceNewPhotoActivity";
    /**
     * True when every loaded photo is checked; it decides whether the select-all control checks
     * all rows or clears them, and which label it shows.
     */
    private boolean allSelected = false;

    private LinearLayout picOperateLayout;
    /**
     * 60dp in pixels; at a density of 2.0 this is 120px. Each bottom bar is either at translation
     * 0 or lowered by exactly this amount, and setBottomViewState tests for those two exact
     * values.
     */
    private float bottomOffset;

    private TextView downloadButton;
    private TextView deleteButton;
    private LinearLayout picStateLayout;
    private TextView stateText;
    private TextView picCountText;
    private TextView uploadActionText;
    private TextView shareText;
    private TextView multiChoiceText;
    private Button uploadButton;

    /**
     * Target states for setBottomViewState: HIDE brings back the state bar with the upload action,
     * SELECT raises the operation bar, PROGRESS shows the progress bar in the state bar.
     */
    private static final int STATE_HIDE = 0;
    private static final int STATE_SELECT = 1;
    private static final int STATE_PROGRESS = 2;

    private SharePreferenceUtil prefs;
    private MultiChoiceCallback multiChoiceCallback;
    /**
     * Only photo-type nodes from the last listing, in listing order, so list position i is
     * photoNodes.get(i).
     */
    private ArrayList<McloudFileNode> photoNodes = new ArrayList<>();
    private RelativeLayout noPhotoLayout;
    private RelativeLayout progressLayout;
    private Dialog loadingDialog;
    private ProgressBar progressBar;
    /**
     * Rebuilt by collectSelectedNodes from the list's checked positions. The download callbacks
     * read its size for the "n/total" text after the action mode has closed.
     */
    private ArrayList<McloudFileNode> selectedNodes = new ArrayList<>();
    private ListView photoList;

    /**
     * Runs on the main thread, so the SDK listener can post load results here and all view changes
     * happen on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_PHOTOS:
                    // An empty result, including one where the SDK returned no nodes and the list
                    // was empty before, shows the empty layout instead of the list.
                    if (photoNodes.size() > 0) {
                        multiChoiceText.setVisibility(android.view.View.VISIBLE);
                        // The share control is shown only when the stored value equals "0";
                        // otherwise it keeps its layout visibility.
                        if (prefs.getYwState().equals("0")) {
                            shareText.setVisibility(android.view.View.VISIBLE);
                        }
                        photoAdapter.notifyDataSetChanged();
                        // Hands the same list object to the helper, so a position from this list's
                        // item click indexes the helper's previewPhotos.
                        SpacePhotoHelper.getInstance().previewPhotos = photoNodes;
                        showPhotoList();
                    } else {
                        showEmptyView();

                    }
                    break;
                case MSG_DELETE_RESULT:
                    // An eventCode of "0" counts as success; on success the list is reloaded to
                    // drop the deleted photos, on any other code it is left as is.
                    if ("0".equals(msg.getData().getString("eventCode"))) {
                        Toast.makeText(SpaceNewPhotoActivity.this, StringUtils.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                        loadPhotos();
                    } else {
                        Toast.makeText(SpaceNewPhotoActivity.this, StringUtils.getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_SHARE_RESULT:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AlertDialog.Builder shareResultBuilder = new AlertDialog.Builder(SpaceNewPhotoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    shareResultBuilder.setTitle(StringUtils.getString(R.string.hint));
                    shareResultBuilder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The loading dialog is dismissed before the result dialog so the two never
                    // show together; eventCode "0" picks the success text.
                    if ("0".equals(msg.getData().getString("eventCode"))) {
                        shareResultBuilder.setMessage(StringUtils.getString(R.string.photo_share_success));
                    } else {
                        shareResultBuilder.setMessage(StringUtils.getString(R.string.photo_share_failed));
                    }
                    shareResultBuilder.show();
                    break;
                case MSG_SHARE_DIALOG_DISMISS:
                    // A successful code only closes the loading dialog; any other code, or a
                    // missing one, shows the failure dialog.
                    if ("0".equals(msg.getData().getString("eventCode"))) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SpaceNewPhotoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle(StringUtils.getString(R.string.hint));
                        builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage(StringUtils.getString(R.string.photo_share_failed));
                        builder.show();
                    }

                    break;
                case MSG_RESERVED:

                    break;

            }
        }
    };

    /**
     * The action bar layout is set before initViews, and both run before onResume, so the
     * handler's share and multi-choice views exist before the first load result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SharePreferenceUtil(this);
        setContentView(R.layout.activity_space_new_photo);
        setActionBarLayout(R.layout.layout_actionbar_space_photo);
        initViews();
        SpacePhotoHelper.getInstance().login(this);
    }

    /**
     * 初始化视图控件，包括图片显示列表、滚动操作视图、底部视图
     */
    private void initViews() {
        displayMetrics = getResources().getDisplayMetrics();
        photoList = (ListView) findViewById(R.id.photo_list);
        // The adapter also receives the ListView.
        photoAdapter = new SpaceNewPhotoAdapter(this, photoNodes, photoList);
        photoList.setAdapter(photoAdapter);
        multiChoiceCallback = new MultiChoiceCallback();
        // In this mode a long press, or checking an item in code, opens the action mode handled by
        // multiChoiceCallback, while a plain click still reaches the item click listener below.
        photoList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        photoList.setMultiChoiceModeListener(multiChoiceCallback);
        photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed is an index into photoNodes, since the list has no header
                // rows.
                startActivity(new Intent().setClass(SpaceNewPhotoActivity.this, SpaceNewPhotoGalleryActivity.class).putExtra("PHOTO_POSITION", position));
            }
        });
        noPhotoLayout = (RelativeLayout) findViewById(R.id.noPhotoLayout);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        picOperateLayout = (LinearLayout) findViewById(R.id.pic_operate_layout);
        // The operation bar starts lowered by bottomOffset, so it stays out of view until
        // selection mode raises it.
        bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
        picOperateLayout.setTranslationY(bottomOffset);
        downloadButton = (TextView) findViewById(R.id.tv_download_pic);
        deleteButton = (TextView) findViewById(R.id.tv_delete_pic);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pic_progress);
        picStateLayout = (LinearLayout) findViewById(R.id.pic_state_layout);
        uploadActionText = (TextView) findViewById(R.id.tv_action);
        uploadActionText.setText("\u4e0a\u4f20\u56fe\u7247");
        uploadActionText.setOnClickListener(this);

        stateText = (TextView) findViewById(R.id.tv_state);
        picCountText = (TextView) findViewById(R.id.tv_pic_count);
        uploadButton = (Button) findViewById(R.id.btn_no_photo_upload);
        uploadButton.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_no_photo_upload:
                startActivity(new Intent().setClass(this, SpacePhotoVedioActivity.class));
                break;
            case R.id.tv_action_multi_choice:
                // Enters selection only when the adapter is in its normal state 0, so a second tap
                // while selecting does nothing.
                if (photoAdapter.getState() == 0) {
                    enterMultiChoiceMode();
                }
                break;
            case R.id.tv_action_share:
                // The base address comes from ServerUrl with a fallback, and the authinfo query
                // value from SpacePhotoHelper.ASEEncoder(); the result opens in SharePhotoWebView.
                String shareUrl = ServerUrl.get("photoshare.url", "http://photo-share.example/") + "yuntvwap/yuntv/outlg.jsp?authinfo=" + SpacePhotoHelper.ASEEncoder();
                Bundle shareExtras = new Bundle();
                shareExtras.putString("url", shareUrl);
                shareExtras.putString("title", StringUtils.getString(R.string.cloud_phone_family));
                Intent shareIntent = new Intent();
                shareIntent.putExtras(shareExtras);
                shareIntent.setClass(this, SharePhotoWebView.class);
                startActivity(shareIntent);
                break;
            case R.id.tv_download_pic:
                // With nothing selected only a toast is shown. Otherwise the helper starts
                // downloading, the action mode closes, the counter starts at "0/total" and the
                // bottom bar switches to its progress display.
                if (selectedNodes.size() > 0) {
                    SpacePhotoHelper.getInstance().downloadPhotos(selectedNodes, this);
                    // Closing the action mode also runs onDestroyActionMode, which starts the HIDE
                    // animation before PROGRESS is requested below.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    stateText.setText("\u4e0b\u8f7d\u4e2d");
                    picCountText.setText("0/" + selectedNodes.size());
                    setBottomViewState(STATE_PROGRESS, 0);
                } else {
                    Toast.makeText(this, StringUtils.getString(R.string.plz_down_photo), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_delete_pic:
                if (selectedNodes.size() > 0) {
                    // Same flow as download but with no counter; the helper reports back through
                    // onDeleteSuccess or onDeleteFail.
                    SpacePhotoHelper.getInstance().detelePhotos(selectedNodes, this);
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    stateText.setText("\u5220\u9664\u4e2d");
                    setBottomViewState(STATE_PROGRESS, 0);
                } else {
                    Toast.makeText(this, StringUtils.getString(R.string.plz_delete_photo), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_action:
                // Same destination as the empty-view upload button.
                startActivity(new Intent().setClass(this, SpacePhotoVedioActivity.class));
            default:
                break;

        }
    }


    @Override
    public void onMCloudPhotoSelectClickListener(List<MCloudPhotoInfo> photoList) {

    }

    /**
     * 从云空间获取照片列表
     */
    private void loadPhotos() {
        // The listener below may be called on the SDK's own thread, so it only updates photoNodes
        // and posts MSG_LOAD_PHOTOS; all view work waits for the handler.
        McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {

            @Override
            public int onMcloudFileEvent(Object operator, McloudOperation operation, McloudEvent event, McloudParam param, McloudFileNode[] nodes) {
                Message msg = new Message();
                Log.d(TAG, "event " + event);
                // When nodes is null the previous contents stay, and the handler shows whatever
                // photoNodes already holds.
                if (nodes != null) {
                    photoNodes.clear();
                    for (McloudFileNode node : nodes) {
                        Log.d(TAG, "node:" + node);
                        // Nodes of other types, such as folders or videos, are dropped, keeping
                        // list positions aligned with photos only.
                        if (node.type.equals(McloudFileNode.Type.photo)) {
                            photoNodes.add(node);
                        }
                    }

                }

                msg.what = MSG_LOAD_PHOTOS;
                messageHandler.sendMessage(msg);
                return 0;
            }
        };

        // Lists the directory "" sorted by name.
        McloudOperation oper = fileApi.listDir(this, listener, "", 1, 1000, McloudFileNode.Order.name, McloudFileNode.SyncType.autoSync);
        oper.exec();
        // Called after exec; because the result reaches the views only through the handler, the
        // loading view is already showing when the list or empty view replaces it.
        showLoading();
    }

    private void showLoading() {
        photoList.setVisibility(android.view.View.GONE);
        noPhotoLayout.setVisibility(android.view.View.GONE);
        progressLayout.setVisibility(android.view.View.VISIBLE);
    }

    private void showPhotoList() {
        photoList.setVisibility(android.view.View.VISIBLE);
        noPhotoLayout.setVisibility(android.view.View.GONE);
        progressLayout.setVisibility(android.view.View.GONE);
    }

    private void showEmptyView() {
        photoList.setVisibility(android.view.View.GONE);
        noPhotoLayout.setVisibility(android.view.View.VISIBLE);
        progressLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the gallery, upload or share screens
        // return.
        loadPhotos();
    }

    /**
     * 进入相册多选
     */
    private void enterMultiChoiceMode() {
        // Checking row 0 in modal multi-choice mode makes the ListView open the action mode;
        // clearChoices then unchecks it, so selection starts open with nothing checked.
        photoList.setItemChecked(0, true);
        photoList.clearChoices();
        collectSelectedNodes();
        multiChoiceCallback.onSelectionUpdated();
    }

    /**
     * 设置ActionBar布局
     *
     * @param layout
     */
    public void setActionBarLayout(int layout) {
        // Without a support action bar none of the header views are found, and shareText and
        // multiChoiceText stay null.
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("");
            //将actionbar的返回按钮图标置为空
            actionBar.setDisplayShowHomeEnabled(false);
            //设置actionbar自定义布局
            actionBar.setDisplayShowCustomEnabled(true);
            //设置actionbar的图标是否可点击
            actionBar.setDisplayHomeAsUpEnabled(false);
            //隐藏actionbar自带的标题
            actionBar.setDisplayShowTitleEnabled(false);
            //获取自定义的布局
            View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v, layoutParams);
            //初始化自定义布局上的控件
            backButton = (RelativeLayout) v.findViewById(R.id.btn_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            titleView = (TextView) v.findViewById(R.id.titleName);
            titleView.setText(StringUtils.getString(R.string.picture));
            //初始化分享控件
            shareText = (TextView) v.findViewById(R.id.tv_action_share);
            //初始化多选控件
            multiChoiceText = (TextView) v.findViewById(R.id.tv_action_multi_choice);

            // The family-album share entry is turned on only when the stored value equals "0", the
            // same test messageHandler applies after loading.
            if (prefs.getYwState().equals("0")) {
                shareText.setVisibility(android.view.View.VISIBLE);
                shareText.setText("\u5bb6\u5ead\u76f8\u518c");
                shareText.setEnabled(true);
            }
            shareText.setOnClickListener(this);
            multiChoiceText.setOnClickListener(this);
        }
    }


    /**
     * 全选相册
     */
    public void selectedAll() {
        // Each setItemChecked call with the action mode open also reaches
        // onItemCheckedStateChanged, which rebuilds selectedNodes each time.
        for (int i = 0; i < photoAdapter.getCount(); i++) {
            photoList.setItemChecked(i, true);
        }
        multiChoiceCallback.onSelectionUpdated();
    }

    /**
     * 全不选相册
     */
    public void unSelectedAll() {
        // clearChoices unchecks all rows without any per-item callback; unchecking row 0
        // afterwards with the action mode open still reaches onItemCheckedStateChanged, which
        // refreshes selectedNodes and the select-all label.
        photoList.clearChoices();
        photoList.setItemChecked(0, false);
        multiChoiceCallback.onSelectionUpdated();
    }


    /**
     * Handles the list's action mode: opening it puts the adapter in state 1 and raises the
     * operation bar, each check change updates selectedNodes and the select-all label, and closing
     * it returns the adapter to state 0 and restores the state bar.
     */
    class MultiChoiceCallback implements AbsListView.MultiChoiceModeListener {


        private int initialState = 0;
        private TextView cancelText;
        private TextView selectedCountText;
        private TextView selectAllText;
        private TextView shareActionText;
        private View actionView;

        private MultiChoiceCallback() {

        }

        public void onSelectionUpdated() {

        }

        /**
         * 初始化多选控件，即显示删除、全选和取消控件
         *
         * @param dialog
         * @param menu
         */
        public void setupActionMode(final ActionMode dialog, Menu menu) {
            // The custom view is inflated once and reused by later action modes, but its child
            // views are looked up and their listeners set again each time.
            if (actionView == null) {
                actionView = LayoutInflater.from(SpaceNewPhotoActivity.this).inflate(R.layout.list_multi_select_actionbar, null);
            }
            dialog.setCustomView(actionView);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            selectedCountText = (TextView) actionView.findViewById(R.id.picsSelected);
            cancelText = (TextView) actionView.findViewById(R.id.tv_action_cancel);
            selectAllText = (TextView) actionView.findViewById(R.id.tv_select_all);
            shareActionText = (TextView) actionView.findViewById(R.id.tv_action_share);

            // The share entry in the selection bar is hidden unless the stored value is "0",
            // matching the header share control.
            if (!prefs.getYwState().equals("0")) {
                shareActionText.setVisibility(View.GONE);
            }
            selectAllText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Toggles between checking every row and clearing them, with the flag and the
                    // label changed together so the next tap does the opposite.
                    if (!allSelected) {
                        allSelected = true;
                        selectAllText.setText("\u5168\u4e0d\u9009");
                        selectedAll();
                    } else {
                        unSelectedAll();
                        allSelected = false;
                        selectAllText.setText("\u5168\u9009");
                    }

                }
            });

            shareActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ServerUrl.get("photoshare.url", "http://photo-share.example/") + "yuntvwap/yuntv/outlg.jsp?authinfo=" + SpacePhotoHelper.ASEEncoder();
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    b.putString("title", StringUtils.getString(R.string.cloud_phone_family));
                    Intent i = new Intent();
                    i.putExtras(b);
                    i.setClass(SpaceNewPhotoActivity.this, SharePhotoWebView.class);
                    startActivity(i);
                }
            });
            // Kept so the download and delete buttons can close this mode.
            actionMode = dialog;
            cancelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.finish();
                }
            });
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // State 1 marks selection mode for the adapter and keeps the multi-choice control from
            // starting another one.
            photoAdapter.setState(1);
            setBottomViewState(STATE_SELECT, 0);
            setupActionMode(mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both for the cancel control and when download or delete finish the mode; the
            // ListView clears its own checks afterwards, but selectedNodes keeps its contents.
            photoAdapter.setState(0);
            setBottomViewState(STATE_HIDE, 0);
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked) {
            // mode.invalidate makes the framework call onPrepareActionMode again, and the adapter
            // refresh redraws rows with their new check state.
            onSelectionUpdated();
            mode.invalidate();
            photoAdapter.notifyDataSetChanged();
            collectSelectedNodes();
            // Equal sizes mean every photo is checked, for example 5 of 5, so the control switches
            // to "select none"; 4 of 5 switches it back.
            if (selectedNodes.size() == photoNodes.size()) {
                allSelected = true;
                selectAllText.setText("\u5168\u4e0d\u9009");
            } else {
                selectAllText.setText("\u5168\u9009");
                allSelected = false;
            }
        }

    }

    @Override
    public void onDeleteSuccess() {
        // Posted to the UI thread so the view changes happen on the main thread whichever thread
        // the helper calls back from. The bar goes back to normal after a 1000 ms delay, while the
        // list reload starts at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateText.setText("\u5220\u9664\u6210\u529f");
                progressBar.setVisibility(android.view.View.INVISIBLE);
                setBottomViewState(STATE_HIDE, 1000);
                loadPhotos();
            }
        });
    }

    /**
     * Moves the two bottom bars with 200 ms translation animations. Each branch acts only when a
     * bar sits exactly at 0 or at bottomOffset, so a call made while a bar is mid-animation skips
     * that move. Texts are reset either in an end listener or before the animation, so the bar
     * comes back up clean.
     */
    public synchronized void setBottomViewState(int state, long delay) {

        switch (state) {
            case STATE_SELECT:
                // Lowers the state bar, then in its end listener clears its texts and raises the
                // operation bar if it is still lowered. If the state bar is already down, nothing
                // moves.
                if (picStateLayout.getTranslationY() == 0) {
                    picStateLayout.animate().translationYBy(bottomOffset).setDuration(200).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            uploadActionText.setVisibility(android.view.View.VISIBLE);
                            progressBar.setVisibility(android.view.View.GONE);
                            stateText.setText("");
                            picCountText.setText("");
                            // With the state bar at 0 and the operation bar lowered, as when
                            // selection opens, this raises the operation bar in place of the state
                            // bar.
                            if (picOperateLayout.getTranslationY() == bottomOffset) {
                                picOperateLayout.animate().translationYBy(-bottomOffset).setDuration(200).setListener(null).start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                break;
            case STATE_HIDE:
                // 状态栏显示中：先收起并重置，再重新弹出
                if (picStateLayout.getTranslationY() == 0) {
                    // The delay holds the result message, such as a finished delete, on screen
                    // before the bar drops and returns with the upload action.
                    picStateLayout.animate().translationYBy(bottomOffset).setDuration(200).setStartDelay(delay).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            uploadActionText.setVisibility(android.view.View.VISIBLE);
                            progressBar.setVisibility(android.view.View.GONE);
                            stateText.setText("");
                            picCountText.setText("");
                            if (picStateLayout.getTranslationY() == bottomOffset) {
                                picStateLayout.animate().translationYBy(-bottomOffset).setDuration(200).setListener(null).start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                    break;
                }
                // Reached only when the state bar is already lowered; if the operation bar is up,
                // as when selection ends, it drops and the state bar rises after it.
                if (picOperateLayout.getTranslationY() == 0) {
                    stateText.setText("");
                    picCountText.setText("");
                    uploadActionText.setVisibility(android.view.View.VISIBLE);
                    progressBar.setVisibility(android.view.View.GONE);
                    picOperateLayout.animate().translationYBy(bottomOffset).setDuration(200).setStartDelay(delay).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Brings the state bar back only if it is fully lowered, so a bar
                            // already moving is left alone.
                            if (picStateLayout.getTranslationY() == bottomOffset) {
                                picStateLayout.animate().translationYBy(-bottomOffset).setListener(null).setDuration(200).start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                break;
            case STATE_PROGRESS:
                // The upload action is swapped for the progress bar at once, before any movement.
                uploadActionText.setVisibility(android.view.View.GONE);
                progressBar.setVisibility(android.view.View.VISIBLE);
                // Starts a property animation with no property changes and a very long duration on
                // the progress bar.
                progressBar.animate().setDuration(Integer.MAX_VALUE).start();
                // If the state bar is showing, it is lowered and raised again so the progress
                // display slides in; if it is still lowered from a HIDE call, that call's end
                // listener raises it.
                if (picStateLayout.getTranslationY() == 0) {
                    picStateLayout.animate().translationYBy(bottomOffset).setDuration(200).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (picStateLayout.getTranslationY() == bottomOffset) {
                                picStateLayout.animate().translationYBy(-bottomOffset).setDuration(200).setListener(null).start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDeleteFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateText.setText("\u5220\u9664\u5931\u8d25");
                progressBar.setVisibility(android.view.View.INVISIBLE);
                setBottomViewState(STATE_HIDE, 1000);
            }
        });
    }

    
    @Override
    public void onDownloadSuccess(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // position is zero-based; with 3 selected photos, position 1 shows "2/3".
                picCountText.setText(position+1+"/"+selectedNodes.size());

                // Only the last index, here 2 of 3, reports completion and returns the bar to
                // normal after 1000 ms; earlier ones only move the counter.
                if (position == selectedNodes.size() - 1) {
                    stateText.setText("\u4e0b\u8f7d\u5b8c\u6210");
                    progressBar.setVisibility(android.view.View.INVISIBLE);
                    setBottomViewState(STATE_HIDE, 1000);
                }

            }
        });

    }

    @Override
    public void onDownloadProgress(int progress, int position) {

    }

    @Override
    public void onDownloadFail(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any single failure shows its counter and the failure text and returns the bar to
                // normal after 1000 ms.
                picCountText.setText(position+1+"/"+selectedNodes.size());
                stateText.setText("\u4e0b\u8f7d\u5931\u8d25");
                progressBar.setVisibility(android.view.View.INVISIBLE);
                setBottomViewState(STATE_HIDE, 1000);
            }
        });

    }

    void collectSelectedNodes() {
        // Reads checked positions as indexes into photoNodes, which holds only while the adapter
        // shows photoNodes in order with no header rows.
        selectedNodes.clear();
        for (int i = 0; i < photoNodes.size(); i++) {
            if (photoList.isItemChecked(i)) {
                selectedNodes.add(photoNodes.get(i));
            }
        }
    }
}
