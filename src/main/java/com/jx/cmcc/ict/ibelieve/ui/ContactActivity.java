/*
 * Lets the user build a list of up to 20 recipients, typed by hand or picked in
 * ContactListActivity, and then texts each one a share message by SMS. Changes to selectedContacts
 * are followed by notifyDataSetChanged on the ContactAdapter. The edit toggle, send button and
 * hint are enabled when entries exist and hidden again when deletions empty the list. The picker
 * is opened with the current list and returns a replacement list under result code 21. Sending
 * registers one SENT_SMS_ACTION receiver, which onDestroy unregisters from the context it was
 * registered on.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.util.ArrayList;

import unnamed.AuthInfo;
import unnamed.ContactPhoneWatcher;
import unnamed.ContactAdapter;
import unnamed.CommonUtils;

public class ContactActivity extends Activity implements OnClickListener {

	protected Button backButton;

	protected Button sendButton;

	protected EditText phoneInput;

	public ImageView addButton;

	protected ImageView pickButton;

	protected ListView listView;

	protected ContactAdapter adapter;

	protected TextView editToggle;

	protected TextView hintView;

	public ArrayList<SelectedContactInfo> selectedContacts = new ArrayList<SelectedContactInfo>();

	/**
	 * Ids for hand-typed numbers count down from -1, so the first typed entry gets id -1 and the
	 * name "联系人1", and the second gets -2 and "联系人2".
	 */
	private int nextTempId = -1;

	private String localNumber; // 自己的号码

	private ContactActivity$SendReceive smsReceiver;

	/**
	 * Kept so onDestroy unregisters the receiver from the same context that registered it.
	 */
	private Context smsReceiverContext;

	private boolean hasContact(int id) {
		boolean result = false;
		for (int i = 0; i < selectedContacts.size(); i++) {
			if (selectedContacts.get(i).id == id) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Removes only the last entry with the given id; nothing happens when no entry matches.
	 */
	private void removeContact(int id) {
		for (int i = selectedContacts.size() - 1; i >= 0; i--) {
			if (selectedContacts.get(i).id == id) {
				selectedContacts.remove(i);
				break;
			}
		}
	}

	protected void initViews() {

		addButton = (ImageView) findViewById(R.id.add_button);
		addButton.setOnClickListener(this);

		pickButton = (ImageView) findViewById(R.id.pick_button);
		pickButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_view);
		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);

		adapter = new ContactAdapter(this);

		listView.setAdapter(adapter);

		editToggle = (TextView) findViewById(R.id.edit_toggle);
		editToggle.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.hint_view);

		phoneInput = (EditText) findViewById(R.id.phone_no_input);
		phoneInput.addTextChangedListener(new ContactPhoneWatcher(this));

	}

	/**
	 * 注册短信状态监听器
	 */

	public void registerSmsReceiver(Context context) {
		// This guard keeps repeated sendSms calls from registering a second receiver for the same
		// action.
		if (smsReceiver != null) {
			return;
		}
		ContactActivity$SendReceive receive = new ContactActivity$SendReceive(this);
		// 注册一个BroadcastReceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("SENT_SMS_ACTION");
		context.registerReceiver(receive, filter);
		smsReceiver = receive;
		smsReceiverContext = context;

	}

	/**
	 * The first argument is split into SMS parts and the second is passed as the destination
	 * address; the send button passes the share text first and the contact number second. Returns
	 * false for a null first argument or when SmsManager throws.
	 */
	public boolean sendSms(String phoneNo, String message) {
		boolean sendResult = true;
		if (phoneNo == null) {
			sendResult = false;
		} else {
			phoneNo = new String(phoneNo);

			Intent sentIntent = new Intent("SENT_SMS_ACTION");
			registerSmsReceiver(this);

			SmsManager manager = SmsManager.getDefault();

			try {
				ArrayList<String> divideContents = manager.divideMessage(phoneNo);
				ArrayList<PendingIntent> intents = new ArrayList<PendingIntent>(
						divideContents.size());
				int length = divideContents.size();
				// All parts share one Intent, so every part with request code 0 maps to the same
				// PendingIntent, and only the last part's broadcast is told apart by its code.
				for (int i = 0; i < length; i++) {
					// the last part is sent with request code 1
					PendingIntent sentPI = PendingIntent.getBroadcast(this,
							i == length - 1 ? 1 : 0, sentIntent, 0);

					intents.add(sentPI);
				}
				manager.sendMultipartTextMessage(message, null, divideContents,
						intents, null);

			} catch (Exception ex) {
				sendResult = false;
				ex.printStackTrace();
			}

		}

		return sendResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 21, which ContactListActivity sets on confirm, is acted on; requestCode
		// is not checked. When the list comes back empty, the controls keep their current state.
		if (resultCode == 20) {
		} else if (resultCode == 22) {
		} else if (resultCode == 21) {
			if (data != null) {
				Bundle extras = data.getExtras();
				// The returned list replaces the field rather than merging into it, so entries
				// removed in the picker are dropped here too.
				selectedContacts = (ArrayList<SelectedContactInfo>) extras
						.get("selected_attendees");
				adapter.notifyDataSetChanged();
			}
			if (selectedContacts.size() > 0) {
				editToggle.setText("编辑");
				editToggle.setVisibility(View.VISIBLE);
				adapter.setEditMode(false);
				sendButton.setEnabled(true);
				sendButton.setBackgroundResource(R.drawable.btn_common_bk);
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.add_button: {
			String phoneNo = phoneInput.getText().toString();
			// The typed number has spaces at the ends, "+86" and dashes stripped only for this
			// comparison; the raw text is what gets stored.
			if (localNumber != null) {
				if (phoneNo.trim().replace("+86", "").replace("-", "")
						.equals(localNumber)) {
					Toast.makeText(this, "不能添加本机号码", Toast.LENGTH_LONG).show();
					break;
				}
			}
			// The 20-entry cap is checked before the blank check, so a full list shows the limit
			// message even for empty input.
			if (selectedContacts.size() < 20) {
				if (!phoneNo.trim().equals("")) {
					SelectedContactInfo info = new SelectedContactInfo();
					info.name = "联系人" + (-nextTempId);
					info.phoneNumber = phoneNo;
					info.id = nextTempId;
					selectedContacts.add(info);
					nextTempId--;
					adapter.notifyDataSetChanged();
					phoneInput.setText("");

				} else {
					Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_LONG).show();
				}

				if (selectedContacts.size() > 0) {
					editToggle.setText("编辑");
					editToggle.setVisibility(View.VISIBLE);
					adapter.setEditMode(false);
					sendButton.setEnabled(true);
					sendButton.setBackgroundResource(R.drawable.btn_common_bk);
					hintView.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(this, "最多只能添加20名联系人", Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.pick_button: {
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra("attendees", selectedContacts);
			startActivityForResult(intent, 101);
			break;
		}
		case R.id.send_button: {
			Toast.makeText(getApplicationContext(), "已发送您的分享",
					Toast.LENGTH_SHORT).show();
			AuthInfo auth = new AuthInfo(this);
			// One SMS is sent per recipient, and the screen closes right after queuing them
			// without waiting for send results; the toast is shown before any send.
			for (int i = 0; i < selectedContacts.size(); i++) {

				String message = CommonUtils.buildShareMessage(this,
						auth.getPhoneNumber(), selectedContacts.get(i).phoneNumber);
				sendSms(message, selectedContacts.get(i).phoneNumber);
			}

			this.finish();
			break;
		}
		case R.id.list_item_delete_button: {
			// The contact id is read from the clicked view's tag; a null tag skips the removal,
			// but the empty-list check still runs.
			Integer id = (Integer) v.getTag();
			if (id != null) {
				if (hasContact(id))
					removeContact(id);
				adapter.notifyDataSetChanged();
			}
			// 如果选择没人
			if (selectedContacts.size() == 0) {
				editToggle.setText("编辑");
				editToggle.setVisibility(View.INVISIBLE);
				adapter.setEditMode(false);
				sendButton.setEnabled(false);
				sendButton.setBackgroundResource(R.drawable.refresh_button_translucent);
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.edit_toggle: {
			if (adapter.isEditMode()) {
				adapter.setEditMode(false);
				editToggle.setText("编辑");
			} else {
				adapter.setEditMode(true);
				editToggle.setText("完成");
			}
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if sendSms ran, then clears the list; selectedContacts is null
		// afterwards, so nothing may touch it after destruction.
		if (smsReceiver != null) {
			smsReceiverContext.unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		if (selectedContacts != null) {
			selectedContacts.clear();
			selectedContacts = null;
		}
	}
}
