/*
 * Shows a list of cloud-stored SMS messages and lets the user delete or restore the checked ones
 * through the McloudSdk message API. The list arrives in the intent extra "list" and is sorted
 * with msgComparator before McloudMsgAdapter is built on it. onClick reads the adapter's selection
 * map, copies each checked McloudMsgNodePar into a new McloudMsgNode, and passes the array to
 * deleteMsgs or restoreMsgs. Results come back through McloudMsgDeleteCallback,
 * McloudMsgRestoreCallback and McloudMsgHandler, which reach the handler and the progress bar
 * through the static getters. onCreate must parse "isAllChecked" before calling initViews, because
 * the adapter takes that flag when it is constructed.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.McloudMsgNodePar;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import unnamed.McloudMsgAdapter;
import unnamed.McloudMsgComparator;
import unnamed.McloudMsgDeleteCallback;
import unnamed.McloudMsgHandler;
import unnamed.McloudMsgItemClickListener;
import unnamed.McloudMsgRestoreCallback;

/**
 * <p> 和彩云短信信箱列表页面</p>
 */
@SuppressLint("SimpleDateFormat")
public class SpaceMCloudMessageBoxListActivity extends Activity implements
		View.OnClickListener {

	private TextView titleText;
	private ListView listView;
	private ProgressBar progressBar;

	@SuppressWarnings("unused")
	private Button backButton, deleteButton, selectAllButton, restoreButton;

	private McloudMsgAdapter adapter;

	/**
	 * Replaced in initViews by the list from the intent. Index i here must be the same row as key
	 * i in the adapter's selection map, because onClick looks rows up by that index.
	 */
	private  ArrayList<McloudMsgNodePar> msgList = new  ArrayList<McloudMsgNodePar>();
	/**
	 * Holds the rows checked at the moment of the last delete or restore click. It is cleared at
	 * the start of each of those clicks.
	 */
	private  ArrayList<McloudMsgNodePar> selectedList = new  ArrayList<McloudMsgNodePar>();

	/**
	 * Parsed from the "isAllChecked" extra string: only "true", in any letter case, gives true,
	 * and a missing value gives false.
	 */
	private boolean allChecked;

	/**
	 * Static accessor so helper objects built with this activity, such as the delete and restore
	 * callbacks, can post messages to its handler.
	 */
	public static Handler getHandler(SpaceMCloudMessageBoxListActivity spaceMCloudMessageBoxListActivity){
		return spaceMCloudMessageBoxListActivity.handler;
	}
	
	/**
	 * Built during field initialization with this activity as its argument, so it already exists
	 * before onCreate runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new McloudMsgHandler(this);

	@SuppressWarnings("unchecked")
	private void initViews() {

		backButton = (Button) findViewById(R.id.id_btn_back_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.id_tv_title);
		titleText.setText("本地短信");
		progressBar = (ProgressBar) findViewById(R.id.id_pb_edit_progress);
		progressBar.setMax(100);
		progressBar.setProgress(0);

		deleteButton = (Button) findViewById(R.id.id_btn_edit_delete);
		selectAllButton = (Button) findViewById(R.id.id_btn_edit_selectall);
		restoreButton = (Button) findViewById(R.id.id_btn_edit_restore);
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.id_lv_messagebox_list);
		// getExtras() must be non-null and the list must be stored under "list". The unchecked
		// cast assumes it holds McloudMsgNodePar items.
		msgList =(ArrayList<McloudMsgNodePar>) getIntent().getExtras().getParcelableArrayList("list");
		// Sorting happens before the adapter is created, so the adapter's row order and msgList's
		// index order are the same order.
		Collections.sort(msgList, msgComparator);
		
		adapter = new McloudMsgAdapter(getApplicationContext(), msgList, allChecked);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new McloudMsgItemClickListener(this));

	}

	/**
	 * Initialized with the other fields, so it already exists when initViews sorts with it from
	 * onCreate.
	 */
	private Comparator<McloudMsgNodePar> msgComparator = new McloudMsgComparator(this);

	/**
	 * @param deleteNode 删除的短信
	 */
	private void deleteMsgs(McloudMsgNode[] deleteNode) {
		// Shows a centred toast and then starts the delete. With a non-null array it deletes
		// exactly those nodes. With null it instead passes box type "10001" and no node list.
		// onClick only ever passes a non-empty array.
		Toast toast = Toast.makeText(getApplicationContext(), "正在删除短信",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgDeleteCallback back = new McloudMsgDeleteCallback(this);

		if (deleteNode != null) {
			api.deleteMsg(this, back, deleteNode, null, false).exec();
		} else {
			String[] boxTypes = { "10001" };
			api.deleteMsg(this, back, null, boxTypes, false).exec();
		}

	}

	/**
	 * Static getter that lets the callbacks and the handler update this page's progress bar, whose
	 * range initViews sets to 0–100.
	 */
	public static ProgressBar getProgressBar(SpaceMCloudMessageBoxListActivity activity) {
		return activity.progressBar;
	}

	/**
	 * @param restoreNode 恢复的短信
	 */
	private void restoreMsgs(McloudMsgNode[] restoreNode) {
		// Shows a centred toast and then executes a restore of the given nodes, passing null as
		// the fourth argument. The result is reported to McloudMsgRestoreCallback.
		Toast toast = Toast.makeText(getApplicationContext(), "正在恢复短信",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
		McloudMsgRestoreCallback back = new McloudMsgRestoreCallback(this);

		api.restoreMsg(this, back, restoreNode, null).exec();

	}

	@Override
	public void onClick(View v) {
		// One counter is used by both building loops. Only one case runs per click, so each loop
		// starts from 0.
		int count = 0;
		switch (v.getId()) {
		case R.id.id_btn_back_left:
			finish();
			break;

		case R.id.id_btn_edit_delete:

			// Clearing first keeps rows checked in an earlier click from being sent again.
			selectedList.clear();

			Map<Integer, Boolean> isSelected = adapter.getSelectedMap();

			// Walks keys 0 to size-1, so the map needs a Boolean entry for every index in that
			// range. For example, a map {0:true, 1:false, 2:true} selects msgList items 0 and 2.
			for (int i = 0; i < isSelected.size(); i++) {
				if (isSelected.get(i)) {
					selectedList.add(msgList.get(i));
				}
			}

			if (selectedList.size() > 0) {
				McloudMsgNode[] deleteNode = new McloudMsgNode[selectedList
						.size()];

				for (; count < selectedList.size(); count++) {
					McloudMsgNode deleteMsgNode = new McloudMsgNode();
					deleteNode[count] = deleteMsgNode;
					deleteMsgNode.id = selectedList.get(count).getId();
					deleteMsgNode.msgType = McloudMsgNode.MsgType.sms;

					// Only the exact string "outbox" maps to the outbox. Any other value, such as
					// "inbox", is treated as inbox.
					if (selectedList.get(count).getBoxType().equals("outbox")) {
						deleteMsgNode.boxType = McloudMsgNode.BoxType.outbox;
					} else {
						deleteMsgNode.boxType = McloudMsgNode.BoxType.inbox;
					}

					deleteMsgNode.time = selectedList.get(count).getTime();
					deleteMsgNode.sender = selectedList.get(count).getSender();
					deleteMsgNode.receiver = selectedList.get(count)
							.getReceiver();
					deleteMsgNode.content = selectedList.get(count)
							.getContent();

					// parseBoolean gives true only for "true", ignoring case. Any other value,
					// including null, gives false.
					deleteMsgNode.isSend = Boolean.parseBoolean(selectedList
							.get(count).getIsSend());
					deleteMsgNode.isRead = Boolean.parseBoolean(selectedList
							.get(count).getIsRead());
					// parseInt needs a numeric string, for example "1" gives 1. A non-numeric
					// value throws NumberFormatException and the delete is never sent.
					deleteMsgNode.locked = Integer.parseInt(selectedList.get(
							count).getLocked());
				}

				// Reached only with at least one node, so deleteMsgs always takes its per-node
				// branch from here.
				deleteMsgs(deleteNode);

			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"请选择要删除的短信", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			break;

		// The toggle is driven by the button's label. "全选" checks every row and changes the label
		// to "全不选". Any other label unchecks every row and changes it back to "全选".
		case R.id.id_btn_edit_selectall:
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
		case R.id.id_btn_edit_restore:
			selectedList.clear();

			Map<Integer, Boolean> isRestore = adapter.getSelectedMap();

			for (int i = 0; i < isRestore.size(); i++) {
				if (isRestore.get(i)) {
					selectedList.add(msgList.get(i));
				}
			}

			if (selectedList.size() > 0) {
				McloudMsgNode[] restoreNode = new McloudMsgNode[selectedList
						.size()];

				for (; count < selectedList.size(); count++) {
					McloudMsgNode restoreMsgNode = new McloudMsgNode();
					restoreNode[count] = restoreMsgNode;
					// Builds the nodes the same way as the delete branch, but reads the fields
					// directly instead of through the getters.
					restoreMsgNode.id = selectedList.get(count).id;
					restoreMsgNode.msgType = McloudMsgNode.MsgType.sms;

					if (selectedList.get(count).getBoxType().equals("outbox")) {
						restoreMsgNode.boxType = McloudMsgNode.BoxType.outbox;
					} else {
						restoreMsgNode.boxType = McloudMsgNode.BoxType.inbox;
					}

					restoreMsgNode.time = selectedList.get(count).time;
					restoreMsgNode.sender = selectedList.get(count).sender;
					restoreMsgNode.receiver = selectedList.get(count).receiver;
					restoreMsgNode.content = selectedList.get(count).content;

					restoreMsgNode.isSend = Boolean.parseBoolean(selectedList
							.get(count).isSend);
					restoreMsgNode.isRead = Boolean.parseBoolean(selectedList
							.get(count).isRead);
					restoreMsgNode.locked = Integer.parseInt(selectedList.get(
							count).locked);
				}

				// Called only when at least one row is checked. Otherwise the user gets the toast
				// below.
				restoreMsgs(restoreNode);
			} else {
				Toast toast = Toast
						.makeText(getApplicationContext(), "请选择短信恢复",
								Toast.LENGTH_LONG);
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
		this.setContentView(2130903110);

		// getExtras() must be non-null here as well. The flag is read before initViews, which
		// passes it to the adapter.
		String isAllChecked = getIntent().getExtras().getString("isAllChecked");
		allChecked = Boolean.parseBoolean(isAllChecked);

		initViews();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the push and probe libraries. A probe exception is printed and
		// swallowed so the lifecycle call still completes.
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
		XGPushManager.onActivityStarted(this);
		try {
        	UEProbAgent.onResume(this);
        } catch(Exception  e) {
        	e.printStackTrace();
        }
	}

}
