/*
 * Lets the user pick phone contacts from the device and returns them to the caller. onCreate reads
 * earlier picks from the "attendees" extra, wires the views, and loads every phone row whose
 * normalized number passes a mobile check on its first seven characters. It then binds a
 * ContactListAdapter built from this activity. A tap on a row toggles that contact in
 * selectedContacts, refusing the user's own number and any pick beyond six, and the confirm button
 * shows the running count. Confirming returns the picks under "selected_attendees" with result
 * code 21. searchContacts filters the loaded contacts by name or number.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.util.ArrayList;

import unnamed.AppInfoProvider;
import unnamed.ContactSearchWatcher;
import unnamed.ContactListAdapter;
import unnamed.MobileNumberChecker;

public class JxContactListActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	protected Button backButton, cancelButton, confirmButton;
	protected EditText searchBox;
	protected ListView contactList;
	protected Cursor cursor;

	/**
	 * Picks to be returned. onCreate replaces it with the caller's list when extras exist, and
	 * onItemClick adds to it only while it holds fewer than six entries.
	 */
	protected ArrayList<SelectedContactInfo> selectedContacts = new ArrayList<SelectedContactInfo>();

	private MobileNumberChecker numberChecker;
	private String myNumber;
	/**
	 * Every contact kept by loadContacts; searchContacts filters this list.
	 */
	private ArrayList<SelectedContactInfo> allContacts = new ArrayList<SelectedContactInfo>();
	/**
	 * Filled with the same objects as allContacts during loading. onItemClick indexes it by row
	 * position, so its order must match the rows the list shows.
	 */
	private ArrayList<SelectedContactInfo> validContacts = new ArrayList<SelectedContactInfo>();
	public ContactListAdapter adapter;

	public static ArrayList getValidContacts(JxContactListActivity activity) {
		return activity.validContacts;
	}

	/**
	 * Linear scan on id that stops at the first match; an empty selection returns false.
	 */
	private boolean isSelected(int id) {
		boolean result = false;
		for (int i = 0; i < selectedContacts.size(); i++) {
			if (selectedContacts.get(i).id == id) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static boolean isSelected(JxContactListActivity activity, int id) {
		return activity.isSelected(id);
	}

	/**
	 * Queries all phone-number rows, sorted by display name with localized collation. A null
	 * cursor leaves both lists empty.
	 */
	private void loadContacts() {
		cursor = this.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				SelectedContactInfo info = new SelectedContactInfo();
				if (!cursor.isNull(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))) {
					// Trims the number and strips "+86", hyphens and spaces, so "+86
					// 139-1234-5678" becomes "13912345678".
					info.phoneNumber = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
							.trim().replace("+86", "").replace("-", "")
							.replace(" ", "");
				}
				if (!cursor.isNull(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))) {
					info.name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				}
				// Phone._ID is the id of the phone-number row, so a contact with two numbers
				// yields two entries with different ids.
				info.id = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

				// keep only numbers whose 7-digit prefix is a mobile segment
				if (info.phoneNumber != null && info.phoneNumber.length() > 7) {
					String hdr = info.phoneNumber.substring(0, 7);
					if (isMobileNumber(hdr)) {
						validContacts.add(info);
						allContacts.add(info);
					}
				}
				// The loop runs getCount times from the first row, moving one row forward on each
				// pass.
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * Scans from the end and removes only the first match it meets there, i.e. the last entry with
	 * this id.
	 */
	private void removeSelected(int id) {
		for (int i = selectedContacts.size() - 1; i >= 0; i--) {
			if (selectedContacts.get(i).id == id) {
				selectedContacts.remove(i);
				break;
			}
		}
	}

	private boolean isMobileNumber(String str) {
		return numberChecker.isMobileNumber(str);
	}

	/**
	 * Case-sensitive substring match on the name when present, or on the number. The number is
	 * never null here because loadContacts keeps only entries that have one. An empty key matches
	 * every contact, and the result is a new list, leaving both stored lists untouched.
	 */
	public ArrayList<SelectedContactInfo> searchContacts(String querykey) {
		ArrayList<SelectedContactInfo> temp = new ArrayList<SelectedContactInfo>();
		for (int i = 0; i < allContacts.size(); i++) {
			SelectedContactInfo info = allContacts.get(i);
			if ((info.name != null && info.name.contains(querykey))
					|| info.phoneNumber.contains(querykey)) {
				temp.add(info);
			}
		}
		return temp;
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.btn_left_head);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_add);
		// The count includes picks passed in by the caller, so two incoming attendees start the
		// label at 2.
		confirmButton.setText("确定(" + selectedContacts.size() + ")");
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		contactList = (ListView) findViewById(R.id.list_view);
		contactList.setOnItemClickListener(this);
		searchBox = (EditText) findViewById(R.id.et_search_key);

		// Text changes in the search box go to a ContactSearchWatcher that holds this activity.
		searchBox.addTextChangedListener(new ContactSearchWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_head:
			finish();
			break;
		case R.id.btn_add:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selected_attendees", selectedContacts);
			intent.putExtras(bundle);
			// Back and cancel finish without calling setResult, so only this path returns the
			// selection.
			setResult(21, intent);
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws if it is called
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ibelieve_jx_contact_list);
		// Must exist before loadContacts, which calls isMobileNumber for every row with a long
		// enough number.
		numberChecker = new MobileNumberChecker();
		AppInfoProvider userInfo = new AppInfoProvider(
				getApplicationContext());
		myNumber = userInfo.getPhoneNumber();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When extras exist, the "attendees" value replaces the empty default list. initViews
			// then reads its size, so the value must be a non-null ArrayList.
			selectedContacts = (ArrayList<SelectedContactInfo>) extras
					.get("attendees");
		}
		// initViews must come first so the views exist. loadContacts then fills the lists, and the
		// adapter is created only after that.
		initViews();
		loadContacts();
		adapter = new ContactListAdapter(this);
		contactList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadContacts already closed the cursor but left the field set. This closes it again and
		// clears the reference.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// The row position is used directly as an index into validContacts.
		SelectedContactInfo info = validContacts.get(position);
		int id = info.id;
		if (!isSelected(id)) {
			// The limit applies only to new picks: with six picks a new tap shows a toast and adds
			// nothing, while tapping an already picked contact still removes it.
			if (selectedContacts.size() < 6) {
				SelectedContactInfo selectedContact = new SelectedContactInfo();
				selectedContact.name = info.name;
				selectedContact.phoneNumber = info.phoneNumber;
				selectedContact.id = id;
				// Normalizes the number the same way as loadContacts before comparing it with the
				// user's own number. On a match a toast is shown and the method returns before the
				// count label is updated.
				String tempNum = selectedContact.phoneNumber.trim()
						.replace("+86", "").replace("-", "").replace(" ", "");
				if (myNumber != null && tempNum.equals(myNumber)) {
					Toast.makeText(JxContactListActivity.this, "不能添加本机号码",
							Toast.LENGTH_LONG).show();
					return;
				}
				selectedContacts.add(selectedContact);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(JxContactListActivity.this, "最多只能选择6名联系人",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// Removes the pick and refreshes the list; the count label is updated just below.
			removeSelected(id);
			adapter.notifyDataSetChanged();
		}
		confirmButton.setText("确定(" + selectedContacts.size() + ")");
	}

}
