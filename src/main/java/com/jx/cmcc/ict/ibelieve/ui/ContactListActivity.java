/*
 * Lists every phone number from the device's contacts, sorted by display name, and lets the user
 * toggle entries into a selection of at most 20. The caller's current selection comes in under the
 * "attendees" extra. Confirming returns the selection under "selected_attendees" with result code
 * 21, while cancel and back finish with no result set. The confirm button label shows the running
 * count. The cursor is shared with ContactListAdapter and closed in onDestroy.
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

import unnamed.AuthInfo;
import unnamed.ContactSearchWatcher;
import unnamed.ContactListAdapter;

public class ContactListActivity extends Activity implements
		OnItemClickListener, OnClickListener {
	protected EditText searchInput;
	protected Button backButton;
	protected ListView listView;
	protected Button confirmButton;
	protected Button cancelButton;
	public ContactListAdapter adapter;
	public Cursor cursor;
	protected ArrayList<SelectedContactInfo> selectedContacts = new ArrayList<SelectedContactInfo>();
	private String localNumber;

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
	 * Static accessor so code outside this class can ask whether a contact id is already selected.
	 */
	public static boolean isSelected(ContactListActivity activity, int id) {
		return activity.hasContact(id);
	}

	private void queryContacts() {
		// Queries phone data rows, so a contact with two numbers yields two rows with different
		// _ID values.
		cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, "display_name COLLATE LOCALIZED ASC");
	}

	private void removeContact(int id) {
		for (int i = selectedContacts.size() - 1; i >= 0; i--) {
			if (selectedContacts.get(i).id == id) {
				selectedContacts.remove(i);
				break;
			}
		}
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setText("确定(" + selectedContacts.size() + ")");
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.contact_list_view);
		listView.setOnItemClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new ContactSearchWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selected_attendees", selectedContacts);
			intent.putExtras(bundle);
			// Code 21 is the value ContactActivity and DonateFlowActivity check for in
			// onActivityResult.
			setResult(21, intent);
			finish();
			break;
		}
		case R.id.cancel_button:
			finish();
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_list_activity);
		AuthInfo authInfo = new AuthInfo(getApplicationContext());
		localNumber = authInfo.getPhoneNumber();
		// Extras are read before initViews so the confirm label starts at the incoming count, for
		// example "确定(3)" for three preselected entries.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectedContacts = (ArrayList<SelectedContactInfo>) bundle
					.get("attendees");
		}
		initViews();
		queryContacts();
		adapter = new ContactListAdapter(this, this, R.layout.provider_list_item, cursor);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Cursor cursor = adapter.getCursor();
		// The adapter's cursor is moved to the tapped row so its id, name and number columns can
		// be read.
		cursor.moveToPosition(position);

		int id = cursor.getInt(cursor.getColumnIndex(android.provider.BaseColumns._ID));
		// A tap on a selected row removes it; a tap on an unselected row adds it unless 20 are
		// already chosen.
		if (!hasContact(id)) {
			if (selectedContacts.size() < 20) {
				SelectedContactInfo info = new SelectedContactInfo();
				info.name = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
				info.phoneNumber = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Removes "+86", dashes and spaces so the stored number and the own-number check
				// use the same form.
				info.phoneNumber = info.phoneNumber.trim().replace("+86", "")
						.replace("-", "").replace(" ", "");
				info.id = id;
				if (localNumber != null) {
					if (info.phoneNumber.equals(localNumber)) {
						Toast.makeText(this, "不能添加本机号码", Toast.LENGTH_LONG)
								.show();
						// Returning here also skips the label update, which is unchanged anyway
						// since nothing was added.
						return;
					}
				}

				selectedContacts.add(info);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "最多只能选择20名联系人", Toast.LENGTH_LONG).show();
			}
		} else {
			removeContact(id);
			adapter.notifyDataSetChanged();
		}

		confirmButton.setText("确定(" + selectedContacts.size() + ")");
	}
}
