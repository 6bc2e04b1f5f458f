/*
 * Shows the phone's SMS threads on one ViewPager tab and the messages held in the cloud SDK on the
 * other, and lets the user back up checked local threads and restore or delete checked cloud
 * conversations. Local threads are read 20 at a time through RexseeSMS. A backup walks the checked
 * threads one by one with an AsyncQueryHandler, collecting McsMsgNode records before making a
 * single backupMsg call. Cloud messages are listed 100 per page into cloudNodes, grouped into
 * conversations by sender and receiver, and shown by SMSMcloudAdapter. The list, backup, restore
 * and delete listeners report back by posting message codes to uiHandler, which updates the
 * progress bar, the toasts and the cloud list.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.MyPagerAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SMSLocalAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SMSMcloudAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;
import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;
import com.jx.cmcc.ict.ibelieve.util.BaseIntentUtil;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.RexseeSMS;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地短信与彩云短信列表：本地短信备份，云端短信恢复和删除。
 */
public class SpaceLocalMcloudSMSActivity extends BaseActivity implements View.OnClickListener{
	private final static String LOG_TAG = "SpaceLocalMcloudSMSActivity";
	
	/**
	 * Holds this activity; the sign-on listener uses it as the context for its toasts.
	 */
	private Context context;
	private RelativeLayout backLayout;
	private TextView titleView;
	private ImageView localTabIndicator;
	private ImageView cloudTabIndicator;
	private ViewPager viewPager = null;
	private List<View> pageViews = null;
	
	/**
	 * startLocalBackup creates it fresh, and SmsQueryHandler fills it as each thread's cursor is
	 * read. backupMessagesToCloud then copies it into backupNodes. It stays null until the first
	 * backup starts, which is why backupMessagesToCloud checks it before copying.
	 */
	private List<McsMsgNode> pendingBackupNodes = null;
	
	//查询线程内容
	private AsyncQueryHandler queryHandler;
	/**
	 * smsUri and smsProjection are set once per backup in startLocalBackup. SmsQueryHandler reuses
	 * them for each follow-up thread query, so both must be set before the first query is issued.
	 */
	private Uri smsUri;
	private String[] smsProjection;
	/**
	 * Turns each message's millisecond timestamp into a 14-digit, year-to-second string for the
	 * cloud node's time field.
	 */
	private SimpleDateFormat dateFormat;
	private RexseeSMS smsReader;
	
	//云端短信
	private List<McloudMsgNode> cloudNodes;
	/**
	 * Holds one inner list per conversation, rebuilt from cloudNodes by groupCloudMessages.
	 * initViews hands this same list object to cloudAdapter once, so it must be cleared and
	 * refilled, never replaced. After the one-position shift, cloud list positions index it
	 * directly.
	 */
	private List<List<McloudMsgNode>> cloudMsgGroups;
	private McloudMsgApi msgApi;
	private McloudTransApi transApi;
	private McloudMsgListener msgListener;
	private McloudTransListener transListener;
	private Dialog loadingDialog;
	private View emptyView;
	private LinearLayout bottomLayout;
	private ImageView noAppImage;
	
	//要备份和删除的对象
	private List<SMSLocalModel> selectedThreads;
	/**
	 * Holds the nodes sent in the latest backup. It is cleared when a backup starts and filled
	 * from pendingBackupNodes just before the SDK call.
	 */
	private List<McsMsgNode> backupNodes;
	/**
	 * Rebuilt from the check map on every delete or restore press. It is cleared first so that
	 * groups chosen on an earlier press are not sent again.
	 */
	private List<List<McloudMsgNode>> selectedCloudGroups;
	
	//标记是否是第一次加载页面
	private boolean initialLoad;
	
	//本地短信操作
	private PullToRefreshListView localListView;
	private SMSLocalAdapter localAdapter;
	private ProgressBar localProgressBar;
	private Button selectAllLocalButton;
	private Button backupButton;
	//当前页面：0本地，1云端
	private int currentPage;
	private int selectionCount;
	
	//分页查询的参数 这是local
	private int localThreadPage = 1;
	/**
	 * Page size for local thread queries. Together with localThreadPage, which starts at 1 and
	 * grows by one each time the last row becomes visible, it decides which 20 threads getThreads
	 * returns.
	 */
	private final int localPageSize = 20;

	//mcloud
	private final static String APP_NAME = "iBelieveInfo";
	/**
	 * The 1-based page of the cloud listing. It is reset to 1 when the user leaves the local tab
	 * and grows by one when the last cloud row becomes visible. loadCloudPage passes 100 as the
	 * page size, the same value as cloudPageSize.
	 */
	private int cloudPage = 1;
	private final int cloudPageSize = 100;
	private PullToRefreshListView cloudListView;
	private SMSMcloudAdapter cloudAdapter;
	private ProgressBar cloudProgressBar;
	private Button selectAllCloudButton;
	private Button deleteCloudButton;
	private Button recoverCloudButton;
	private SharePreferenceUtil prefUtil;
	private Global appGlobal;
	
	public static final String SER_KEY = "com.jx.cmcc.ict.ibelieve.model.MCloudSMSSerializable";
	/**
	 * Codes that the SDK listeners post to uiHandler; each value selects one branch of
	 * handleMessage.
	 */
	private static final int MSG_BACKUP_PROGRESS = 1;
	private static final int MSG_BACKUP_SUCCESS = 2;
	private static final int MSG_BACKUP_ERROR = 3;
	private static final int MSG_UNUSED = 4;
	private static final int MSG_LIST_LOADED = 5;
	private static final int MSG_DELETE_SUCCESS = 6;
	private static final int MSG_RESTORE_SUCCESS = 7;
	private static final int MSG_RESTORE_PROGRESS = 8;
	private static final int MSG_RESTORE_ERROR = 9;
	
	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_space_local_mcloud_sms);
		this.context = this;
		
		// The selection and node lists are created here so the click handlers and SDK listeners
		// never meet a null list.
		this.selectedThreads = new ArrayList<SMSLocalModel>();
		this.backupNodes = new ArrayList<McsMsgNode>();
		this.selectedCloudGroups = new ArrayList<List<McloudMsgNode>>();
		this.cloudNodes = new ArrayList<McloudMsgNode>();
		this.pendingBackupNodes = null;
		this.initialLoad = true;
		this.selectionCount = 0;
		this.currentPage = 0;
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		prefUtil = new SharePreferenceUtil(SpaceLocalMcloudSMSActivity.this);
		this.appGlobal = (Global) getApplication();
		
		// initMcloudSdk must run before ssoLogin, because sign-on takes its auth API from the
		// McloudSdk instance being initialised. Sign-on runs only while the application-wide login
		// flag is false. Its success listener sets that flag, so later openings of this screen
		// skip it.
		initViews();
		initMcloudSdk();
		if(!appGlobal.isIslogin()){
			ssoLogin();
		}
	}
	
	/**
	 * 初始化，控件和本地操作方法
	 */
	private void initViews() {
		this.backLayout = (RelativeLayout) super.findViewById(R.id.btn_back);
		this.backLayout.setVisibility(View.VISIBLE);
		this.backLayout.setOnClickListener(this);
		this.titleView = (TextView) super.findViewById(R.id.titleName);
		this.titleView.setText(StringUtils.getString(R.string.MMS));
		TextView tx_tag1 = (TextView) super.findViewById(R.id.tvTag1);
		TextView tx_tag2 = (TextView) super.findViewById(R.id.tvTag2);
		tx_tag1.setOnClickListener(this);
		tx_tag2.setOnClickListener(this);
		
		this.localTabIndicator = (ImageView) super.findViewById(R.id.img_select_1);
		this.cloudTabIndicator = (ImageView) super.findViewById(R.id.img_select_2);

		//ViewPagerAdapter初始化
		pageViews = new ArrayList<View>();  
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_local_sms_listview, null)); 
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.layout_mcloud_sms_listview, null));  
        
        viewPager = (ViewPager) super.findViewById(R.id.vpViewPager);  
        viewPager.setAdapter(new MyPagerAdapter(pageViews));  
        viewPager.setOnPageChangeListener(new PageChangeListener());  
        
        // Page 0 is the local list layout and page 1 is the cloud list layout. The rest of
        // initViews looks up controls inside these two inflated views, not in the activity layout.
        MyPagerAdapter adapter = (MyPagerAdapter) viewPager.getAdapter();  
        View local = adapter.getItemAtPosition(0);  
        View cloud = adapter.getItemAtPosition(1); 
        
        //本地短信
		this.localProgressBar = (ProgressBar) local.findViewById(R.id.bakupProgressBar);
		this.localProgressBar.setMax(100);
		this.localProgressBar.setProgress(0);
		this.localListView = (PullToRefreshListView) local.findViewById(R.id.listview);
		this.selectAllLocalButton = (Button) local.findViewById(R.id.btn_local_select_all);
		this.backupButton = (Button) local.findViewById(R.id.btn_local_bakup);
		selectAllLocalButton.setOnClickListener(this);
		backupButton.setOnClickListener(this);
		
		this.localAdapter = new SMSLocalAdapter(this);
		this.smsReader = new RexseeSMS(SpaceLocalMcloudSMSActivity.this);
		// Loads the first page of local threads (page 1, 20 threads) and counts their messages
		// through getThreadsNum. It then sorts them newest first with dateComparator before
		// handing the list to the adapter.
		List<SMSLocalModel> list_mmt = smsReader.getThreadsNum(smsReader.getThreads(localThreadPage, localPageSize));
		Collections.sort(list_mmt, dateComparator);
		localAdapter.assignment(list_mmt);
		localListView.setAdapter(localAdapter);
		localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemLayout, int position,long id) {
				Map<String, String> map = new HashMap<String, String>();
				// position is shifted down by one before indexing the adapter, so the first data
				// row is taken to sit at list position 1. The thread's address, id and checked
				// state are passed as string extras to the thread detail screen.
				SMSLocalModel sb = (SMSLocalModel) localAdapter.getItem(position-1);
				map.put("phoneNumber", sb.address);
				map.put("threadId", sb.thread_id);
				map.put("isAllChecked", String.valueOf(localAdapter.getItemChecked(position-1)));
				BaseIntentUtil.intentSysDefault(SpaceLocalMcloudSMSActivity.this, SpaceMessageBoxListActivity.class, map);				
			}
		});
		
		// Pull-down refresh is off; more threads load only when the last row comes into view.
		localListView.setPullToRefreshEnabled(false);
		localListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Asks for the next 20 threads. An empty page shows a toast and leaves the list
				// unchanged. Each new page is sorted on its own and appended after the rows
				// already shown, so newest-first order holds within each page.
				localThreadPage++;
				List<SMSLocalModel> list_mmt = smsReader.getThreadsNum(smsReader.getThreads(localThreadPage, localPageSize));
				
				if(list_mmt.size()<1){
					Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
				}else{
					Collections.sort(list_mmt, dateComparator);
					localAdapter.addList(list_mmt);
				}
			}			
		});
		
		//云端短信
		this.cloudProgressBar = (ProgressBar) cloud.findViewById(R.id.bakupProgressBar);
		this.cloudProgressBar.setMax(100);
		this.cloudProgressBar.setProgress(0);
		this.cloudListView = (PullToRefreshListView) cloud.findViewById(R.id.listview);
		this.deleteCloudButton= (Button)cloud.findViewById(R.id.btn_mcloud_delete);
		this.recoverCloudButton= (Button)cloud.findViewById(R.id.btn_mcloud_recover);
		this.selectAllCloudButton = (Button)cloud.findViewById(R.id.btn_mcloud_select_all);
		deleteCloudButton.setOnClickListener(this);
		recoverCloudButton.setOnClickListener(this);
		selectAllCloudButton.setOnClickListener(this);
		
		bottomLayout=(LinearLayout)cloud.findViewById(R.id.bottomLayout);		
		noAppImage=(ImageView)cloud.findViewById(R.id.img_cloud_no_app);
		
		// Created empty and handed to the adapter once; groupCloudMessages later refills this same
		// list, and the adapter then redraws it.
		this.cloudMsgGroups = new ArrayList<List<McloudMsgNode>>();
		this.cloudAdapter = new SMSMcloudAdapter(context);
		cloudAdapter.assignment(cloudMsgGroups);
		cloudListView.setAdapter(cloudAdapter);
		
		cloudListView.setPullToRefreshEnabled(false);	
		
		cloudListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				Bundle bundle = new Bundle();
				// Each node of the tapped conversation is copied field by field into a parcelable
				// McloudMsgNodePar, with enums and booleans turned into strings. This lets the
				// whole conversation travel in the Intent's bundle as the list extra.
				bundle.putString("isAllChecked", String.valueOf(cloudAdapter.getItemChecked(position-1)));
				ArrayList<McloudMsgNodePar> msgArrList=new ArrayList<McloudMsgNodePar>();
				for(int i=0;i<cloudMsgGroups.get(position-1).size();i++){
					McloudMsgNodePar msgNodePar = new McloudMsgNodePar();
					msgNodePar.setId(cloudMsgGroups.get(position-1).get(i).id);
					msgNodePar.setMsgType(cloudMsgGroups.get(position-1).get(i).msgType.toString());
					msgNodePar.setBoxType(cloudMsgGroups.get(position-1).get(i).boxType.toString());
					msgNodePar.setTime(cloudMsgGroups.get(position-1).get(i).time);
					msgNodePar.setSender(cloudMsgGroups.get(position-1).get(i).sender);
					msgNodePar.setReceiver(cloudMsgGroups.get(position-1).get(i).receiver);
					msgNodePar.setContent(cloudMsgGroups.get(position-1).get(i).content);
					msgNodePar.setIsSend(String.valueOf(cloudMsgGroups.get(position-1).get(i).isSend));
					msgNodePar.setIsRead(String.valueOf(cloudMsgGroups.get(position-1).get(i).isRead));
					msgNodePar.setLocked(""+cloudMsgGroups.get(position-1).get(i).locked);
					msgArrList.add(msgNodePar);
				}
				bundle.putParcelableArrayList("list", msgArrList);
				startActivity(new Intent().setClass(getApplicationContext(), SpaceMCloudMessageBoxListActivity.class).putExtras(bundle));
			}			
		});
		
		cloudListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the next 100-message page and shows the loading dialog. The results are
				// appended to cloudNodes and the whole list is regrouped, so conversations already
				// shown can gain messages from the new page.
				cloudPage++;
				loadCloudPage(cloudPage, true);
			}
		});
	}
	
	/**
	 * Only onPageSelected acts. It switches on the page being left, held in currentPage, and
	 * updates currentPage to the new position only afterwards.
	 */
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
				// Leaving the local tab reloads the cloud list from page 1. cloudNodes is emptied
				// first so the fresh page is not appended to old results. Leaving the cloud tab
				// only swaps the tab indicators. Example: swiping from 0 to 1 runs case 0, which
				// shows the cloud indicator and reloads the list; swiping back runs case 1, which
				// shows the local indicator.
				switch(currentPage){
				case 0:
					localTabIndicator.setVisibility(View.INVISIBLE);
					if(position==1)cloudTabIndicator.setVisibility(View.VISIBLE);
					if(cloudNodes!=null)cloudNodes.clear();
					cloudPage = 1;
					loadCloudPage(1, true);
					initialLoad = false;
					break;
				case 1:
					cloudTabIndicator.setVisibility(View.INVISIBLE);
					if(position==0)localTabIndicator.setVisibility(View.VISIBLE);
					break;
				default :
					break;
				}
				currentPage = position;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		// One handler serves the back button, the two tab labels and the five action buttons on
		// both pages, dispatched by view id.
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tvTag1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_mcloud_delete:
			selectedCloudGroups.clear();//删除前需要清空之前添加的
			Map<Integer, Boolean> checkedmap = cloudAdapter.getCheckMap();
			// The check map is read for each position of cloudMsgGroups; a position without an
			// entry counts as unchecked.
			for (int i = 0; i < cloudMsgGroups.size(); i++) {
				if (Boolean.TRUE.equals(checkedmap.get(i))) {
					selectedCloudGroups.add(cloudMsgGroups.get(i));
				}
			}
			if(selectedCloudGroups.size() >0){
				// Flattens every checked conversation into one node list for the SDK. Example: two
				// checked groups of 3 and 2 messages give a 5-element array in group order.
				List<McloudMsgNode> curnodeList=new ArrayList<McloudMsgNode>();
				for (int i=0;i<selectedCloudGroups.size();i++) {
					List<McloudMsgNode> nodeList=new ArrayList<McloudMsgNode>();
					nodeList=selectedCloudGroups.get(i);
					for(int j=0;j<nodeList.size();j++){
						curnodeList.add(nodeList.get(j));
					}
				}
				// Each slot first gets a new node, which is then replaced by the list element, so
				// the array holds the same node objects as cloudMsgGroups.
				McloudMsgNode[] curMsgNode=new McloudMsgNode[curnodeList.size()];
				for(int i=0;i<curnodeList.size();i++){
					curMsgNode[i]=new McloudMsgNode();
					curMsgNode[i]=curnodeList.get(i);
				}
				deleteCloudMessages(curMsgNode);
				// The check map is reset with false as soon as the delete starts, without waiting
				// for the SDK result. The list is reloaded only after MSG_DELETE_SUCCESS arrives.
				cloudAdapter.configCheckMap(false);
			} else {
				Toast mToast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.plz_select_delete_sms),
						Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
			break;
		case R.id.btn_mcloud_select_all:				
			// configCheckMap(true) runs before the label test, and the label then decides the
			// final state. A press while the label shows the select-all text leaves everything
			// checked and switches the label to select-none. The next press unchecks everything
			// and brings back the select-all label.
			cloudAdapter.configCheckMap(true);
			cloudAdapter.notifyDataSetChanged();
			if (selectAllCloudButton.getText().toString().trim().equals(StringUtils.getString(R.string.select_all))){
				cloudAdapter.configCheckMap(true);
				cloudAdapter.notifyDataSetChanged();
				selectAllCloudButton.setText(StringUtils.getString(R.string.select_none));
			} else {
				cloudAdapter.configCheckMap(false);
				cloudAdapter.notifyDataSetChanged();
				selectAllCloudButton.setText(StringUtils.getString(R.string.select_all));
			}
			break;	
		case R.id.btn_local_select_all:
			// Same label-driven toggle as the cloud select-all button, applied to the local thread
			// adapter.
			localAdapter.configCheckMap(true);
			localAdapter.notifyDataSetChanged();
			if (selectAllLocalButton.getText().toString().trim().equals(StringUtils.getString(R.string.select_all))){
				localAdapter.configCheckMap(true);
				localAdapter.notifyDataSetChanged();
				selectAllLocalButton.setText(StringUtils.getString(R.string.select_none));
			} else {
				localAdapter.configCheckMap(false);
				localAdapter.notifyDataSetChanged();
				selectAllLocalButton.setText(StringUtils.getString(R.string.select_all));
			}
			break;
		case R.id.btn_local_bakup:
			// A backup starts only when at least one thread is checked. startLocalBackup relies on
			// this, because it reads the first checked thread without a size check.
			if(localAdapter.getCheckedDatas().size() > 0) {
				startLocalBackup();
			} else {
				Toast mToast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.plz_select_backup_sms),
						Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
			break;
		case R.id.btn_mcloud_recover:
			// Restore builds its node array exactly as delete does. Its listener then reports
			// through its own message codes.
			selectedCloudGroups.clear();//恢复前需要清空
			Map<Integer, Boolean> checkmap = cloudAdapter.getCheckMap();
			for (int i = 0; i < cloudMsgGroups.size(); i++) {
				if (Boolean.TRUE.equals(checkmap.get(i))) {
					selectedCloudGroups.add(cloudMsgGroups.get(i));
				}
			}
			if(selectedCloudGroups.size() >0){
				List<McloudMsgNode> curnodeList=new ArrayList<McloudMsgNode>();
				for (int i=0;i<selectedCloudGroups.size();i++) {
					List<McloudMsgNode> nodeList=new ArrayList<McloudMsgNode>();
					nodeList=selectedCloudGroups.get(i);
					for(int j=0;j<nodeList.size();j++){
						curnodeList.add(nodeList.get(j));
					}
				}
				McloudMsgNode[] curMsgNode=new McloudMsgNode[curnodeList.size()];
				for(int i=0;i<curnodeList.size();i++){
					curMsgNode[i]=new McloudMsgNode();
					curMsgNode[i]=curnodeList.get(i);
				}
				restoreCloudMessages(curMsgNode);
			}else{
				Toast mToast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.plz_select_delete_sms),
						Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
			
			break;	
		default:
			break;
		}
	}

	/**
	 * 根据条目ID 获取整个(Thread)短信所有内容。
	 */
	//状态机，获得内容之后，判断是不是超出条目数。没有，则继续操作下面条目。
	//好了，再启动备份。
	private void startLocalBackup() {
		this.pendingBackupNodes = new ArrayList<McsMsgNode>();
		this.backupNodes.clear();
		// SmsQueryHandler reads selectedThreads by index as each query returns, so the list
		// captured here fixes which threads are backed up.
		selectedThreads = localAdapter.getCheckedDatas();
		queryHandler = new SmsQueryHandler(this.getContentResolver(), 0);
		smsUri = Uri.parse("content://sms");
		smsProjection = new String[] {"date", "address", "person", "body", "type", "read"};
		// Only the first checked thread is queried here, with its messages in ascending date
		// order; each later thread is queried from onQueryComplete. Example: three checked threads
		// give queries for indexes 0, 1 and 2, and the third completion starts the upload.
		queryHandler.startQuery(0, null, smsUri, smsProjection,
				"thread_id = " + selectedThreads.get(0).thread_id, null,
				"date asc");
	}

	/**
	 * 返回内容的异步查询类
	 */
	@SuppressLint("HandlerLeak")
	class SmsQueryHandler extends AsyncQueryHandler {
		/**
		 * Index into selectedThreads of the thread whose query is in flight; it starts at the
		 * value passed to the constructor.
		 */
		private int threadIndex;

		public SmsQueryHandler(ContentResolver cr, int pos) {
			super(cr);
			threadIndex = pos;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			McsMsgNode node;
			// Each row becomes one McsMsgNode. Type 1 is stored as inbox, with the row's address
			// as sender and the saved phone number as receiver. Any other type is stored as
			// outbox, with those two roles swapped. isSend is false in both branches.
			if (cursor != null && cursor.getCount() > 0) {//message type : 1:receive; 2:sent
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					if(type==1){
						node = new McsMsgNode();
						// id is the row's 1-based position within this thread's cursor, so
						// numbering starts again at 1 for each thread.
						node.id = ""+(i+1);
						node.msgType = McsMsgNode.MsgType.sms;
						node.boxType = McsMsgNode.BoxType.inbox;
						node.time = dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
						node.sender = cursor.getString(cursor.getColumnIndex("address"));
						node.receiver = new SharePreferenceUtil(getApplicationContext()).getTelephone();
						node.content = cursor.getString(cursor.getColumnIndex("body"));
						node.isSend = false;
						int isRead = cursor.getInt(cursor.getColumnIndex("read"));
						// A read value other than 0 or 1 leaves isRead at whatever the new node
						// holds by default.
						switch(isRead) {
							case 0: node.isRead = false;break;
							case 1: node.isRead = true;break;
							default:break;
						}
						pendingBackupNodes.add(node);								
					}else{
						node = new McsMsgNode();
						node.id = ""+(i+1);
						node.msgType = McsMsgNode.MsgType.sms;
						node.boxType = McsMsgNode.BoxType.outbox;
						node.time = dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
						node.sender = new SharePreferenceUtil(getApplicationContext()).getTelephone();
						node.receiver = cursor.getString(cursor.getColumnIndex("address"));
						node.content = cursor.getString(cursor.getColumnIndex("body"));
						node.isSend = false;
						int isRead = cursor.getInt(cursor.getColumnIndex("read"));
						switch(isRead) {
							case 0: node.isRead = false;break;
							case 1: node.isRead = true;break;
							default:break;
						}
						pendingBackupNodes.add(node);
					}
				}
			}
			// The next thread is queried only after this one has been read and closed, so the
			// queries run strictly one after another. A null or empty cursor still moves the index
			// on. The upload starts once the index passes the last checked thread.
			if (cursor != null) cursor.close();
				threadIndex++;
				if (threadIndex > selectedThreads.size() - 1) {
					backupMessagesToCloud();
				} else {
					queryHandler.startQuery(
							0,
							null,
							smsUri,
							smsProjection,
							"thread_id = "
									+ selectedThreads.get(threadIndex).thread_id,
							null, "date asc");
				}
			super.onQueryComplete(token, cookie, cursor);
		}
	}
	/**
	 * Builds one conversation group per starting node. A later node joins the group when startNode's
	 * sender and receiver both appear among its own sender and receiver, in either order. Every
	 * pair is compared, so the cost grows with the square of the node count. Refills
	 * cloudMsgGroups in place rather than replacing it.
	 */
	private void groupCloudMessages() {
		if(cloudMsgGroups != null) cloudMsgGroups.clear();
		// grouped marks nodes already placed in an earlier conversation, so they are skipped both
		// as starting nodes and as candidates. Example: A (x to y), B (y to x) and C (x to z) give
		// the groups [A, B] and [C], because C's receiver z matches neither of A's parties.
		boolean[] grouped = new boolean[cloudNodes.size()];
		for(int i = 0; i < cloudNodes.size(); i++) {
			if (grouped[i]) continue;
			McloudMsgNode startNode = cloudNodes.get(i);
			String startSender = startNode.sender;
			String startReceiver = startNode.receiver;
			List<McloudMsgNode> itemList = new ArrayList<McloudMsgNode>();					
			itemList.add(startNode);
			for (int j = i + 1; j < cloudNodes.size(); j++) {
				McloudMsgNode otherNode = cloudNodes.get(j);
				if (grouped[j]) continue;
				if ((startSender.equals(otherNode.sender) || startSender.equals(otherNode.receiver)) 
						&& 	(startReceiver.equals(otherNode.sender) || startReceiver.equals(otherNode.receiver))) {
					itemList.add(otherNode);
					grouped[j] = true;
				}
			}
			cloudMsgGroups.add(itemList);
		}
		cloudAdapter.notifyDataSetChanged();
	}
	
	private void backupMessagesToCloud() {
		// Runs after the last thread query completes. All collected nodes go out in one backupMsg
		// operation, and the listener reports progress, success or error to uiHandler.
		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgListener listener = new McloudMsgListener() {
			@Override
			public int onMcloudMsgEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				switch (event) {
					case canceled:
						Log.d(LOG_TAG, "backupMsg==> CANCELED");
						break;
					case error:
						Log.d(LOG_TAG, "backupMsg==> error");
						msg.what = MSG_BACKUP_ERROR;
						bundle.putBoolean("error", true);
						msg.setData(bundle);
						uiHandler.sendMessage(msg);
						break;
					case progress:
						Log.d(LOG_TAG, "backupMsg==> progress:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", " + Arrays.toString(paramNode));
						// Progress is the second counter divided by the first, as a percentage cut
						// down to an int. Example: paramInt[0] = 120 and paramInt[1] = 30 give 25.
						int progress = (int)(((float)mcloudParam.paramInt[1] / mcloudParam.paramInt[0]) * 100);
						bundle.putInt("progress", progress);
						msg.setData(bundle);
						msg.what = MSG_BACKUP_PROGRESS;
						uiHandler.sendMessage(msg);
						break;
					case success:
						Log.d(LOG_TAG, "backupMsg==>success:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", "+ Arrays.toString(paramNode));
						msg.what = MSG_BACKUP_SUCCESS;
						bundle.putInt("progress", 100);
						msg.setData(bundle);
						uiHandler.sendMessage(msg);
						break;
					default:
						Log.d(LOG_TAG, " backupMsg==> event:" + event);
				}
				return 0;
			}
		};
		// Start backup
		Toast mToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.backup_now_plz_wait),
				Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
		
		// pendingBackupNodes is appended to backupNodes, which startLocalBackup cleared, so only
		// this run's messages are sent.
		if (pendingBackupNodes != null) {
			backupNodes.addAll(pendingBackupNodes);
		}
		McloudMsgNode[] mcloudMsgNodes = new McloudMsgNode[backupNodes.size()];
		for(int i=0;i<backupNodes.size();i++){
			// Each McsMsgNode is wrapped through the McloudMsgNode constructor that takes one,
			// giving the node type that backupMsg accepts.
			mcloudMsgNodes[i]=new McloudMsgNode(backupNodes.get(i));
		}
		McloudOperation operation = null;			
		operation = api.backupMsg(this, listener, mcloudMsgNodes, null);				
		operation.exec();
	}

	/**
	 * isShow decides whether a new loading dialog is created and shown; the reload after a delete
	 * passes false. On success, the returned nodes are appended to cloudNodes, and MSG_LIST_LOADED
	 * makes uiHandler regroup them all and dismiss any dialog that is showing. On error, the
	 * dialog is dismissed and nothing else changes.
	 */
	private void loadCloudPage(int page, boolean isShow) {
		if(isShow){
			loadingDialog = LoadingDialog.createLoadingDialog(this);
	        loadingDialog.setCancelable(true);
	        loadingDialog.show();
		}
		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgListener listener = new McloudMsgListener() {
			@Override
			public int onMcloudMsgEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				switch (event) {
					case error:
						if(loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
							Log.d(LOG_TAG, "error");
						}
						break;
					case progress:
						break;
					case success:
						if (paramNode != null) {
							for(int i = 0; i < paramNode.length; i++) {
								cloudNodes.add(paramNode[i]);
							}
						}
						msg.what = MSG_LIST_LOADED;
						uiHandler.sendMessage(msg);
						break;
					default:
						Log.d(LOG_TAG, "listMsg==> event:" + event);
						break;
				}
				return 0;
			}
		};
		McloudOperation operation = null;
		// Pages are requested 100 messages at a time, newest first, with page numbers counting
		// from 1 as cloudPage does.
		operation = api.listMsg(this, listener, page, 100, McloudMsgNode.Order.date_Reverse, null);
		operation.exec();
	}

	private void deleteCloudMessages(McloudMsgNode[] curMsgNode) {
		Toast mToast = Toast.makeText(getApplicationContext(), StringUtils
				.getString(R.string.delete_sms_now), Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();

		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgListener listener = new McloudMsgListener() {
			@Override
			public int onMcloudMsgEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
				// Only a success event posts MSG_DELETE_SUCCESS. Error and progress events post
				// nothing, so the user sees only the starting toast for them.
				Message msg = new Message();
				msg.what=MSG_DELETE_SUCCESS;
				if (event == McloudEvent.success) uiHandler.sendMessage(msg);
				return 0;
			}
		};
		McloudOperation operation = null;
		// Callers in this class always pass a non-null array, so the node-based delete is the
		// branch that runs.
		if(curMsgNode != null)
			operation = api.deleteMsg(this, listener, curMsgNode, null, false);
		else
			operation = api.deleteMsg(this, listener, null, new String[]{"10001"}, false);
		operation.exec();
	}
	
	/**
	 * 恢复单个或多个聊天记录
	 * @param curMsgNode
	 */
	private void restoreCloudMessages(McloudMsgNode[] curMsgNode){
		Toast mToast = Toast.makeText(getApplicationContext(), StringUtils
				.getString(R.string.recovery_sms_now), Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
		// Restore reports through its own message codes. These update localProgressBar, and a
		// successful restore closes this activity.
		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgListener listener = new McloudMsgListener() {
			@Override
			public int onMcloudMsgEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				switch (event) {
					case canceled:
						Log.d(LOG_TAG, "restoreMsg==> CANCELED");
						break;
					case error:
						Log.d(LOG_TAG, "restoreMsg==> error");
						msg.what = MSG_RESTORE_ERROR;
						msg.setData(bundle);
						uiHandler.sendMessage(msg);
						break;
					case progress:
						Log.d(LOG_TAG, "restoreMsg==> " + " progress:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", " + Arrays.toString(paramNode));
						// Uses the same percentage rule as backup: the second counter over the
						// first, cut down to an int.
						int progress = (int)(((float)mcloudParam.paramInt[1] / mcloudParam.paramInt[0]) * 100);
						bundle.putInt("progress", progress);
						msg.setData(bundle);
						msg.what = MSG_RESTORE_PROGRESS;
						uiHandler.sendMessage(msg);
						break;
					case success:
						Log.d(LOG_TAG, "restoreMsg==> success:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", "+ Arrays.toString(paramNode));
						msg.what = MSG_RESTORE_SUCCESS;
						bundle.putInt("progress", 100);
						msg.setData(bundle);
						uiHandler.sendMessage(msg);
						break;
					default:
						Log.d(LOG_TAG, " restoreMsg==> event:" + event);
						break;
				}
				return 0;
			}
		};
		McloudOperation operation = api.restoreMsg(this, listener, curMsgNode,null);  
		operation.exec();
	}
	/**
	 * Initialises the shared SDK instance with the application context; its listener ignores every
	 * event and returns 0.
	 */
	private void initMcloudSdk() {
		// 初始化sdk
		Log.d(LOG_TAG, "initSdk");
		McloudSdk.getInstance().init(getApplicationContext(), new McloudSdkListener() {
			@Override
			public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam mcsParam) {
				return 0;
			}
		});
	}
	
	
	/**
	 * Built during activity construction, so it handles messages on the activity's thread. The SDK
	 * listeners post codes here rather than touching views themselves.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Toast mToast = null;
			switch(msg.what) {
			case MSG_LIST_LOADED:
				// Regroups the whole of cloudNodes, so a page added later can extend conversations
				// that are already on screen.
				groupCloudMessages();
				try{
					if(loadingDialog!=null&&loadingDialog.isShowing())loadingDialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}									
				break;
			case MSG_BACKUP_PROGRESS:
				localProgressBar.setProgress(msg.getData().getInt("progress"));
				break;
			case MSG_BACKUP_SUCCESS:
				localProgressBar.setProgress(msg.getData().getInt("progress"));
				mToast = Toast.makeText(getApplicationContext(), StringUtils
						.getString(R.string.backup_success), Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				break;
			case MSG_BACKUP_ERROR:
				mToast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				break;
			case MSG_DELETE_SUCCESS:
				mToast = Toast.makeText(getApplicationContext(), StringUtils
						.getString(R.string.delete_success), Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				cloudMsgGroups.clear();
				// 重新加载前清空已缓存的云端短信，否则已删除的短信会再次显示
				cloudNodes.clear();
				// The reload passes false, so no loading dialog appears for it.
				loadCloudPage(1, false);
				break;
			case MSG_RESTORE_SUCCESS:
				localProgressBar.setProgress(msg.getData().getInt("progress"));
				mToast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.recovery_sms_success),
						Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				// After a successful restore, the screen closes once its toast has been shown.
				finish();
				break;
			case MSG_RESTORE_PROGRESS:
				localProgressBar.setProgress(msg.getData().getInt("progress"));
				break;
			case MSG_RESTORE_ERROR:
				mToast = Toast.makeText(getApplicationContext(), StringUtils
						.getString(R.string.service_busy_plz_try_later),
						Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * ssologin功能，自动帮助用户登录
	 */
	public void ssoLogin() {
		// 云网关登录
		final Message msg = new Message();
		McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();

		McloudAuthListener listener = new McloudAuthListener() {
			
			@SuppressWarnings("static-access")
			@Override
			public int onMcloudAuthEvent(Object operator, McloudOperation operation,
					McloudEvent event, McloudParam param, McloudAuthNode node) {
				Log.d(LOG_TAG, "ssologin, event"+event);
				// On success, the account values that the SDK stored in McloudConfig are copied
				// into the application object, which also marks the user as logged in. On failure,
				// the first string parameter is read as an error code. A code matching one of the
				// listed strings or SDK error constants shows its own toast; any other code shows
				// nothing.
				if (event == McloudEvent.success) {

					// SUCCESS
					String user_account = McloudConfig.get("user_account");
					String user_token = McloudConfig.get("user_token");
					String token_timeout = McloudConfig.get("user_token_expire");
					appGlobal.setIslogin(true);
					appGlobal.setMcloud_user_token(user_token);
					appGlobal.setMcloud_token_timeout(token_timeout);
					
					Log.d(LOG_TAG,"user_account, token_timeout:" + user_account  + ", " + token_timeout);

					msg.what = 1;// 云网关 登录成功
					
				}else{
					String errorCode = param.paramString[0];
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
					
					msg.what = 2;// 云网关登录
				}
					
				return 0;
			}
		};
		
		//调用SSOLogin接口
		McloudOperation oper;
		// Sign-in uses the phone number and token saved in SharePreferenceUtil, plus the fixed
		// client values held by Global.
		String phoneNumber=prefUtil.getTelephone();
		String loginToken=prefUtil.getToken();
		oper = authApi.mcloudSsoLogin(this, listener, phoneNumber, loginToken ,Global.getSsoKey(),
				null,Global.getClientType(),Global.getCpid(),Global.getVersion(),Global.getChannel(),null);
		
		oper.exec();
		
	}
	
	/**
	 * Returns 1 when lhs is earlier than rhs, so Collections.sort puts later threads first.
	 * Example: threads dated 1000 and 2000 are listed as 2000, then 1000.
	 */
	private Comparator<SMSLocalModel> dateComparator = new Comparator<SMSLocalModel>() {
		@Override
		public int compare(SMSLocalModel lhs, SMSLocalModel rhs) {
			return compareDates(lhs, rhs);
		}
		
		int compareDates(SMSLocalModel lhs, SMSLocalModel rhs) {
			if(DateUtil.isDateBefore(lhs.date.longValue(), rhs.date.longValue())) {
				return 1;
			} else {
				return -1;
			}
		}
	};
}
