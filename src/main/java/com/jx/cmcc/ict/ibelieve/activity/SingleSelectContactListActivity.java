/*
 * Single-choice contact picker built on ContactListActivity. It hides the parent's button row,
 * refilters the shared mAllContacts on every edit of the lookup field, and shows the results
 * through its own adapter. Tapping a row hides the keyboard and finishes with result code 2,
 * carrying "phone_number" and "name". SelectAndInputPhoneActivity reads exactly this reply in
 * onActivityResult.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.util.ArrayList;

public class SingleSelectContactListActivity extends ContactListActivity {

	/**
	 * Draws from mAllContacts, so each refill of that list must be followed by
	 * notifyDataSetChanged.
	 */
	protected SingeSelectContactAdapter mSingleSelectContactAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this adapter is the one mListView ends up with.
		mSingleSelectContactAdapter = new SingeSelectContactAdapter();
		mListView.setAdapter(mSingleSelectContactAdapter);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// The parent's button row is hidden, because a single tap on a row is the whole selection.
		findViewById(R.id.ll_btns).setVisibility(View.GONE);
		
		mEtLookup.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(
					CharSequence s, int start, int before,
					int count) {
				
			}
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
			@Override
			public void afterTextChanged(Editable s) {
				// The raw lookup text, spaces included, goes to the parent's filterByKey, and the
				// result replaces mAllContacts.
				ArrayList<SelectedContactInfo> list = filterByKey(s.toString());
				mAllContacts.clear();
				mAllContacts.addAll(list);
				mSingleSelectContactAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The keyboard is hidden before the screen finishes.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtLookup.getWindowToken(), 0);
		SelectedContactInfo sc = mAllContacts
				.get(position);
		Bundle b= new Bundle();
		b.putString("phone_number", sc.phoneNumber);
		b.putString("name", sc.name);
		Intent i = new Intent();
		i.putExtras(b);
		// Result code 2 with both extras, the code and "phone_number" key that
		// SelectAndInputPhoneActivity accepts.
		setResult(2, i);
		finish();
	}
	
	/**
	 * getItem and getItemId return placeholders, so onItemClick indexes mAllContacts directly.
	 */
	public class SingeSelectContactAdapter extends
			BaseAdapter {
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
			// inflated row with a new ViewHolder in its tag, and the checkbox is hidden in both
			// cases.
			if (convertView == null
					|| !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(
						SingleSelectContactListActivity.this,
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
			try {
                // Matching ignores case by lowercasing both sides, and the span covers
                // searchText.length() chars from the match: "an" in "Anna" colors indices 0 to 2.
                // A null name or searchText throws, and the catch shows plain text.
                int start1 = sc.name.toLowerCase().indexOf(
                        searchText.toLowerCase());
                int start2 = sc.phoneNumber.toLowerCase().indexOf(
                        searchText.toLowerCase());
                if (start1 != -1) {
                    int end1 = start1 + searchText.length();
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
                    int end2 = start2 + searchText.length();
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
			public TextView nameView, phoneView;
			public CheckBox checkBox;
		}
	}
}
