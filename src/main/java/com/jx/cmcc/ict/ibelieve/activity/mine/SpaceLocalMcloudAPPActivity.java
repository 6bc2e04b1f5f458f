/*
 * Shows two swipeable pages: installed non-system apps, which can be ticked and uploaded as APK
 * files to a cloud folder, and the APKs in that folder, which can be deleted or downloaded to
 * /sdcard and handed to the package installer. The listing, transfer and delete callbacks of the
 * cloud SDK post Message objects to one shared handler, which updates progress bars, toasts and
 * lists and starts each next transfer. Order matters: the SDK is initialised before login, and the
 * first root listing (dir 0) must find or create the folder node appDirNode, because later
 * listing, backup and the post-delete reload use its id. Transfers run one file at a time, with
 * transPosition and fileSizes tracking the current file.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.AppLocalAppAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.mine.AppMCloudAppAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.mine.MyPagerAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.AppLocalMcloudModel;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudAppInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpaceLocalMcloudAPPActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Message codes read by handler; MSG_SHOW_DIALOG carries a showdialogflag equal to the dir
     * argument of loadCloudApps, the PUT codes drive a backup run and the GET codes drive a
     * restore run.
     */
    private static final int MSG_SHOW_DIALOG = 1;                                                                  //显示加载中的菊花以及显示列表数据                                                                          
    private static final int MSG_START_PUT_FILE = 2;
    private static final int MSG_PUT_PROGRESS = 3;
    private static final int MSG_PUT_FILE_DONE = 4;
    private static final int MSG_TRANS_ERROR = 5;
    private static final int MSG_DELETE_DONE = 6;
    private static final int MSG_START_GET_APP = 7;
    private static final int MSG_GET_PROGRESS = 8;
    private static final int MSG_GET_FILE_DONE = 9;
    private final static String TAG = "SpaceLocalMcloudAPPActivity";
	
	private SharePreferenceUtil prefs;
	/**
	 * The application object, holding the login flag and cloud token that onCreate and ssoLogin
	 * read and write.
	 */
	private Global global;
	
	/**
	 * Both are set by startBackup or GetAPPToInstall before their first message is posted; the
	 * handler reads these fields for every chained putFile or getFile, so all files of one run
	 * report to the same listener.
	 */
	private McloudTransListener transListener;
	private McloudTransApi transApi;
	/**
	 * 当前上下文
	 */
	private Context context;
	/***
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回按钮
	 */
	private RelativeLayout backLayout;
	/**
	 * 设置按钮
	 */
	private ImageView settingButton;
	/**
	 * 本地全选按钮
	 */
	private Button localSelectAllButton;
	/**
	 * 本地备份按钮
	 */
	private Button localBackupButton;
	/**
	 * 云端删除按钮
	 */
	private Button mcloudDeleteButton;
	/**
	 * 云端恢复按钮
	 */
	private Button mcloudRecoverButton;
	/**
	 * 云端全选按钮
	 */
	private Button mcloudSelectAllButton;
	/***
	 * 本地指示器
	 */
	private ImageView localSelectIndicator;
	/***
	 * 云端指示器
	 */
	private ImageView mcloudSelectIndicator;
	/**
	 * 底部按钮布局
	 */
	private LinearLayout bottomLayout;
	/**
	 * 云端无应用时显示的图片
	 */
	private ImageView noAppImage;
	/**
	 * 本地备份进度条
	 */
	private ProgressBar localProgressBar;
	/**
	 * 云端恢复进度条
	 */
	private ProgressBar mcloudProgressBar;
	/***
	 * 正在加载
	 */
	private Dialog loadingDialog;

	/**
	 * 本地列表--全部
	 */
	private ListView localListView;
	/**
	 * 云端列表-恢复区
	 */
	private ListView mcloudListView;
    /**
     * 本地适配器
     */
	private AppLocalAppAdapter localAdapter;
    /***
     * 云端适配器
     */
	private AppMCloudAppAdapter mcloudAdapter;
	
	/**
	 * Holds two pages: index 0 is the local app list and index 1 is the cloud folder list,
	 * matching currentPage and the tab clicks in onClick.
	 */
	private ViewPager viewPager = null;
	/**
	 * 存放切换页面的集合
	 */
	private List<View> pageViews = null;
    /**
     * 当前页面的index值
     */
	private int currentPage = 0;
	/**
	 *	本地APP名称数组
	 */
	private List<AppLocalMcloudModel> localApps = new ArrayList<AppLocalMcloudModel>();
	/**
	 *	本地选中APP名称数组
	 */
	private List<AppLocalMcloudModel> selectedLocalApps = new ArrayList<AppLocalMcloudModel>();
	/**
	 *	云端APP名称数组
	 */
	private List<MCloudAppInfo> mcloudApps = new ArrayList<MCloudAppInfo>();
	/**
	 *	云端选中APP名称数组
	 */
	private List<MCloudAppInfo> selectedMcloudApps = new ArrayList<MCloudAppInfo>();
	
	/**
	 * Byte sizes of the files queued in the current run, in the same order as the selected list; a
	 * progress event divides bytes done by the entry at transPosition.
	 */
	private List<Long> fileSizes = new ArrayList<Long>();
	/**
	 * Cloud folder whose name equals the phone_app string; null until a root listing or
	 * createAppDir finds it, and used as the upload target and as the path prefix for cloud
	 * listings.
	 */
	private McloudFileNode appDirNode = null;
	/**
	 * Index of the file now in transit in both the selected list and fileSizes; reset to 0 when a
	 * run starts and advanced by the success callback before the handler reads file_position.
	 */
	private int transPosition = 0;

	@SuppressLint({ "HandlerLeak", "SdCardPath" })
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case MSG_SHOW_DIALOG:
            	// The flag is the dir of the listing that produced this message: 0 for the root
            	// lookup, 1 for the app folder contents.
            	switch(msg.getData().getInt("showdialogflag")){
                case 0:                                                    //用于显示备份到云端dialog之前，得到fileNode
                	boolean hasApkNode = msg.getData().getBoolean("hasApkNode");
                	// A missing key reads as false, so a root listing that returned no nodes also
                	// triggers folder creation, the same as a listing that lacked the folder.
                	if(!hasApkNode)
                		createAppDir();
                	break;
                case 1:
                	// An empty folder hides the delete, restore and select-all bar and shows the
                	// no-app picture instead.
                	if(mcloudApps.size() > 0){
                		mcloudAdapter.notifyDataSetChanged();
                		bottomLayout.setVisibility(View.VISIBLE);
                		noAppImage.setVisibility(View.GONE);
                	}else{
                		bottomLayout.setVisibility(View.GONE);
                		noAppImage.setVisibility(View.VISIBLE);
                	}
    	    		if(msg.getData().getInt("showdialogflag") == 1){
    					// Only a dir 1 listing shows this dialog; isShowing covers the case where
    					// the user already dismissed it, since loadCloudApps makes it cancelable.
    					if(loadingDialog.isShowing()){
    						loadingDialog.dismiss();
    					}
    	    		}                                				
                	break;
                default:
                	break;
                }
            	break;
            case MSG_START_PUT_FILE:
                Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.backup_now_plz_wait), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Uploads the APK path of the selected app at file_position into appDirNode as a
                // new file; startBackup returns early when appDirNode is null, so the id is set
                // here.
                McloudOperation operation = transApi.putFile(this, transListener, appDirNode.id, selectedLocalApps.get(msg.getData().getInt("file_position")).path,McloudTransNode.Oper.NEW);
                operation.exec();
                // 继续执行下一分支：消息中没有进度值，进度条归零
            case MSG_PUT_PROGRESS:
                // Progress is a 0 to 100 percentage computed by the transfer listener.
                localProgressBar.setProgress(msg.getData().getInt("progress"));
                break;
            case MSG_PUT_FILE_DONE:
            	localProgressBar.setProgress(msg.getData().getInt("progress"));
            	// When AllOver is false the listener has already advanced transPosition, so
            	// file_position names the next file; each upload starts only after the previous
            	// one reports success, which keeps the run sequential.
            	if(!msg.getData().getBoolean("AllOver")){
            		McloudOperation nextOperation = transApi.putFile(this, transListener, appDirNode.id, selectedLocalApps.get(msg.getData().getInt("file_position")).path,McloudTransNode.Oper.NEW);
                    nextOperation.exec();
            	}else{
            	       Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.backup_success),Toast.LENGTH_SHORT).show();
            	}
                break;
            case MSG_TRANS_ERROR:
		    	Toast errorToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_SHORT);
		    	errorToast.setGravity(Gravity.CENTER, 0, 0);
		    	errorToast.show();
                break;
            case MSG_DELETE_DONE:
            	String code = msg.getData().getString("eventCode");
            	// The delete listener puts "0" on success and "-1" on error; any other value,
            	// including a missing key, shows the failure toast.
            	if("0".equals(code)){
   					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.delete_success),Toast.LENGTH_SHORT).show();
   					// After a successful delete the selection and button labels are reset and the
   					// folder is listed again with the loading dialog (dir 1).
   					selectedMcloudApps.clear();
   					mcloudRecoverButton.setText(StringUtils.getString(R.string.recovery));
   					mcloudSelectAllButton.setText(StringUtils.getString(R.string.select_all));
   					mcloudDeleteButton.setText(StringUtils.getString(R.string.delete));
   					loadCloudApps(1,appDirNode.id + "/");
            	}else{
   					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.delete_fail),Toast.LENGTH_SHORT).show();
            	}
            	break;
            case MSG_START_GET_APP:
            	Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.recovery_now_plz_wait),Toast.LENGTH_LONG).show();
				// The remote side is the file node id; the local side is /sdcard plus the node's
				// base name, and any old file there is removed before an OVER_WRITE download.
				String rPath = selectedMcloudApps.get(msg.getData().getInt("file_position")).getFileNode().id;
				String lPath = localAppPath(selectedMcloudApps.get(msg.getData().getInt("file_position")).getFileNode().name);
				deleteLocalFile(lPath);
				McloudOperation operation_get_app = transApi.getFile(this, transListener, rPath, lPath ,McloudTransNode.Oper.OVER_WRITE);
                operation_get_app.exec();
				break;
            case MSG_GET_PROGRESS:
				mcloudProgressBar.setProgress(msg.getData().getInt("progress"));
				break;
            case MSG_GET_FILE_DONE:
				mcloudProgressBar.setProgress(msg.getData().getInt("progress"));
				if(!msg.getData().getBoolean("AllOver")){
				    // With AllOver false the index was already advanced, so file_position - 1 is
				    // the file just downloaded. With three files: first success installs index 0
				    // and fetches 1; second installs 1 and fetches 2; third sets AllOver and the
				    // else branch installs 2.
				    install(getApplicationContext(),localAppPath(selectedMcloudApps.get(msg.getData().getInt("file_position") - 1).getFileNode().name));
	                String remotePath = selectedMcloudApps.get(msg.getData().getInt("file_position")).getFileNode().id;
	                String localPath = localAppPath(selectedMcloudApps.get(msg.getData().getInt("file_position")).getFileNode().name);
	                deleteLocalFile(localPath);
	                McloudOperation operation_get_app_again = transApi.getFile(this, transListener, remotePath, localPath ,McloudTransNode.Oper.OVER_WRITE);
	                operation_get_app_again.exec();				        
				}else{
					// On the last file transPosition is not incremented, so file_position is the
					// file that just finished.
					install(getApplicationContext(),localAppPath(selectedMcloudApps.get(msg.getData().getInt("file_position")).getFileNode().name));
		        	Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.recovery_success),Toast.LENGTH_SHORT).show();
				}
				break;
            default:
                break;
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Local apps are read before initViews builds the local adapter on localApps, and initSdk
		// runs before any McloudSdk API is used by login or listing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_local_mcloud_app);
		context = this;
		prefs = new SharePreferenceUtil(this);
		global = (Global)getApplication();
		loadLocalApps();
		initViews();
        initSdk();
        // Either branch ends in a root listing with dir 0 and an empty path, because ssoLogin's
        // success callback calls loadCloudApps(0, "") itself.
        if(!global.isIslogin()){
            ssoLogin();
        }else{
            loadCloudApps(0,"");
        }
	}

	/***
	 * 加载本地所有应用
	 */
	private void loadLocalApps(){
		// Fills localApps with every installed package whose FLAG_SYSTEM bit is clear; masking the
		// flags with the bit gives 0 or the bit value, so the <= 0 test passes only when the bit
		// is clear.
		PackageManager pManager = context.getPackageManager();
		// 获取手机内所有应用
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo packageInfo = paklist.get(i);
			// 判断是否为非系统预装的应用程序
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// 组装应用程序item的对象数据
				AppLocalMcloudModel model = new AppLocalMcloudModel();
				model.packageName = packageInfo.applicationInfo.packageName;
				model.name = packageInfo.applicationInfo.loadLabel(pManager).toString();
				// publicSourceDir is the APK file that a backup uploads.
				model.path = packageInfo.applicationInfo.publicSourceDir;
				// Size is the APK file length in bytes stored as a decimal string; startBackup
				// parses it back with Long.parseLong for progress maths.
				model.size = String.valueOf((int)new File(packageInfo.applicationInfo.publicSourceDir).length());
				model.version = packageInfo.versionName;
				model.appIcon = packageInfo.applicationInfo.loadIcon(pManager);
				localApps.add(model);
			}
		}
	}
	
	@SuppressLint("InflateParams") 
	private void initViews(){
		// Back is shown and closes the screen through onClick; the shared title bar's setting icon
		// is hidden.
		backLayout = (RelativeLayout) this.findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		settingButton = (ImageView) this.findViewById(R.id.btn_setting);
		settingButton.setVisibility(View.GONE);
		
		titleView = (TextView) this.findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.phone_app));

        ((TextView) findViewById(R.id.tvTag1)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTag2)).setOnClickListener(this);
        localSelectIndicator = (ImageView) findViewById(R.id.img_select_1);
        mcloudSelectIndicator = (ImageView) findViewById(R.id.img_select_2);
		
        // Both pages are inflated without a parent so the ViewPager adapter can attach them; they
        // reuse the ids bakupProgressBar and listview, so those views must be looked up on each
        // page view, not on the activity.
        pageViews = new ArrayList<View>();
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_local_app_listview, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_mcloud_app_listview, null));
        viewPager = (ViewPager) findViewById(R.id.vpViewPager);
        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        
        MyPagerAdapter myPagerAdapter = (MyPagerAdapter) viewPager.getAdapter();
        
        View localPage = myPagerAdapter.getItemAtPosition(0);
        View mcloudPage = myPagerAdapter.getItemAtPosition(1);
        
        // Both progress bars run from 0 to 100 to match the percentages built in the transfer
        // listeners.
        localProgressBar = (ProgressBar)localPage.findViewById(R.id.bakupProgressBar);
        localProgressBar.setMax(100);
        localProgressBar.setProgress(0);
        
        localListView = (ListView)localPage.findViewById(R.id.listview);
		localSelectAllButton = (Button)localPage.findViewById(R.id.btn_local_select_all);
		localBackupButton = (Button)localPage.findViewById(R.id.btn_local_bakup);
		
		localSelectAllButton.setOnClickListener(this);
		localBackupButton.setOnClickListener(this);

		//构建适配器
		localAdapter = new AppLocalAppAdapter(this, localApps);
	    //为ListView设置ItemsClick监听器
		localListView.setAdapter(localAdapter);
		localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemLayout,
					int position, long id) {
				
				// Only rows tagged with the adapter's holder respond; the backup label then shows
				// the size of the adapter's checked map, e.g. three ticks give the back-up text
				// followed by (3), and an empty map restores the plain label.
				if (itemLayout.getTag() instanceof AppLocalAppAdapter.LocalViewHolder) {
					AppLocalAppAdapter.LocalViewHolder holder = (AppLocalAppAdapter.LocalViewHolder) itemLayout.getTag();
					holder.checkbox.toggle();
					if(localAdapter.getIsCheckedMap().size() != 0){
						localBackupButton.setText(StringUtils.getString(R.string.back_up) + "(" + localAdapter.getIsCheckedMap().size() + ")");
						
					}else{
						localBackupButton.setText(StringUtils.getString(R.string.back_up));
					}
				}
			}
		});
		
        mcloudProgressBar = (ProgressBar)mcloudPage.findViewById(R.id.bakupProgressBar);
        mcloudProgressBar.setMax(100);
        mcloudProgressBar.setProgress(0);
        
        mcloudListView = (ListView)mcloudPage.findViewById(R.id.listview);
        mcloudDeleteButton = (Button)mcloudPage.findViewById(R.id.btn_mcloud_delete);
        mcloudRecoverButton = (Button)mcloudPage.findViewById(R.id.btn_mcloud_recover);
        mcloudSelectAllButton = (Button)mcloudPage.findViewById(R.id.btn_mcloud_select_all);
		
        mcloudDeleteButton.setOnClickListener(this);
        mcloudRecoverButton.setOnClickListener(this);
        mcloudSelectAllButton.setOnClickListener(this);
		
        // The handler switches between this bar and the no-app picture after each folder listing.
        bottomLayout = (LinearLayout)mcloudPage.findViewById(R.id.bottomLayout);
        noAppImage = (ImageView)mcloudPage.findViewById(R.id.img_cloud_no_app);
        
        mcloudAdapter = new AppMCloudAppAdapter(this,mcloudApps);
	    //为ListView设置ItemsClick监听器
		mcloudListView.setAdapter(mcloudAdapter);
		mcloudListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemLayout,
					int position, long id) {
				
				// Delete and restore labels both carry the checked-map count, or revert to plain
				// text when it is empty.
				if (itemLayout.getTag() instanceof AppMCloudAppAdapter.McloudViewHolder) {
					AppMCloudAppAdapter.McloudViewHolder holder = (AppMCloudAppAdapter.McloudViewHolder) itemLayout.getTag();
					holder.checkbox.toggle();
					if(mcloudAdapter.getIsCheckedMap().size() != 0){
						mcloudDeleteButton.setText(StringUtils.getString(R.string.delete) + "(" + mcloudAdapter.getIsCheckedMap().size() + ")");
						mcloudRecoverButton.setText(StringUtils.getString(R.string.recovery) + "(" + mcloudAdapter.getIsCheckedMap().size() + ")");
					}
					else{
						mcloudDeleteButton.setText(StringUtils.getString(R.string.delete));
						mcloudRecoverButton.setText(StringUtils.getString(R.string.recovery));
					}
				}
				// Unlike the local page, the cloud selection is refreshed from the adapter after
				// every tap, so the delete and restore buttons act on the list as last read here.
				selectedMcloudApps = mcloudAdapter.getCheckedDatas();
			}
		});
		
	}
	
	@SuppressLint("NewApi") 
	@Override
	public void onClick(View v) {
	    switch(v.getId()){
          case R.id.btn_back:
        	finish();  
	    	break;
          case R.id.tvTag1:
            viewPager.setCurrentItem(0);
            break;
          case R.id.tvTag2:
            viewPager.setCurrentItem(1);
            break;
          case R.id.btn_mcloud_delete:                                      //云端删除按钮
        	  // Delete runs only with at least one app selected; otherwise a toast asks for a
        	  // selection.
        	  if(selectedMcloudApps.size() > 0){
        		  DeleteMcloudApp();
        	  }else{
            	  Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.plz_select_the_delete_app),Toast.LENGTH_SHORT).show();
        	  }
  	        break;
          case R.id.btn_mcloud_select_all:                                                                 //云端选择全部按钮
        	// The select-all button's current text holds the toggle state: showing select_all
        	// means the next press selects everything, otherwise it clears.
        	if(mcloudAdapter.getCount() ==  0){
    			Toast.makeText(context, StringUtils.getString(R.string.no_selectable_content), Toast.LENGTH_SHORT).show();
        	}else{
	    		if(mcloudSelectAllButton.getText().toString().trim().equals(StringUtils.getString(R.string.select_all))){
	    			mcloudAdapter.configCheckMap(true);
	    			mcloudAdapter.notifyDataSetChanged();
	    			// Copies the whole listed set into a new list, so the selection covers every
	    			// app in the folder.
	    			selectedMcloudApps = new ArrayList<MCloudAppInfo>(mcloudApps);
	    			mcloudSelectAllButton.setText(StringUtils.getString(R.string.select_none));
	    			mcloudDeleteButton.setText(StringUtils.getString(R.string.delete) + "(" + mcloudAdapter.getCount() + ")");
	    			mcloudRecoverButton.setText(StringUtils.getString(R.string.back_up) + "(" + mcloudAdapter.getCount() + ")");
	    		}else{
	    			mcloudAdapter.configCheckMap(false);
	    			mcloudAdapter.notifyDataSetChanged();
	    			selectedMcloudApps.clear();
	    			mcloudSelectAllButton.setText(StringUtils.getString(R.string.select_all));
	    			mcloudDeleteButton.setText(StringUtils.getString(R.string.delete));
	    			mcloudRecoverButton.setText(StringUtils.getString(R.string.recovery));
	    		}
        	}
    		break;
          case R.id.btn_local_select_all:                                                                   //本地选择全部按钮
    		// Same text-as-state toggle as the cloud page; the backup label then shows the full
    		// row count.
    		if(localSelectAllButton.getText().toString().trim().equals(StringUtils.getString(R.string.select_all))){
    			localAdapter.configCheckMap(true);
    			localAdapter.notifyDataSetChanged();
    			localSelectAllButton.setText(StringUtils.getString(R.string.select_none));
    			localBackupButton.setText(StringUtils.getString(R.string.back_up));
    			localBackupButton.setText(StringUtils.getString(R.string.back_up) + "(" + localAdapter.getCount() + ")");
    		}else{
    			localAdapter.configCheckMap(false);
    			localAdapter.notifyDataSetChanged();
    			localSelectAllButton.setText(StringUtils.getString(R.string.select_all));
    			localBackupButton.setText(StringUtils.getString(R.string.back_up));
    		}
    		break;
          case R.id.btn_local_bakup:
        	// The local selection is read from the adapter only when backup is pressed, and an
        	// empty selection stops with a toast.
        	selectedLocalApps = localAdapter.getCheckedDatas();
        	if(selectedLocalApps.size() > 0){
        		startBackup();
        	}else{
            	  Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.plz_select_the_backup_app),Toast.LENGTH_SHORT).show();
        	 }
  	        break;
          case R.id.btn_mcloud_recover:
        	 // Restore needs at least one selected cloud app; GetAPPToInstall then downloads and
        	 // installs them in order.
        	 if(selectedMcloudApps.size() == 0){
           	  Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.plz_select_the_restore_app),Toast.LENGTH_SHORT).show();
        	 }else{
        	 GetAPPToInstall();
        	 }
        	 break;
        default:
        	break;
	    }

	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			try {
				// Switches on the page being left, before currentPage is updated. Leaving page 0
				// reloads the cloud folder with the loading dialog on every visit to the cloud
				// page.
				switch (currentPage) {
				case 0:
					localSelectIndicator.setVisibility(View.INVISIBLE);
					if (position == 1) {
						mcloudSelectIndicator.setVisibility(View.VISIBLE);
					}
			    	loadCloudApps(1, appDirNode.id + "/");
					break;
				case 1:
					mcloudSelectIndicator.setVisibility(View.INVISIBLE);
					if (position == 0) {
						localSelectIndicator.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}

				currentPage = position;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}   
	
	/**
	 * dir 0 lists the root given an empty path to locate the app folder; dir 1 lists that folder,
	 * and only dir 1 shows the loading dialog.
	 */
	private void loadCloudApps(int dir,String path){
		if(dir == 1){
			loadingDialog = LoadingDialog.createLoadingDialog(this);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
		McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
		McloudFileListener listener = new McloudFileListener() {
			@Override
			public int onMcloudFileEvent(Object operator,McloudOperation operation, McloudEvent event, McloudParam param, McloudFileNode[] nodes) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				Log.d(TAG, "event " + event);
				if(nodes != null){
					// dir is captured by the anonymous listener, so it must stay effectively
					// final.
					switch (dir) {
					case 0:
						// Takes the first root node whose name equals the phone_app string;
						// appDirNode is never reset here, so an earlier match is kept when no node
						// matches.
						for(McloudFileNode node : nodes){
							Log.d(TAG, "node:" + node);
							if(StringUtils.getString(R.string.phone_app).equals(node.name)){
								appDirNode = node;
								break;
							}
						}
						if(appDirNode != null){
							bundle.putBoolean("hasApkNode", true);
						}else{
							bundle.putBoolean("hasApkNode", false);
						}
						break;
					case 1:
						// Refills mcloudApps in place; the cloud adapter was built on this same
						// list object, so the handler's notifyDataSetChanged shows the new rows.
						mcloudApps.clear();
						for(McloudFileNode node : nodes){
							MCloudAppInfo appInfo = new MCloudAppInfo();
							appInfo.setFileNode(node);
							mcloudApps.add(appInfo);
						}
					default:
						break;
					}
				}
		    	// A message is posted for every event, with or without nodes, so the handler
		    	// always gets a chance to close the dialog or create the folder.
		    	bundle.putInt("showdialogflag", dir);
	    		msg.what = MSG_SHOW_DIALOG;
	    		msg.setData(bundle);
		    	handler.sendMessage(msg);
				return 0;
			}
		};
		// Sorted by name; the listener above handles every event this listing reports.
		McloudOperation oper = fileApi.listDir(this,
				listener,
				path,
		        1,
                100,
                McloudFileNode.Order.name,
                McloudFileNode.SyncType.autoSync);
		oper.exec();
	}
	
	private void createAppDir(){
        // Makes a folder named by the phone_app string under the user root id read from McsConfig;
        // on success the matching returned node is stored in appDirNode directly, without posting
        // a message.
        McloudFileApi api = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {
                @Override
                public int onMcloudFileEvent(Object invoker, McloudOperation operation, McloudEvent nEvent,
                         McloudParam param, McloudFileNode[] nodes) {
                          switch(nEvent) {
                            case resumed:
                              Log.d(TAG, "mkDir, resumed");
                              break;
                            case paused:
                              Log.d(TAG, "mkDir, paused");
                              break;
                            case canceled:
                              Log.d(TAG, "mkDir, canceled");
                              break;
                            case error:
                              // Errors are only logged with the HTTP code and the SDK error code
                              // and text; appDirNode stays null.
                              Log.d(TAG, "mkDir, error, errorCode<" + operation.result().httpCode + ", "
                              + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                              break;
                            case success:
                              Logger.d( TAG,"mkDir, success");
                              for(McloudFileNode node : nodes){
                            	  Log.d(TAG,"FileNode name:" + node.name);
                            	  if(StringUtils.getString(R.string.phone_app).equals(node.name)){
                            		  appDirNode = node;
                            	  }
                              }
                              break;
                            case progress:
                              Log.d(TAG, "mkDir, progress, FileNode[]   " + nodes.length + "   " + nodes.toString() + "; < " + param.paramLong[0] + ", " + param.paramLong[1] + " >");
                              break;
                            default:
                              break;
                            
                          }
                        
                    return 0;
                }
          };
         String []path = {McsConfig.get("hiCloud_userroot_id") + "/" + StringUtils.getString(R.string.phone_app)};
         McloudOperation operation = api.mkdir(this, listener, path);
         operation.exec();

	}
	/**
	 * 开始备份
	 */
	private void startBackup(){
		// Without a folder node nothing is uploaded; the busy toast is shown through
		// MSG_TRANS_ERROR.
		if(appDirNode == null){
			handler.sendEmptyMessage(MSG_TRANS_ERROR);
			return;
		}
		fileSizes.clear();
		for(int i = 0;i < selectedLocalApps.size();i++){
	    	// Sizes come from the strings built in loadLocalApps; a non-numeric string makes
	    	// parseLong throw NumberFormatException.
	    	fileSizes.add(Long.parseLong(selectedLocalApps.get(i).size));
		}
	    transApi = McloudSdk.getInstance().mCloudTransApi();
		transListener = new McloudTransListener() {
            @Override
            public int onMcloudTransEvent(Object invoker, McloudOperation operation, McloudEvent nEvent,
                    McloudParam mcloudParam, McloudTransNode[] ParamNode) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
                Log.d(TAG, "putFileListener, event = " + nEvent);
                switch(nEvent) {
                    case paused:
                        break;
                    case resumed:
                    	Log.d(TAG, "putFileListener, resumed");
                        break;
                    case canceled:
                    	Log.d(TAG, "putFileListener, canceled");
                        break;
                    case error :
                    	Log.d(TAG, "putFileListener, error");
                        Log.d(TAG, "errorCode<" + operation.result().httpCode + ", "
                        + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                        msg.what = MSG_TRANS_ERROR;
                        bundle.putBoolean("error", true);
                        msg.setData(bundle);
          		        handler.sendMessage(msg);
                        break;
                    case progress:
                    	Log.d(TAG, "putFileListener, progress");
          		        msg.what = MSG_PUT_PROGRESS;
                        if (null != mcloudParam.paramLong) {
                          // A three-value parameter array is only logged; only the two-value form
                          // produces a progress message.
                          if (mcloudParam.paramLong.length == 3) {
                        	  
                        	Log.d(TAG, "putFileListener, cacle md5 , progress[2]=" + mcloudParam.paramLong[2]);
                          } else if (mcloudParam.paramLong.length == 2) {
                        	  Log.d(TAG, "putFileListener, progress[0]=" + mcloudParam.paramLong[0] + ", progress[1] = " + mcloudParam.paramLong[1]);
                        	  // Bytes sent divided by the file's size, times 100: 2,500,000 of
                        	  // 10,000,000 bytes gives 25. Progress events come before the file's
                        	  // success event, so transPosition still names the file in transit.
                        	  int progress = (int)(((float)mcloudParam.paramLong[0] / fileSizes.get(transPosition)) * 100);
                        	  bundle.putInt("progress", progress);
                        	  msg.setData(bundle);
          		              handler.sendMessage(msg);
                          }
                        }
                        break;
                    case success:
                    	Log.d(TAG, "putFileListener, success");
          		        msg.what = MSG_PUT_FILE_DONE;
          		        bundle.putInt("progress", 100);
          		        // With three files, success at index 2 reaches 2 >= 2 and marks the run
          		        // over; at 0 or 1 the index is advanced first so the handler starts the
          		        // next file.
          		        if(transPosition >= fileSizes.size() -1){
          				   bundle.putInt("file_position", transPosition);
          				   bundle.putBoolean("AllOver", true);
          				}else{
          					transPosition++;
          					bundle.putInt("file_position", transPosition);
          					bundle.putBoolean("AllOver", false);
          				}
                		msg.setData(bundle);
          		        handler.sendMessage(msg);
                		break;
                    default:
                    	break;
                    }
                return 0;
            }
    	};
    	// The first upload is not started here; posting MSG_START_PUT_FILE lets the handler show
    	// the toast and call putFile for index 0 on the main thread.
    	transPosition = 0;
    	Message msg = new Message();
    	msg.what = MSG_START_PUT_FILE;
    	Bundle bundle = new Bundle();
    	bundle.putInt("file_position", transPosition);
    	msg.setData(bundle);
    	handler.sendMessage(msg);
	} 
	
	public void DeleteMcloudApp(){
		McloudFileApi api = McloudSdk.getInstance().mCloudFileApi();
		McloudFileListener listener = new McloudFileListener() {
            @Override
            public int onMcloudFileEvent(Object invoker, McloudOperation operation, McloudEvent nEvent, 
                    McloudParam param, McloudFileNode[] nodes) {
       		 // A MSG_DELETE_DONE message is posted for every event, but eventCode is set only for
       		 // error and success.
       		 Message msg = new Message();
       		 msg.what = MSG_DELETE_DONE;
            	Bundle bundle = new Bundle();
                switch(nEvent) {
                    case resumed:
                        break;
                    case paused:
                        break;
                    case canceled:
                        break;
                    case error :
                    	Log.d(TAG, "deleteListener, error, errorCode<" + operation.result().httpCode + ", "
                        + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                    	bundle.putString("eventCode", "-1");
                        break;
                    case progress:
                    	break;
                    case success:
                    	Log.d(TAG, "deleteListener, success");
                    	// The deleted and total counts are only logged when both are present.
                    	if (param.paramInt != null && param.paramInt.length == 2) {
                      		Logger.d(TAG," delNum = " + param.paramInt[0] + ", totalNum = " + param.paramInt[1]);
                      	}
                    	bundle.putString("eventCode", "0");
                    	break;
                    default:
                    	break;
                }
           		 msg.setData(bundle);
                 handler.sendMessage(msg);
                return 0;
            }
    	};
    	// All selected apps are deleted in one SDK call, identified by their file node ids.
    	String[] delPath = new String[selectedMcloudApps.size()];
    	for(int i = 0;i < selectedMcloudApps.size();i++){
    		delPath[i] = selectedMcloudApps.get(i).getFileNode().id;
    	}
    	McloudOperation operation = api.delete(this,
                listener,
                delPath);
		operation.exec();
	}
	
	public void GetAPPToInstall(){
		// Same run protocol as startBackup, but sizes come from each cloud file node, the handler
		// receives the GET codes, and there is no appDirNode check since files are addressed by
		// node id.
		fileSizes.clear();
	   for(int i = 0;i < selectedMcloudApps.size();i++){
		   fileSizes.add(Long.valueOf(selectedMcloudApps.get(i).getFileNode().size));
	   }
	   transApi = McloudSdk.getInstance().mCloudTransApi();
	   transListener = new McloudTransListener() {
          @Override
          public int onMcloudTransEvent(Object invoker, McloudOperation operation, McloudEvent nEvent,
                  McloudParam mcloudParam, McloudTransNode[] ParamNode) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
              Log.d(TAG, "putFileListener, event = " + nEvent);
              switch(nEvent) {
                  case paused:
                      break;
                  case resumed:
                  	Log.d(TAG, "putFileListener, resumed");
                      break;
                  case canceled:
                  	Log.d(TAG, "putFileListener, canceled");
                      break;
                  case error :
                  	Log.d(TAG, "putFileListener, error");
                      Log.d(TAG, "errorCode<" + operation.result().httpCode + ", "
                      + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                      msg.what = MSG_TRANS_ERROR;
                      bundle.putBoolean("error", true);
                      msg.setData(bundle);
        		      handler.sendMessage(msg);
                      break;
                  case progress:
                	  msg.what = MSG_GET_PROGRESS;
                      if (null != mcloudParam.paramLong) {
                        if (mcloudParam.paramLong.length == 3) {
                      	  
                      	Log.d(TAG, "putFileListener, cacle md5 , progress[2]=" + mcloudParam.paramLong[2]);
                        } else if (mcloudParam.paramLong.length == 2) {
                      	  Log.d(TAG, "putFileListener, progress[0]=" + mcloudParam.paramLong[0] + ", progress[1] = " + mcloudParam.paramLong[1]);
                      	  // Same percentage formula as for uploads: bytes received over the
                      	  // expected size of the file at transPosition.
                      	  int progress = (int)(((float)mcloudParam.paramLong[0] / fileSizes.get(transPosition)) * 100);
                      	  bundle.putInt("progress", progress);
                      	  msg.setData(bundle);
        		          handler.sendMessage(msg);
                        }
                      }
                      break;
                  case success:
                  	Log.d(TAG, "putFileListener, success");
                  	msg.what = MSG_GET_FILE_DONE;
        		    bundle.putInt("progress", 100);
        		    // Same end-of-run test as for uploads; the handler relies on the advance to
        		    // find the file just finished at file_position - 1.
        		    if(transPosition >= fileSizes.size() -1){
        				   bundle.putInt("file_position", transPosition);
        				   bundle.putBoolean("AllOver", true);
        				}else{
        					transPosition++;
        					bundle.putInt("file_position", transPosition);
        					bundle.putBoolean("AllOver", false);
        				}
              		msg.setData(bundle);
        		    handler.sendMessage(msg);
              		break;
                  default:
                  	break;
                  }
              return 0;
          }
        };
        // The handler starts the first download for index 0 after showing its toast.
        transPosition = 0;
   	    Message msg = new Message();
    	msg.what = MSG_START_GET_APP;
    	Bundle bundle = new Bundle();
    	bundle.putInt("file_position", transPosition);
    	msg.setData(bundle);
    	handler.sendMessage(msg);
	}
	
	/**
	 * Keeps only the last path element, so the download always lands directly in /sdcard:
	 * "a/b/app.apk" becomes "/sdcard/app.apk". An empty name, "." or ".." is rejected with
	 * IllegalArgumentException.
	 */
	private static String localAppPath(String name){
		String fileName = new File(name).getName();
		if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
			throw new IllegalArgumentException("Invalid file name: " + name);
		}
		return "/sdcard/" + fileName;
	}

	private void deleteLocalFile(String appPath){
		  // Clears an earlier copy before download; the result of delete is not checked.
		  File downloadDir = new File(appPath);
		      if (downloadDir.exists()) {
		    	  downloadDir.delete();
		      }
	}
	
	/**
	 * Opens the APK through an ACTION_VIEW intent with the package-archive MIME type; NEW_TASK is
	 * needed because callers pass the application context, not an Activity.
	 */
	public static void install(Context context, String filePath) {
	      Intent i = new Intent(Intent.ACTION_VIEW);
	      i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
	      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      context.startActivity(i);
	}

      private void initSdk() {
        Log.d(TAG, "initSdk");
        // Initialises the SDK singleton with the application context; its events are ignored by
        // returning 0, and this must precede every McloudSdk.getInstance() API call in this
        // activity.
        McloudSdk.getInstance().init(this.getApplicationContext(), new McloudSdkListener() {
          @Override
          public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam mcsParam) {
            return 0;
          }
        });
      }
      public void ssoLogin(){
        McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();
        McloudAuthListener listener = new McloudAuthListener() {
          @Override
          public int onMcloudAuthEvent(Object invoker, McloudOperation operation, McloudEvent nEvent,
            McloudParam paramInfo, McloudAuthNode authNode) {
        	Message msg = new Message();
        	Log.d(TAG, "ssologin, event" + nEvent);
            // On success the account, token and expiry are read from McloudConfig, the login flag
            // and token are stored in Global, and the root listing runs to find the app folder.
            if (nEvent == McloudEvent.success) {
                String user_account = McloudConfig.get("user_account");
                String user_token = McloudConfig.get("user_token");
                String token_timeout = McloudConfig.get("user_token_expire");
                global.setIslogin(true);
                global.setMcloud_user_token(user_token);
                global.setMcloud_token_timeout(token_timeout);
                Log.d(TAG, "user_account, token_timeout:"+user_account + " "+token_timeout);
                msg.what = 1;
                loadCloudApps(0,"");
            } else {
                // The first string parameter is the error code; each listed code shows its own
                // toast, and codes not listed show nothing.
                String errorCode = paramInfo.paramString[0];
                if(errorCode.equals("100000")){
                	Toast.makeText(context, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
                }else if(errorCode.equals("100001")){
                	Toast.makeText(context, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }else if(errorCode.equals("100002")){
                	Toast.makeText(context, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
                }else if(errorCode.equals("100003")){
                	Toast.makeText(context, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
                }else if(errorCode.equals(McsError.NotLogin + "")){
                	Toast.makeText(context, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }else if(errorCode.equals(McsError.NotPermite + "")){
                	Toast.makeText(context, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
                } 
                msg.what = 2;
            }
            return 0;     
          }
        };
        // Phone number and platform token come from shared preferences and fill the first two
        // authentication fields.
        String telephone=prefs.getTelephone();
        String token=prefs.getToken();
         /*
          * 认证参数：
          * 第一个字段为手机号码；
          * 第二个字段为平台认证token；
          * 第三个字段为SSOKey；
          * 可选参数第四个字段为PC客户端信息包，若无填NULL；
          * 第五个字段为ClientType;
          * 第六个字段为cpid;
          * 第七个字段为version;
          * 第八个字段为channel;
          * 第九个字段为配置参数;
          */
         McloudOperation oper = authApi.mcloudSsoLogin(this, listener,
                      telephone,
                      token,
                      Global.getSsoKey(), null,Global.getClientType(),
                      Global.getCpid(),Global.getVersion(),Global.getChannel(), null);
        // The result arrives only through the listener above; nothing waits here.
        oper.exec();
      }
}
