/*
 * Lets the user pick phone contacts from the device address book, up to a limit, and returns the
 * picks to the caller. onCreate reads any preselected list and limit from the intent extras.
 * initViews wires the header buttons, list and search box, then getLocalContact loads phone rows
 * into mAllLocalContacts, the unfiltered source, and mAllContacts, which the adapter shows. Typing
 * replaces mAllContacts with filterByKey's matches, tapping a row toggles its id in
 * mSelectedContacts, and OK returns that list with result code 21 under "selected_attendees".
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class ContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 通用头部
	protected RelativeLayout mBtnBack;
	protected Button mBtnOk, mBtnCancel;

	/**
	 * Upper bound on the size of mSelectedContacts; it defaults to 20 and is replaced by a
	 * positive "max_number" extra.
	 */
	protected int mMaxSelectedCount;
	protected ListView mListView;
	protected ContactAdapter mContactAdapter;
	protected Cursor mCursor;

	protected EditText mEtLookup;

	/**
	 * Latest search box text; while it is still null, the highlighting in getView throws and its
	 * catch shows plain text.
	 */
	protected String searchText;

	protected LinearLayout ll_hint;
	protected Button btn_set;

	/**
	 * Current picks, matched by row id; seeded from the "attendees" extra and returned when OK is
	 * pressed.
	 */
	protected ArrayList<SelectedContactInfo> mSelectedContacts = new ArrayList<SelectedContactInfo>();

	/**
	 * Every loaded contact, never filtered, so each search starts from the full set, while
	 * mAllContacts holds the filtered rows that the adapter reads.
	 */
	protected ArrayList<SelectedContactInfo> mAllLocalContacts = new ArrayList<SelectedContactInfo>();
	protected ArrayList<SelectedContactInfo> mAllContacts = new ArrayList<SelectedContactInfo>();

	/**
	 * Cleaned numbers already loaded, so a number found in several rows is listed once, taking the
	 * first row in display-name order.
	 */
	protected Set<String> mAllNumbers = new HashSet<String>();
	/**
	 * The user's own number from preferences; onItemClick refuses to select a contact with this
	 * number.
	 */
	protected String mSelfPhoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list_layout);

		mMaxSelectedCount = 20;
		mSelfPhoneNumber = new SharePreferenceUtil(getApplicationContext()).getTelephone();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.get("attendees") != null) {
				// Replaces the default empty list, so the caller's earlier picks show as checked
				// and count toward the limit.
				mSelectedContacts = (ArrayList<SelectedContactInfo>) bundle.get("attendees");
			}
			// getInt gives 0 when the key is absent, so a missing or non-positive value keeps the
			// limit at 20.
			int number = bundle.getInt("max_number");
			if (number > 0) {
				mMaxSelectedCount = number;
			}
		}

		// initViews must run before getLocalContact, because an empty result calls showHintView,
		// which uses ll_hint and mListView.
		initViews();
		getLocalContact();
		mContactAdapter = new ContactAdapter();
		mListView.setAdapter(mContactAdapter);
	}

	protected void initViews() {
		//通用头部
		mBtnBack = (RelativeLayout) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);

		mBtnOk = (Button) findViewById(R.id.btn_ok);
		// The label carries the pick count, e.g. "(3)" when three attendees were passed in;
		// onItemClick refreshes it after each tap.
		mBtnOk.setText(StringUtils.getString(R.string.dialog_ok) + "(" + mSelectedContacts.size() + ")");
		mBtnOk.setOnClickListener(this);

		mBtnCancel = (Button) findViewById(R.id.btn_cancle);
		mBtnCancel.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.contact_list);
		mListView.setOnItemClickListener(this);

		mEtLookup = (EditText) findViewById(R.id.et_lookup);
		mEtLookup.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Saves the text for highlighting in getView, then refilters from the full list;
				// empty text matches every contact because contains("") is true.
				searchText = s.toString();
				ArrayList<SelectedContactInfo> list = filterByKey(searchText);
				
				// The list is refilled in place because the adapter reads mAllContacts directly.
				mAllContacts.clear();
				mAllContacts.addAll(list);
				mContactAdapter.notifyDataSetChanged();
			}
		});

		ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
		btn_set = (Button) findViewById(R.id.btn_set);
		btn_set.setOnClickListener(this);
	}

	/**
	 * 筛选--关键字
	 * @param key 关键字
	 * @return 名字或电话中包含关键字的联系人
	 */
	@SuppressLint("DefaultLocale")
	public ArrayList<SelectedContactInfo> filterByKey(String key) {
		// Case-insensitive substring match on name or number; a contact with a null name can still
		// match by its number, which getLocalContact guarantees is non-null.
		ArrayList<SelectedContactInfo> list = new ArrayList<SelectedContactInfo>();

		for (int i = 0; i < mAllLocalContacts.size(); i++) {
			SelectedContactInfo sc = mAllLocalContacts.get(i);
			// 名字/电话模糊匹配
			if ((sc.name != null && sc.name.toLowerCase().contains(key.toLowerCase())) || sc.phoneNumber.toLowerCase().contains(key.toLowerCase())) {
				list.add(sc);
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getLocalContact normally closes the cursor itself; this also closes it when loading
		// threw before that close.
		if (mCursor != null) {
			mCursor.close();
			mCursor = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			// Back and cancel finish without setting a result; only OK returns the picks.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selected_attendees", mSelectedContacts);
			intent.putExtras(bundle);
			setResult(21, intent);
			finish();
			break;
		// Opens WebViewActivity on a fixed settings page with its own title.
		case R.id.btn_set:
			Bundle settingsBundle = new Bundle();
			settingsBundle.putString("url", "http://app.example/app/shakeCoinAuthority/index.html");
			settingsBundle.putString("title", StringUtils.getString(R.string.text_set));
			
			Intent settingsIntent = new Intent();
			settingsIntent.putExtras(settingsBundle);
			settingsIntent.setClass(this, WebViewActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.btn_cancle:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Draws mAllContacts; getItem and getItemId return placeholders, so onItemClick looks rows up
	 * in mAllContacts by position.
	 */
	public class ContactAdapter extends BaseAdapter {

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

			ViewHolder holder;
			// Reuses a recycled LinearLayout with its cached ViewHolder; otherwise it inflates the
			// row and caches its child views in the tag.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(ContactListActivity.this, R.layout.item_contact_layout, null);

				holder = new ViewHolder();
				holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
				holder.cbSelected = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			}

			// Colors the first match of searchText in blue, e.g. searching "138" in "13812345678"
			// colors characters 0 to 3; any exception, such as a null searchText or name, falls
			// back to plain text.
			try {
				int start1 = sc.name.toLowerCase().indexOf(searchText.toLowerCase());
				int start2 = sc.phoneNumber.toLowerCase().indexOf(searchText.toLowerCase());
				if (start1 != -1) { // 用户名中出现搜索关键字
					int end1 = start1 + searchText.length();
					SpannableStringBuilder style = new SpannableStringBuilder(sc.name);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvName.setText(style);
				} else {
					holder.tvName.setText(sc.name);
				}
				
				if (start2 != -1) { // 电话中出现搜索关键字
					int end2 = start2 + searchText.length();
					SpannableStringBuilder style = new SpannableStringBuilder(sc.phoneNumber);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvPhoneNumber.setText(style);
				} else {
					holder.tvPhoneNumber.setText(sc.phoneNumber);
				}
			} catch (Exception e) {
				holder.tvName.setText(sc.name);
				holder.tvPhoneNumber.setText(sc.phoneNumber);
			}

			// The checkbox is set on every bind because a recycled row still holds the previous
			// row's check state.
			int contactId = sc.id;
			if (isContactSelected(contactId)) {
				holder.cbSelected.setChecked(true);
			} else {
				holder.cbSelected.setChecked(false);
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView imgAvatar;
			public TextView tvName;
			public TextView tvPhoneNumber;
			public CheckBox cbSelected;
		}
	};

	protected void getLocalContact() {
		try {
			// Reads every phone data row sorted by display name, so a person with several numbers
			// gives several rows.
			mCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
			if (mCursor != null) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {

					SelectedContactInfo sc = new SelectedContactInfo();
					if (!mCursor.isNull(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))) {
						sc.phoneNumber = mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// Normalizes the number, e.g. "+86 138-1234-5678" becomes "13812345678",
						// so the duplicate check and the self-number check compare the same form.
						sc.phoneNumber = sc.phoneNumber.trim().replace("+86", "").replace("-", "").replace(" ", "");

					}
					if (!mCursor.isNull(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))) {
						sc.name = mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					}
					// The id is the phone row's _ID, so each number of one person is selected
					// independently.
					sc.id = mCursor.getInt(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
					// Keeps a row only if it has a number that passes isValidNumber and has not
					// been seen yet.
					if (sc.phoneNumber != null && isValidNumber(sc.phoneNumber) && !mAllNumbers.contains(sc.phoneNumber)) {
						mAllContacts.add(sc);
						mAllLocalContacts.add(sc);
						mAllNumbers.add(sc.phoneNumber);
					}
					mCursor.moveToNext();
				}
				mCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty result, including a failed query, shows the hint panel in place of the list.
		if (mAllLocalContacts.size() == 0) {
			showHintView(true);
		}
	}

	protected void showHintView(boolean show) {
		if (show) {
			ll_hint.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			ll_hint.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Delegates to the shared phone validator; being protected, a subclass can change which
	 * numbers are listed.
	 */
	protected boolean isValidNumber(String number) {
		return Util.isValidPhoneNumber(number);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the filtered list, which matches the rows the adapter shows.
		SelectedContactInfo sc = mAllContacts.get(position);
		int contactId = sc.id;
		if (!isContactSelected(contactId)) { // 如果没有被选中
			if (mSelectedContacts.size() < mMaxSelectedCount) { // 最多可以选择？个联系人
				SelectedContactInfo selectedSC = new SelectedContactInfo();
				selectedSC.name = sc.name;
				selectedSC.phoneNumber = sc.phoneNumber;
				selectedSC.id = contactId;
				// Cleans the number the same way before comparing; if it equals the user's own
				// number, it shows a toast and returns before the label update.
				if (mSelfPhoneNumber != null &&  selectedSC.phoneNumber.trim().replace("+86", "").replace("-", "").replace(" ", "").equals(mSelfPhoneNumber)) {
					Toast.makeText(this, StringUtils.getString(R.string.toast_cannot_add_self_phone_donate_gold_coin), Toast.LENGTH_LONG).show();
					return;
				} else {
					mSelectedContacts.add(selectedSC);
					mContactAdapter.notifyDataSetChanged();
				}
			} else {
				// At the limit, e.g. 20 of 20, a new pick is refused with a message that includes
				// the limit.
				Toast.makeText(this, String.format(StringUtils.getString(R.string.toast_contactlist_most_select_linkman), mMaxSelectedCount), Toast.LENGTH_LONG).show();
			}
		} else {
			// Tapping a row that is already selected deselects it.
			removeSelectedContact(contactId);
			mContactAdapter.notifyDataSetChanged();
		}
		mBtnOk.setText(StringUtils.getString(R.string.dialog_ok) + "(" + mSelectedContacts.size() + ")");
	}

	private boolean isContactSelected(int id) {
		boolean found = false;
		for (int index = 0; index < mSelectedContacts.size(); index++) {
			SelectedContactInfo sc = mSelectedContacts.get(index);
			if (sc.id == id) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void removeSelectedContact(int id) {
		// Removes at most one entry for the id, scanning from the end.
		for (int index = mSelectedContacts.size() - 1; index >= 0; index--) {
			SelectedContactInfo sc = mSelectedContacts.get(index);
			if (sc.id == id) {
				mSelectedContacts.remove(index);
				break;
			}
		}
	}
}
