/*
 * Lets the user pick a recipient phone number, either by typing it or by choosing from the device
 * contacts, and hands it back to the caller as the activity result. onCreate first loads each
 * phone contact whose normalized number passes isValidNumber into mAllLocalContacts, then wires
 * the views. Each edit of the number field regroups the digits as "xxx xxxx xxxx" and refills
 * mAllContacts with the local contacts whose name or number contains the typed digits, which
 * MyAdapter shows as suggestions. Choosing a suggestion, returning from the contact picker,
 * tapping the list area or pressing back empties mAllContacts to hide them, and the OK button
 * validates the number and returns it with result code 2.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.PEditText;

import java.util.ArrayList;

public class SelectAndInputPhoneActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView contactList;
	private ImageView addContactsButton;
	private TextView titleView;
	private Button okButton;
	private PEditText phoneEditText;
	private LinearLayout editorLayout;
	private MyAdapter adapter;
	private FrameLayout listContainer;
	/**
	 * The typed text without spaces, set on every edit and read by MyAdapter to highlight the
	 * match in each row.
	 */
	private String searchKey;
	protected RelativeLayout mBtnBack;
	protected Cursor mCursor;
	/**
	 * Filled only by getLocalContact; it is the source that every search scans.
	 */
	protected ArrayList<SelectedContactInfo> mAllLocalContacts = new ArrayList<SelectedContactInfo>();
	/**
	 * The suggestions currently shown, a subset of mAllLocalContacts that the adapter reads
	 * directly, so each change is followed by notifyDataSetChanged.
	 */
	protected ArrayList<SelectedContactInfo> mAllContacts = new ArrayList<SelectedContactInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_and_input_phone);
		
		// Contacts are loaded before the views are wired, so the first edit already has data to
		// search; the query runs on the main thread.
		getLocalContact();
		initViews();
	}
	
	private void initViews() {
		mBtnBack = (RelativeLayout) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_donate_friend));
		
		addContactsButton = (ImageView) findViewById(R.id.btn_add_from_contacts);
		addContactsButton.setOnClickListener(this);
		
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		editorLayout = (LinearLayout) findViewById(R.id.ll_editor);
		
		listContainer = (FrameLayout) findViewById(R.id.fl_list);
		// Tapping the list area outside a row dismisses the suggestions.
		listContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearContacts();
			}
		});
		contactList = (ListView) findViewById(R.id.contact_list);
		adapter = new MyAdapter();
		adapter.notifyDataSetChanged();
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(this);
		
		phoneEditText = (PEditText) findViewById(R.id.et_send_to_person);
		phoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() != 0) {
					// format the number as "xxx xxxx xxxx"
					StringBuilder sb = new StringBuilder();
					// Spaces are kept only at indices 3 and 8 and dropped elsewhere; when the
					// builder reaches 4 or 9 chars without a space at its end, one is inserted
					// before the last char. For "13812345678" the builder becomes "138 1" at index
					// 3 and "138 1234 5" at index 7, and ends as "138 1234 5678".
					for(int i=0; i<s.length(); i++){
						if(i == 3 || i == 8 || s.charAt(i) != ' '){
							sb.append(s.charAt(i));
							if((sb.length() == 4 || sb.length() == 9)
									&& sb.charAt(sb.length() - 1) != ' '){
								sb.insert(sb.length() - 1, ' ');
							}
						}
					}
					// setText re-enters this watcher with the formatted text; that pass rebuilds
					// the same string, so this comparison stops the recursion. The cursor is then
					// moved to the end.
					if(!sb.toString().equals(s.toString())){
						phoneEditText.setText(sb.toString());
						phoneEditText.setSelection(sb.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(
					CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Spaces from the formatting are stripped so the key matches the bare numbers
				// stored for contacts; an empty key yields an empty list, which hides the
				// suggestions.
				String filterStr = s.toString().replace(" ", "");
				searchKey = filterStr;
				ArrayList<SelectedContactInfo> list = filterByKey(filterStr);
				mAllContacts.clear();
				mAllContacts.addAll(list);
				adapter.notifyDataSetChanged();
			}
		});
	}
	public ArrayList<SelectedContactInfo> filterByKey(String key) {
		ArrayList<SelectedContactInfo> list = new ArrayList<SelectedContactInfo>();
		// A null or blank key matches nothing rather than everything.
		if (key == null || key.trim().equals("")) {
		} else {
			for (int i = 0; i < mAllLocalContacts.size(); i++) {
				SelectedContactInfo sc = mAllLocalContacts.get(i);
				// Plain substring match on name or number; phoneNumber is never null here because
				// getLocalContact keeps only contacts with a number, and null names are skipped.
				if ((sc.name != null && sc.name.contains(key))
						|| sc.phoneNumber.contains(key)) {
					list.add(sc);
				}
			}
		}
		return list;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
			String formatPhone = phoneEditText.getText().toString();
			if(formatPhone == null){
				formatPhone = "";
			}
			// The user's own number from preferences; a typed number equal to it once spaces are
			// removed is refused.
			String selfPhone = (new SharePreferenceUtil(this)).getTelephone();
			// Checks run in order: empty, then length, then own number. The trimmed text must be
			// exactly 13 chars, which is 11 digits plus the two spaces the formatter inserts, as
			// in "138 1234 5678".
			if (formatPhone.trim().equals("")) {
				Toast.makeText(this, 
						StringUtils.getString(R.string.please_input_phone_number),
						Toast.LENGTH_SHORT).show();
			} else if(formatPhone.trim().length() != 13) {
				Toast.makeText(this, StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show();
			} else if(selfPhone != null && formatPhone.trim().replace(" ", "").equals(selfPhone)) {
				Toast.makeText(this, StringUtils.getString(R.string.toast_can_not_donate_self), Toast.LENGTH_SHORT).show();
			} else {
				Bundle b= new Bundle();
				String p = formatPhone.replace(" ", "");
				// The contact name is looked up by the bare number and falls back to an empty
				// string.
				String name = Util.getNameFromContact(SelectAndInputPhoneActivity.this, p);
				if(name == null) {
					name = "";
				}
				b.putString("name", name);
				if(p == null) {
					p = "";
				}
				b.putString("phone_number", p);
				Intent i = new Intent();
				i.putExtras(b);
				// Result code 2 with "name" and "phone_number" extras; onActivityResult accepts
				// this same code from the contact picker.
				setResult(2, i);
				finish();
			}
			break;
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_add_from_contacts:
			Intent intent = new Intent(this, SingleSelectContactListActivity.class);
			// Request code 1; onActivityResult checks only the result code, not this value.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 counts, so a cancelled picker leaves the field unchanged. setText
		// runs the watcher, which formats the number and fills the suggestions, so clearContacts
		// must come afterwards to hide them.
		if(resultCode == 2){
			String phoneNumber = data.getExtras().getString("phone_number");
			phoneEditText.setText(phoneNumber);
			clearContacts();
		}
	}
	
	/**
	 * Reads every phone row sorted by display name and normalizes each number by trimming and
	 * removing "+86", dashes and spaces, so "+86 138-1234-5678" becomes "13812345678". Rows
	 * without a number, or failing isValidNumber, are dropped. Any exception is printed and stops
	 * loading, keeping the contacts read so far.
	 */
	protected void getLocalContact() {
		try {
			mCursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					null,
					null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
							+ " COLLATE LOCALIZED ASC");
			if (mCursor != null) {
				mCursor.moveToFirst();
				// Iterates by count with moveToNext at the end of each pass; an empty cursor runs
				// zero passes.
				for (int i = 0; i < mCursor.getCount(); i++) {
					SelectedContactInfo sc = new SelectedContactInfo();
					if (!mCursor.isNull(mCursor
							.getColumnIndex(Phone.NUMBER))) {
						sc.phoneNumber = mCursor.getString(mCursor
								.getColumnIndex(Phone.NUMBER));
						// strip the "+86" prefix, dashes and spaces
						sc.phoneNumber = sc.phoneNumber.trim().replace("+86", "").replace("-", "")
								.replace(" ", "");
					}
					if (!mCursor.isNull(mCursor
							.getColumnIndex(Phone.DISPLAY_NAME))) {
						sc.name = mCursor.getString(mCursor
								.getColumnIndex(Phone.DISPLAY_NAME));
					}
					sc.id = mCursor.getInt(mCursor
							.getColumnIndex(Phone._ID));
					if (sc.phoneNumber != null && isValidNumber(sc.phoneNumber)) {
						mAllLocalContacts.add(sc);
					}
					mCursor.moveToNext();
				}
				mCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook that subclasses override to narrow which contacts are kept; here it defers to
	 * Util.isValidPhoneNumber.
	 */
	protected boolean isValidNumber(final String number) {
		return Util.isValidPhoneNumber(number);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mAllContacts, the list the adapter draws from. setText re-runs the
		// filter, so clearContacts afterwards hides the list again.
		SelectedContactInfo sc = mAllContacts.get(position);
		phoneEditText.setText(sc.phoneNumber);
		clearContacts();
	}
	
	private void clearContacts(){
		mAllContacts.clear();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * getItem and getItemId return placeholders, so callers index mAllContacts directly.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mAllContacts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelectedContactInfo sc = mAllContacts.get(position);
			ViewHolder holder = null;
			// A recycled view is reused only if it is a LinearLayout; anything else gets a freshly
			// inflated row with a new ViewHolder in its tag. The checkbox is hidden either way.
			if (convertView == null
					|| !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(
						SelectAndInputPhoneActivity.this,
						R.layout.item_contact_layout, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.img);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.phone_number);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cb);
				holder.checkBox.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
			convertView.setBackgroundResource(R.color.white);
			try {
                // Colors blue the first case-sensitive occurrence of searchKey in name and number:
                // key "1234" in "13812345678" colors indices 3 to 7. A null name or searchKey
                // throws, and the catch falls back to plain text.
                int start1 = sc.name.indexOf(searchKey);
                int start2 = sc.phoneNumber.indexOf(searchKey);
                if (start1 != -1) {
                    int end1 = start1 + searchKey.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            sc.name);
                    style.setSpan(
                            new ForegroundColorSpan(
                                    getResources().getColor(
                                            R.color.text_color_blue)),
                            start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(style);
                } else {
                    holder.nameView.setText(sc.name);
                }
                if (start2 != -1) {
                    int end2 = start2 + searchKey.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            sc.phoneNumber);
                    style.setSpan(
                            new ForegroundColorSpan(
                                    getResources().getColor(
                                            R.color.text_color_blue)),
                            start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.phoneView.setText(style);
                } else {
                    holder.phoneView.setText(sc.phoneNumber);
                }
            } catch (final Exception e) {
                holder.nameView.setText(sc.name);
                holder.phoneView.setText(sc.phoneNumber);
            }
			return convertView;
		}
		class ViewHolder {
			public ImageView icon;
			public TextView nameView;
			public TextView phoneView;
			public CheckBox checkBox;

		}
	}
	
	@Override
	public void onBackPressed() {
		// While suggestions are shown, back only hides them; a second press leaves the screen.
		if(mAllContacts.size() > 0){
			clearContacts();
		} else {
			super.onBackPressed();
		}
	}
}
