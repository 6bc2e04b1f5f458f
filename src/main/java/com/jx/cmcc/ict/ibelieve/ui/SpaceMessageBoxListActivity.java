package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.MessageBean;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LocalMsgAdapter;
import unnamed.LocalMsgHandler;
import unnamed.LocalMsgItemClickListener;
import unnamed.MsgBackupCallback;
import unnamed.SmsQueryHandler;

/**
 * <p> 本地短信列表页面，选中的短信可备份到和彩云</p>
 */
@SuppressLint("SimpleDateFormat")
public class SpaceMessageBoxListActivity extends Activity implements
		View.OnClickListener {

	private TextView titleText;
	private ListView listView;
	private ProgressBar progressBar;

	/**
	 * deleteButton holds the view whose click runs the backup branch of onClick.
	 */
	private Button backButton, selectAllButton, deleteButton;
	private AsyncQueryHandler queryHandler;

	private LocalMsgAdapter adapter;

	/**
	 * The display format gives month-day hour:minute. The backup format gives a 14-digit
	 * year-to-second timestamp.
	 */
	private SimpleDateFormat displayDateFormat, backupDateFormat;

	/**
	 * Both lists are null until initViews creates them. onClick treats selection-map key i as the
	 * row msgNodes.get(i).
	 */
	private List<MessageBean> beanList = null;
	private List<McsMsgNode> msgNodes = null;

	private List<McsMsgNode> selectedNodes = new ArrayList<McsMsgNode>();

	private boolean allChecked;

	/**
	 * The only place the adapter field is assigned in this class. It stays null until a helper
	 * calls this.
	 */
	public static LocalMsgAdapter setAdapter(SpaceMessageBoxListActivity activity, LocalMsgAdapter cilAdapter){
		activity.adapter = cilAdapter;
		return activity.adapter;
	}
	
	public static SimpleDateFormat getDateFormat(SpaceMessageBoxListActivity activity){
		
		return  activity.displayDateFormat;
	}
	
	/**
	 * 短信备份
	 */
	private void backupMsgs() {

		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		MsgBackupCallback back = new MsgBackupCallback(this);

		Toast toast = Toast.makeText(getApplicationContext(), "正在备份,请稍候",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		// Each McsMsgNode is wrapped in a new McloudMsgNode. The array length equals the number of
		// checked rows, which onClick guarantees is at least one.
		McloudMsgNode[] nodes = new McloudMsgNode[selectedNodes.size()];
		for (int i = 0; i < selectedNodes.size(); i++) {
			nodes[i] = new McloudMsgNode(selectedNodes.get(i));
		}

		// Runs the backup with null as the fourth argument. Progress and the result go to
		// MsgBackupCallback.
		api.backupMsg(this, back, nodes, null).exec();
	}

	/**
	 *@param threadId 短信会话ID
	 */
	private void initViews(String threadId) {

		backButton = (Button) findViewById(R.id.id_btn_back_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.id_tv_title);
		titleText.setText("本地短信");
		progressBar = (ProgressBar) findViewById(R.id.id_pb_edit_progress);
		progressBar.setMax(100);
		progressBar.setProgress(0);

		selectAllButton = (Button) findViewById(2131296728);
		deleteButton = (Button) findViewById(2131296729);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// Queries the content resolver off the UI thread and delivers the results to this activity
		// through the handler's callbacks.
		queryHandler = new SmsQueryHandler(this,
				getContentResolver());

		listView = (ListView) findViewById(R.id.id_lv_messagebox_list);

		beanList = new ArrayList<MessageBean>();
		msgNodes = new ArrayList<McsMsgNode>();

		listView.setOnItemClickListener(new LocalMsgItemClickListener(this));

		// Only the date, address, person, body, type and read columns are fetched. "date asc" puts
		// the oldest message first.
		Uri uri = Uri.parse("content://sms");
		String[] projection = { "date", "address", "person", "body", "type",
				"read" };

		// threadId 作为查询参数传入，避免拼接到查询条件中
		queryHandler.startQuery(0, null, uri, projection, "thread_id = ?",
				new String[] { String.valueOf(threadId) }, "date asc");
	}

	public static List getBeanList(SpaceMessageBoxListActivity activity) {
		return activity.beanList;
	}

	public static SimpleDateFormat getBackupDateFormat(SpaceMessageBoxListActivity activity){
		
		return activity.backupDateFormat;
	}
	public static List getMsgNodes(SpaceMessageBoxListActivity activity) {
		return activity.msgNodes;
	}

	public static boolean isAllChecked(SpaceMessageBoxListActivity activity) {
		return activity.allChecked;
	}

	public static LocalMsgAdapter getAdapter(SpaceMessageBoxListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(SpaceMessageBoxListActivity activity){
		return activity.listView;
	}

	
	public static Handler getHandler(SpaceMessageBoxListActivity spaceMessageBoxListActivity){
		return spaceMessageBoxListActivity.handler;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new LocalMsgHandler(this);

	public static ProgressBar getProgressBar(
			SpaceMessageBoxListActivity activity) {
		return activity.progressBar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_back_left:
			finish();
			break;
		// Toggles by label the same way as the cloud list: "全选" checks all and relabels "全不选", and
		// any other label unchecks all.
		case 2131296728:
			adapter.setAllChecked(true);
			adapter.notifyDataSetChanged();
			String btnTxt = selectAllButton.getText().toString().trim();

			if (btnTxt.equals("全选")) {
				adapter.setAllChecked(true);
				adapter.notifyDataSetChanged();

				selectAllButton.setText("全不选");
			} else {
				adapter.setAllChecked(false);
				adapter.notifyDataSetChanged();

				selectAllButton.setText("全选");
			}
			break;
		case 2131296729:
			// Cleared each time so the backup contains only the rows checked now.
			selectedNodes.clear();

			Map<Integer, Boolean> isSelected = adapter.getSelectedMap();

			// Needs a Boolean entry for every key from 0 to size-1. For example, {0:false, 1:true}
			// backs up only msgNodes item 1.
			for (int i = 0; i < isSelected.size(); i++) {
				if (isSelected.get(i)) {
					selectedNodes.add(msgNodes.get(i));
				}
			}

			if (selectedNodes.size() > 0) {
				backupMsgs();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请选择短信备份", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_messagebox_list);

		// Created before initViews starts the query, so they exist before any query results can
		// arrive.
		displayDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		backupDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		// getStringExtra returns null when the extra is absent. String.valueOf then turns it into
		// the text "null" for the selection argument.
		String threadId = getIntent().getStringExtra("threadId");
		String isAllChecked = getIntent().getStringExtra("isAllChecked");
		allChecked = Boolean.parseBoolean(isAllChecked);

		initViews(threadId);

	}
	
    @Override
    public void onPause() {
    	super.onPause();  
    	// Push stop is reported first. A probe exception is printed and does not stop the pause.
    	XGPushManager.onActivityStoped(this);
    	try {	    	
	    	UEProbAgent.onPause(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

    @Override
    public void onResume() {
    	super.onResume();  
    	// A probe exception is printed and does not stop the resume.
    	XGPushManager.onActivityStarted(this);
    	try {	    	
	    	UEProbAgent.onResume(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

}
