/*
 * Shows a two-page screen for moving SMS between the phone and a cloud message service: page 0
 * lists local messages for backup and page 1 lists cloud conversations for restore or delete.
 * onCreate builds both pages, starts the cloud SDK and logs in when the app-wide flag says no
 * session exists. Button taps in onClick gather the selected items and hand them to the SDK's
 * backup, restore or delete calls, each of which runs asynchronously and reports to a separate
 * callback object. Cloud results are kept as a flat node list (remoteNodes) that groupRemoteMsgs
 * folds into per-conversation groups inside the same list instance the cloud adapter displays.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.SMSLocalModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoProvider;
import unnamed.CloudSmsAdapter;
import unnamed.CloudSmsBackupCallback;
import unnamed.CloudSmsDeleteCallback;
import unnamed.CloudSmsItemClickListener;
import unnamed.CloudSmsLastItemListener;
import unnamed.CloudSmsListCallback;
import unnamed.CloudSmsRestoreCallback;
import unnamed.LoadingDialogs;
import unnamed.LocalSmsAdapter;
import unnamed.LocalSmsItemClickListener;
import unnamed.LocalSmsLastItemListener;
import unnamed.LocalSmsLoader;
import unnamed.LocalSmsQueryHandler;
import unnamed.McloudInitCallback;
import unnamed.McloudLoginCallback;
import unnamed.ViewPagerAdapter;

/**
 * The activity is also the single click listener for the back button, both tab labels and every
 * action button, dispatching on view id.
 */
public class SpaceLocalMcloudSMSActivity extends Activity implements View.OnClickListener {


	private Global globalApp;

	private AppInfoProvider authHelper;
	private Dialog progressDialog;
	private ViewPager viewPager = null;//滑动界面，实现滑动切换效果
	private List<View> pageViews = null;//界面页面集合
	private ProgressBar localProgressBar;
	private ProgressBar remoteProgressBar;
	private int totalCount = 0;
	private int selectedCount = 0;
	private int localPage = 1;
	/**
	 * Page size for the local SMS query; with localPage at 1 the first screen shows at most 20
	 * messages.
	 */
	private final int pageSize = 20;//默认20条短信
	private LocalSmsLoader localSmsLoader;
	private CloudSmsAdapter remoteAdapter;
	private LocalSmsAdapter localAdapter;
	private PullToRefreshListView localListView;
	private PullToRefreshListView remoteListView;
	private LinearLayout remoteLayout;
	private ImageView remoteImage;
	private ImageView leftArrow,rightArrow;

	private Context context;

	/**
	 * Stays null until the first backup query; queryThreadSms then replaces it with a fresh empty
	 * list.
	 */
	private List<McsMsgNode> pendingNodes = null;
	private List<SMSLocalModel> selectedSmsModels = new ArrayList<SMSLocalModel>();//备份短信集合
	private List<McsMsgNode> backupNodes = new ArrayList<McsMsgNode>();
	/**
	 * Rebuilt on each restore or delete tap from the adapter's selection map, so it only holds
	 * groups chosen for the current action.
	 */
	private List<List<McloudMsgNode>> selectedGroups = new ArrayList<List<McloudMsgNode>>();
	/**
	 * Created once in initViews and handed to the cloud adapter; groupRemoteMsgs clears and
	 * refills this same instance, so reassigning the field would leave the adapter showing a stale
	 * list.
	 */
	private List<List<McloudMsgNode>> messageGroups;
	/**
	 * Flat list of cloud messages that groupRemoteMsgs reads to build the conversation groups.
	 */
	private List<McloudMsgNode> remoteNodes = new ArrayList<McloudMsgNode>();
	private AsyncQueryHandler queryHandler;//异步查询短信
	private Uri smsUri;
	private String[] queryColumns;

	private TextView titleView;
	private Button backupButton;
	private Button deleteButton;
	private Button restoreButton;
	private boolean selectMode = true;

	private SimpleDateFormat dateFormat;

	private Button localSelectAllButton;
	private Button remoteSelectAllButton;
	private int remotePage = 1;
	/**
	 * Page size requested from the cloud listing call.
	 */
	private final int maxMsgCount = 100;
	private Button backButton;
	
	/**
	 * Depends on context already being set, because the cloud adapter is built from that field.
	 */
	private void initViews() {
		
		backButton = (Button) findViewById(R.id.studentCenterBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		//标题栏
		titleView = (TextView)findViewById(R.id.studentCenterTextView);
		
		titleView.setText("短彩信");
		
		((TextView)findViewById(R.id.local_sms_tab)).setOnClickListener(this);
		((TextView)findViewById(R.id.remote_sms_tab)).setOnClickListener(this);
		leftArrow = (ImageView)findViewById(R.id.left_arrow);
		rightArrow = (ImageView)findViewById(R.id.right_arrow);
		pageViews = new ArrayList<View>();
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.local_sms_main, null));//本机短信操作界面
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.remote_sms_main, null));//云端短信恢复界面
		viewPager =(ViewPager)findViewById(R.id.smsViewPager);
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));	
		// Keeps the arrow hint in step with the visible page: the left arrow shows on page 0 and
		// the right arrow on page 1.
		viewPager.setOnPageChangeListener(new OnPageChangeListener(){//当翻页时下标做相应变化

			@Override
			public void onPageScrollStateChanged(int index) {
				
			}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int index) {
				switch (index) {
				case 0:
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.GONE);
					break;
				case 1:
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}	
		});
		
		// Both pages are looked up through the adapter that owns the inflated views, so the
		// widgets are found inside each page rather than the activity layout.
		ViewPagerAdapter vpAdapter = (ViewPagerAdapter) viewPager.getAdapter(); 
		View localView = vpAdapter.getPageView(0);
		View remoteView = vpAdapter.getPageView(1);
	
		//本机短信布局
		localProgressBar = (ProgressBar)localView.findViewById(R.id.progressbar);
		// A range of 0 to 100 lets the handler's arg1 act as a percentage.
		localProgressBar.setMax(100);
		localProgressBar.setProgress(0);
		localListView = (PullToRefreshListView)localView.findViewById(R.id.localmsg_list_view);
		localSelectAllButton = (Button)localView.findViewById(R.id.local_btn_selectall);
		backupButton = (Button)localView.findViewById(R.id.local_pushbtn);
		localSelectAllButton.setOnClickListener(this);
		backupButton.setOnClickListener(this);
        localAdapter = new LocalSmsAdapter(this);

		localSmsLoader = new LocalSmsLoader(this);

		// Loads the first page synchronously on the main thread, then sorts it newest first with
		// dateComparator before display.
		List<SMSLocalModel> temporaryList = localSmsLoader.toSmsModels(localSmsLoader.querySms(localPage, pageSize));

		Collections.sort(temporaryList, dateComparator);

		localAdapter.setList(temporaryList);
		localListView.setAdapter(localAdapter);
		localListView.setOnItemClickListener(new LocalSmsItemClickListener(this));
		// Pull-to-refresh is turned off; more rows are requested through the last-item-visible
		// listener instead.
		localListView.setPullToRefreshEnabled(false);
		localListView.setOnLastItemVisibleListener(new LocalSmsLastItemListener(this));

		//云端短信布局
		remoteProgressBar = (ProgressBar)remoteView.findViewById(R.id.progressbar);
		remoteProgressBar.setMax(100);
		remoteProgressBar.setProgress(0);
		remoteListView = (PullToRefreshListView)remoteView.findViewById(R.id.localmsg_list_view);
		deleteButton = (Button)remoteView.findViewById(R.id.remote_btn_sendmessage);
		restoreButton = (Button)remoteView.findViewById(R.id.remote_btn_show_export);
		remoteSelectAllButton = (Button)remoteView.findViewById(R.id.remote_btn_selectall);
		deleteButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		remoteSelectAllButton.setOnClickListener(this);
		remoteLayout = (LinearLayout)remoteView.findViewById(R.id.local_select);
		remoteImage = (ImageView)remoteView.findViewById(R.id.local_select_image);;
		// Starts empty, so the cloud page shows nothing until messages are fetched and grouped.
		messageGroups = new ArrayList<List<McloudMsgNode>>();
        remoteAdapter = new CloudSmsAdapter(context);
		remoteAdapter.setList(messageGroups);

	    remoteListView.setAdapter(remoteAdapter);
	    remoteListView.setPullToRefreshEnabled(false);
	    remoteListView.setOnItemClickListener(new CloudSmsItemClickListener(this));
	    remoteListView.setOnLastItemVisibleListener(new CloudSmsLastItemListener(this));
		
	}

	// 按日期倒序分页获取云端短信
	private void loadRemoteMsgs(int page, boolean showDialog) {
		if (showDialog) {
			progressDialog = LoadingDialogs.createLoadingDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		// Requests up to maxMsgCount messages for the given page, newest first, with no extra
		// filter argument.
		McloudSdk.getInstance().mCloudMsgApi()
				.listMsg(this, new CloudSmsListCallback(this), page, maxMsgCount, McloudMsgNode.Order.date_Reverse, null).exec();
	}

	/**
	 * Sends every node from backupNodes, after appending the nodes in pendingNodes when that list
	 * exists.
	 */
	private void backupMsgs() {

		McloudMsgApi msgApi = McloudSdk.getInstance().mCloudMsgApi();
		CloudSmsBackupCallback callback = new CloudSmsBackupCallback(this);

		Toast toast = Toast.makeText(getApplicationContext(), "正在备份,请稍候", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// When pendingNodes is still null, only what backupNodes already holds is sent, which may
		// be nothing.
		if(pendingNodes != null)
		   backupNodes.addAll(pendingNodes);
		McloudMsgNode[] msgNodes = new McloudMsgNode[backupNodes.size()];
		for (int i = 0; i < backupNodes.size(); i++) {
			// Each McsMsgNode is wrapped through the McloudMsgNode constructor because the SDK
			// backup call takes McloudMsgNode values.
			msgNodes[i] = new McloudMsgNode(backupNodes.get(i));
		}
		msgApi.backupMsg(this, callback, msgNodes, null).exec();
	}

	/**
	 * Shows a notice, then passes the nodes as given to the SDK restore call; the outcome is
	 * reported to CloudSmsRestoreCallback.
	 */
	private void restoreMsgs(McloudMsgNode[] msgNodes) {
		Toast toast = Toast.makeText(getApplicationContext(), "正在恢复短信", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		McloudMsgApi msgApi = McloudSdk.getInstance().mCloudMsgApi();
		CloudSmsRestoreCallback callback = new CloudSmsRestoreCallback(this);
		msgApi.restoreMsg(this, callback, msgNodes, null).exec();
	}

	private void initSdk() {
		Log.d("SpaceLocalMcloudSMSActivity", "initSdk");
		// Initialisation is asynchronous; completion is reported to McloudInitCallback.
		McloudSdk.getInstance().init(getApplicationContext(), new McloudInitCallback(this));
	}

	/**
	 * Single sign-on with the contact id and token from authHelper plus the fixed account, app and
	 * channel values held in Global; the result goes to McloudLoginCallback.
	 */
	public void login() {
		McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();

		McloudLoginCallback callback = new McloudLoginCallback(this);
		String contactId = authHelper.getContactId();
		String token = authHelper.getToken();

		authApi.mcloudSsoLogin(this, callback, contactId, token, Global.getMcloudAccount(), null, 
				Global.getMcloudAppId(), Global.getMcloudAppKey(), Global.getMcloudClientVersion(),Global.getMcloudChannelId(), null).exec();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				
				break;

			case 1:
				// arg1 is used directly as the progress value, so senders should keep it within
				// the bar's 0 to 100 range.
				localProgressBar.setProgress(msg.arg1);
				break;

			case 2:
				// Shows selectedSmsModels in the local list, re-attaches the item listener and
				// resets the select-all label.
				localAdapter.setList(selectedSmsModels);
				localListView.setAdapter(localAdapter);
				localListView.setOnItemClickListener(new LocalSmsItemClickListener(SpaceLocalMcloudSMSActivity.this));
				localSelectAllButton.setText("全选");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Groups messages into conversations: each ungrouped node starts a group and takes every later
	 * ungrouped node whose sender and receiver both appear among that node's two addresses, in
	 * either role. For example, A (X to Y), B (Y to X) and C (X to Z) give groups [A, B] and [C],
	 * because B matches both addresses while C lacks Y.
	 */
	private void groupRemoteMsgs() {
		if (messageGroups != null) {
			messageGroups.clear();
		}
		// 已归入某个会话的短信不再重复分组
		boolean[] grouped = new boolean[remoteNodes.size()];
		for (int i = 0; i < remoteNodes.size(); i++) {
			if (grouped[i]) {
				continue;
			}
			McloudMsgNode firstNode = remoteNodes.get(i);
			String firstSender = firstNode.sender;
			String firstReceiver = firstNode.receiver;
			List<McloudMsgNode> messageGroup = new ArrayList<McloudMsgNode>();
			messageGroup.add(firstNode);
			for (int j = i + 1; j < remoteNodes.size(); j++) {
				McloudMsgNode node = remoteNodes.get(j);
				if (!grouped[j] && (firstSender.equals(node.sender) || firstSender.equals(node.receiver))
						&& (firstReceiver.equals(node.sender) || firstReceiver.equals(node.receiver))) {
					messageGroup.add(node);
					grouped[j] = true;
				}
			}
			messageGroups.add(messageGroup);
		}
		// The adapter already points at messageGroups, so a notify is enough to show the new
		// grouping.
		remoteAdapter.notifyDataSetChanged();
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View paramView) {
		switch (paramView.getId()) {

		case R.id.studentCenterBackButton:
			finish();
			break;
			
		case R.id.local_sms_tab:
			viewPager.setCurrentItem(0);
			break;

		case R.id.remote_sms_tab:
			viewPager.setCurrentItem(1);
			break;

		case R.id.local_pushbtn:
			// Backup needs at least one selected row, which also keeps queryThreadSms from reading
			// an empty selection.
			if (localAdapter.getSelectedList().size() > 0) {
				queryThreadSms();
			}else {
				Toast toast = Toast.makeText(getApplicationContext(), "请选择短信备份",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;

		case R.id.local_btn_selectall:
			// 全选
			localAdapter.setAllSelected(true);
			localAdapter.notifyDataSetChanged();
			// The button label holds the toggle state: while it reads the select-all text the tap
			// selects everything and flips the label, otherwise it clears the selection and flips
			// the label back.
			if (localSelectAllButton.getText().toString().trim().equals("全选")) {
				localAdapter.setAllSelected(true);
				localAdapter.notifyDataSetChanged();
				localSelectAllButton.setText("全不选");
			} else {
				localAdapter.setAllSelected(false);
				localAdapter.notifyDataSetChanged();
				localSelectAllButton.setText("全选");
			}
			break;
		case R.id.remote_btn_selectall:
			// 全选
			remoteAdapter.setAllSelected(true);
			remoteAdapter.notifyDataSetChanged();
			if (remoteSelectAllButton.getText().toString().trim().equals("全选")) {
				remoteAdapter.setAllSelected(true);
				remoteAdapter.notifyDataSetChanged();
				remoteSelectAllButton.setText("全不选");
			} else {
				remoteAdapter.setAllSelected(false);
				remoteAdapter.notifyDataSetChanged();
				remoteSelectAllButton.setText("全选");
			}
			break;
		case R.id.remote_btn_show_export:
			selectedGroups.clear();
			Map<Integer, Boolean> exportConditions = remoteAdapter.getSelectedMap();
			// Map keys are taken as list positions 0 to size-1, so each selected key picks the
			// conversation group at that index in messageGroups.
			for (int i = 0; i < exportConditions.size(); i++) {
				if (exportConditions.get(i) == true) {
					selectedGroups.add(messageGroups.get(i));
				}
			}
			if (selectedGroups.size() > 0) {
				List<McloudMsgNode> nodes = new ArrayList<McloudMsgNode>();
				// Flattens the chosen groups into one array, keeping group order and the order
				// within each group, because the SDK calls take individual nodes.
				for (int i = 0; i < selectedGroups.size(); i++) {
					List<McloudMsgNode> nodeList = new ArrayList<McloudMsgNode>();
					nodeList = selectedGroups.get(i);
					for(int j = 0;j< nodeList.size();j++){
						nodes.add(nodeList.get(j));
					}
				}
				McloudMsgNode[] msgNodes = new McloudMsgNode[nodes.size()];
				for (int i = 0; i < nodes.size(); i++) {
					msgNodes[i] = new McloudMsgNode();
					msgNodes[i] = nodes.get(i);
				}
				restoreMsgs(msgNodes);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "请选择要删除的短信",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		// Same gathering as restore, but the nodes go to deleteMsgs and the adapter selection is
		// then cleared.
		case R.id.remote_btn_sendmessage:
			selectedGroups.clear();
			Map<Integer, Boolean> sendConditions = remoteAdapter.getSelectedMap();
			for (int i = 0; i < sendConditions.size(); i++) {
				if (sendConditions.get(i) == true) {
					selectedGroups.add(messageGroups.get(i));
				}
			}
			if (selectedGroups.size() > 0) {
				List<McloudMsgNode> nodes = new ArrayList<McloudMsgNode>();
				for (int i = 0; i < selectedGroups.size(); i++) {
					List<McloudMsgNode> nodeList = new ArrayList<McloudMsgNode>();
					nodeList = selectedGroups.get(i);
					for(int j = 0;j< nodeList.size();j++){
						nodes.add(nodeList.get(j));
					}
				}
				McloudMsgNode[] msgNodes = new McloudMsgNode[nodes.size()];
				for (int i = 0; i < nodes.size(); i++) {
					msgNodes[i] = new McloudMsgNode();
					msgNodes[i] = nodes.get(i);
				}
				deleteMsgs(msgNodes);
				remoteAdapter.setAllSelected(false);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "请选择要删除的短信",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: context is set before initViews needs it, views exist before the SDK starts,
	 * and login runs only when Global reports no cloud session.
	 */
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cloud_sms);
		this.context = this;
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		authHelper = new AppInfoProvider(this);
		globalApp = (Global) getApplication();

		initViews();
		initSdk();

		if (!globalApp.isMcloudLoggedIn()) {
			login();
		}
	}


	/**
	 * Resets the backup buffers, then queries the system SMS provider asynchronously for every
	 * message in the thread of the first selected model, oldest first; rows are delivered to
	 * LocalSmsQueryHandler on completion.
	 */
	private void queryThreadSms() {
		pendingNodes = new ArrayList<McsMsgNode>();
		backupNodes.clear();
		// Keeps a reference to the adapter's selected list; only its first entry's thread id is
		// used for the query.
		selectedSmsModels = localAdapter.getSelectedList();

		queryHandler = new LocalSmsQueryHandler(this,
				getContentResolver(), 0);
		
		smsUri = Uri.parse("content://sms");
		queryColumns = new String[] { "date", "address", "person", "body", "type", "read" };
		// Token 0 and a null cookie are passed, so the completion handler gets no per-query
		// context beyond the returned rows.
		queryHandler.startQuery(0, null, smsUri, 
				queryColumns,
				"thread_id = " + selectedSmsModels.get(0).getThread_id(),
				null, "date asc");
	}

	/**
	 * With a node array the SDK deletes those nodes; with null it passes no nodes and a
	 * one-element id array instead.
	 */
	private void deleteMsgs(McloudMsgNode[] nodes) {
		Toast toast = Toast.makeText(getApplicationContext(), "正在删除短信", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		McloudMsgApi msgApi = McloudSdk.getInstance().mCloudMsgApi();
		CloudSmsDeleteCallback callback = new CloudSmsDeleteCallback(this);
		if (nodes != null) {
			msgApi.deleteMsg(this, callback, nodes, null, false).exec();
		} else {
			msgApi.deleteMsg(this, callback, null, new String[] { "10001" }, false).exec();
		}
	}

	/**
	 * Compares rhs against lhs, which reverses natural order so the newest date sorts first.
	 */
	private Comparator<SMSLocalModel> dateComparator = new Comparator<SMSLocalModel>() {

		@Override
		public int compare(SMSLocalModel lhs, SMSLocalModel rhs) {
			return rhs.getDate().compareTo(lhs.getDate());
		}

	};


	/**
	 * Reports the pause to the push SDK and the probe agent; a probe exception only prints a stack
	 * trace so the lifecycle call still completes.
	 */
	@Override
	public void onPause() {

		super.onPause();
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Mirrors onPause: resume is reported to both SDKs, and a probe failure is logged instead of
	 * thrown.
	 */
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
