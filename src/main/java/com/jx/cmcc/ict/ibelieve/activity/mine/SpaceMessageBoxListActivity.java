/*
 * Loads one SMS conversation from the system SMS content provider without blocking the UI, shows
 * it as a chat list, and backs up the messages the user ticks through the cloud message API.
 * initViews starts the query, and SmsQueryHandler.onQueryComplete fills messageBeans (for display)
 * and smsNodes (for backup) row by row in the same order before it creates the adapter. The backup
 * button maps checked adapter positions back to smsNodes by index, so the two lists must stay
 * aligned. Backup callbacks post Messages to handler, which moves the progress bar and shows
 * result toasts. The buttons do nothing until an adapter exists.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.McloudMessageBoxListAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.mine.MessageBoxListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.MessageBean;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because both SimpleDateFormat instances below use the default
 * locale.
 */
@SuppressLint("SimpleDateFormat")
public class SpaceMessageBoxListActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "SpaceMessageBoxListActivity";

	private TextView titleView;
	private RelativeLayout backLayout;
	private Button selectAllButton, backupButton;// 全选，备份

	private ProgressBar progressBar;
	private ListView listView;
	private MessageBoxListAdapter adapter;
	private AsyncQueryHandler queryHandler;// 异步查询数据
	/**
	 * Display rows for the adapter, kept index-aligned with smsNodes so that list position i
	 * refers to the same SMS in both.
	 */
	private List<MessageBean> messageBeans = null;
	private List<McsMsgNode> smsNodes = null;// 短信

	/**
	 * Initial check state handed to the adapter; Boolean.parseBoolean turns a missing
	 * "isAllChecked" extra into false.
	 */
	private boolean allChecked;

	/**
	 * shortDateFormat formats list labels; fullDateFormat yields the 14-character yyyyMMddHHmmss
	 * timestamp stored in each node's time field.
	 */
	private SimpleDateFormat shortDateFormat;
	private SimpleDateFormat fullDateFormat;
	
	/**
	 * Rebuilt from the check map on every backup click, then converted to McloudMsgNode objects
	 * for the SDK.
	 */
	private List<McsMsgNode> selectedNodes = new ArrayList<McsMsgNode>();
	
	/**
	 * What codes on messages sent from the backup listener to handler; each fixes which Bundle key
	 * the handler reads.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_SUCCESS = 2;
	private static final int MSG_ERROR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_space_message_list_view);

		shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		fullDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		// If the extra is absent, String.valueOf turns the null into the text "null", and that
		// text becomes the thread_id query argument.
		String thread = getIntent().getStringExtra("threadId");
		allChecked = Boolean.parseBoolean(getIntent().getStringExtra(
				"isAllChecked"));

		initViews(thread);
	}

	private void initViews(String thread) {

		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.local_sms));

		progressBar = (ProgressBar) findViewById(R.id.bakupProgressBar);
		progressBar.setMax(100);
		progressBar.setProgress(0);

		selectAllButton = (Button) findViewById(R.id.btn_local_select_all);
		backupButton = (Button) findViewById(R.id.btn_local_bakup);
		selectAllButton.setOnClickListener(this);
		backupButton.setOnClickListener(this);

		// SmsQueryHandler is an inner class, so its completion callback writes directly into this
		// activity's lists, adapter and list view.
		queryHandler = new SmsQueryHandler(this.getContentResolver());
		listView = (ListView) findViewById(R.id.message_list);

		messageBeans = new ArrayList<MessageBean>();
		smsNodes = new ArrayList<McsMsgNode>();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click toggles the checkbox only when the row's tag is a
				// McloudMessageBoxListAdapter.MessageBoxViewHolder; rows tagged otherwise ignore
				// the click.
				if (view.getTag() instanceof McloudMessageBoxListAdapter.MessageBoxViewHolder) {
					McloudMessageBoxListAdapter.MessageBoxViewHolder holder = (McloudMessageBoxListAdapter.MessageBoxViewHolder) view
							.getTag();
					holder.checkbox.toggle();
				}
			}
		});

		// Only the columns read in onQueryComplete are requested. Rows are filtered to one
		// thread_id and sorted oldest first, so the newest message ends up last in the list.
		Uri message = Uri.parse("content://sms");
		String[] projection = new String[] { "date", "address", "person",
				"body", "type", "read" };

		// Token 0 and the null cookie are not read by SmsQueryHandler.
		queryHandler.startQuery(0, null, message, projection, "thread_id = ?",
				new String[] { String.valueOf(thread) }, "date asc");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_local_select_all:
			// adapter is null until the query returns rows, so select-all does nothing before
			// then.
			if (adapter == null) break;
			adapter.configCheckMap(true);
			adapter.notifyDataSetChanged();

			// The button's current label picks the action. "Select all" checks every row and
			// relabels the button "select none"; any other label unchecks every row and restores
			// "select all".
			if (selectAllButton.getText().toString().trim()
					.equals(StringUtils.getString(R.string.select_all))) {
				adapter.configCheckMap(true);
				adapter.notifyDataSetChanged();
				selectAllButton.setText(StringUtils.getString(R.string.select_none));
			} else {
				adapter.configCheckMap(false);
				adapter.notifyDataSetChanged();
				selectAllButton.setText(StringUtils.getString(R.string.select_all));
			}
			break;

		case R.id.btn_local_bakup:
			if (adapter == null) break;

			selectedNodes.clear();
			// Keys 0..size-1 are list positions. Because smsNodes was filled in the same cursor
			// order, position i picks smsNodes.get(i); with rows 0 and 2 checked, selectedNodes
			// holds the nodes with ids "1" and "3".
			Map<Integer, Boolean> checkmap = adapter.getCheckMap();
			for(int i=0 ; i< checkmap.size() ; i++) {
				if(checkmap.get(i)) {
					selectedNodes.add(smsNodes.get(i));
				}
			}
			// An empty selection starts no backup and shows a centred prompt instead.
			if (selectedNodes.size() > 0) {
				backupSelectedMessages();
			}
			else {
				Toast toast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.plz_select_backup_sms), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}
	}
	
	private void backupSelectedMessages() {
		
		McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();

		McloudMsgListener mcsMsgListener = new McloudMsgListener() {

			@Override
			public int onMcloudMsgEvent(Object oper, McloudOperation opt,
					McloudEvent event, McloudParam param, McloudMsgNode[] nodes) {
				Message msg = new Message();
				Bundle b = new Bundle();
				
				switch (event) {
				case progress:
					Log.d(TAG, "backupMsg==> progress:" + param.paramInt[0]
							+ ", " + param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", "
							+ Arrays.toString(nodes));
					// The percentage is paramInt[1] / paramInt[0] * 100. The float cast keeps the
					// fraction, so 3 of 12 gives 25; integer division would give 0.
					int progress = (int) ((float) param.paramInt[1] / (param.paramInt[0] + 0) * 100);
					b.putInt("progress", progress);
					msg.setData(b);
					msg.what = MSG_PROGRESS;
					handler.sendMessage(msg);
					break;
				// Cancellation is only logged, so the progress bar keeps its last value.
				case canceled:
					Log.d(TAG, "backupMsg==> CANCELED");
					break;
				case error:
					Log.d(TAG, "backupMsg==> error");
					msg.what = MSG_ERROR;
					b.putBoolean("error", true);
					msg.setData(b);
					handler.sendMessage(msg);
					break;
				// Success always reports 100, whatever the last progress event was.
				case success:
					Log.d(TAG, "backupMsg==>success:" + param.paramInt[0] + ", "
							+ param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", "
							+ Arrays.toString(nodes));
					
					msg.what = MSG_SUCCESS;
					b.putInt("progress", 100);
					msg.setData(b);
					handler.sendMessage(msg);
					break;
				default:
					Log.d(TAG, " backupMsg==> event:" + event);
					break;
				}
				return 0;
			}
		};
		
		Toast toast = Toast.makeText(getApplicationContext(),
				StringUtils.getString(R.string.backup_now_plz_wait), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// Each selected McsMsgNode is wrapped in an McloudMsgNode, in selection order, because the
		// backup API takes that type.
		McloudMsgNode[] mcloudMsgNodes = new McloudMsgNode[selectedNodes.size()];
		for(int i=0 ; i< selectedNodes.size() ; i++) {
			mcloudMsgNodes[i] = new McloudMsgNode(selectedNodes.get(i));
		}
		McloudOperation oper = api.backupMsg(
				SpaceMessageBoxListActivity.this, mcsMsgListener,
				mcloudMsgNodes, null);
		// exec starts the backup; results arrive only through mcsMsgListener.
		oper.exec();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				progressBar.setProgress(msg.getData().getInt("progress"));
				break;
			// After a successful backup the activity shows a toast and closes.
			case MSG_SUCCESS:
				progressBar.setProgress(msg.getData().getInt("progress"));
				Toast toast = Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.backup_success), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
				break;
			// An error leaves the activity open with the current selection, so the user can press
			// backup again.
			case MSG_ERROR:
        		Toast errorToast = Toast.makeText(getApplicationContext(),
        				StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_LONG);
        		errorToast.setGravity(Gravity.CENTER, 0, 0);
        		errorToast.show();
        		break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	class SmsQueryHandler extends AsyncQueryHandler {

		public SmsQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor skips the whole block, so no adapter is created; the cursor
			// is still closed below.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				String username;
				String date;
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					date = shortDateFormat.format(new Date(cursor
							.getLong(cursor.getColumnIndex("date"))));
					
					// Type 1 is the provider's inbox type. Such rows display as received, with the
					// address as sender and the phone number saved in preferences as receiver.
					// Every other type is treated as outgoing, with the roles swapped.
					if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {
						username = cursor.getString(cursor
								.getColumnIndex("address"));
						MessageBean messageBean = new MessageBean(username, date,
								cursor.getString(cursor.getColumnIndex("body")),
								R.layout.list_item_message_say_he);
						messageBeans.add(messageBean);
						
						McsMsgNode node = new McsMsgNode();
						// The node id is the 1-based row position in this result, not the
						// provider's row id; for example, the third row gets "3".
						node.id = "" + (i+1);
						node.msgType = McsMsgNode.MsgType.sms;
						node.boxType = McsMsgNode.BoxType.inbox;
						node.time = fullDateFormat.format(new Date(cursor
								.getLong(cursor.getColumnIndex("date"))));
						node.sender = cursor.getString(cursor
								.getColumnIndex("address"));
						node.receiver = new SharePreferenceUtil(getApplicationContext()).getTelephone();
						node.content = cursor.getString(cursor.getColumnIndex("body"));
						node.isSend = false;
						// read values 0 and 1 set isRead; any other value leaves the node's
						// default.
						switch (cursor.getInt(cursor.getColumnIndex("read"))) {
						case 0:
							node.isRead = false;
							break;
						case 1:
							node.isRead = true;
							break;
						}
						smsNodes.add(node);
					} else {
						username = cursor.getString(cursor
								.getColumnIndex("address"));
						MessageBean messageBean = new MessageBean(username, date,
								cursor.getString(cursor.getColumnIndex("body")),
								R.layout.list_item_message_say_me);
						messageBeans.add(messageBean);
						
						McsMsgNode node = new McsMsgNode();
						node.id = "" + (i+1);
						node.msgType = McsMsgNode.MsgType.sms;
						node.boxType = McsMsgNode.BoxType.outbox;
						node.time = fullDateFormat.format(new Date(cursor
								.getLong(cursor.getColumnIndex("date"))));
						node.sender = new SharePreferenceUtil(getApplicationContext()).getTelephone();
						node.receiver = cursor.getString(cursor
								.getColumnIndex("address"));
						node.content = cursor.getString(cursor.getColumnIndex("body"));
						node.isSend = false;
						switch (cursor.getInt(cursor.getColumnIndex("read"))) {
						case 0:
							node.isRead = false;
							break;
						case 1:
							node.isRead = true;
							break;
						}
						smsNodes.add(node);
					}
				}

				// setSelection with the list size scrolls to the end, which is the newest message
				// because the query sorts by date ascending.
				if (messageBeans.size() > 0) {
					adapter = new MessageBoxListAdapter(SpaceMessageBoxListActivity.this,
							messageBeans, allChecked);
					listView.setAdapter(adapter);
					listView.setDivider(null);
					listView.setSelection(messageBeans.size());
				} else {
					Toast.makeText(SpaceMessageBoxListActivity.this,
							StringUtils.getString(R.string.no_sms_op), Toast.LENGTH_SHORT).show();
				}
			}
			// The cursor is closed only after all rows have been copied into plain objects, since
			// nothing keeps a reference to it.
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) cursor.close();
		}
	}
}
