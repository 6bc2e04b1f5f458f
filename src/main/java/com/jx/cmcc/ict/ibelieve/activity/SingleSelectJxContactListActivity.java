/*
 * Shows the device's phone contacts whose number passes isValidNumber, lets the user narrow them
 * by typing, and returns the tapped contact to the caller. getLocalContact reads the contacts
 * provider, normalizes each number, and skips the user's own number and repeated numbers. It fills
 * mAllContacts, mAllLocalContacts and mAllNumbers, which come from ContactListActivity. Typing
 * replaces the contents of mAllContacts with the result of filterByKey. The adapter draws that
 * list and highlights searchText, and onItemClick reads the same list by position.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.util.JXHD;

import java.util.ArrayList;

/**
 * 单选江西本地通讯录联系人
 */
public class SingleSelectJxContactListActivity extends ContactListActivity {

	private JXHD jxhd;
	protected SingeSelectContactAdapter mSingleSelectContactAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is only assigned here, after super.onCreate, yet the text watcher added in
		// initViews calls notifyDataSetChanged on this field.
		mSingleSelectContactAdapter = new SingeSelectContactAdapter();
		mListView.setAdapter(mSingleSelectContactAdapter);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// Selection ends with a single tap in onItemClick, so the button row is hidden.
		this.findViewById(R.id.ll_btns).setVisibility(View.GONE);
		
		mEtLookup.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				ArrayList<SelectedContactInfo> result = filterByKey(s.toString());
				// The list is refilled in place because the adapter and onItemClick both read
				// mAllContacts by position. mAllLocalContacts is not changed here.
				mAllContacts.clear();
				mAllContacts.addAll(result);
				mSingleSelectContactAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void getLocalContact(){
		try {
			SharePreferenceUtil sp= new SharePreferenceUtil(this);
        	// Each row is one phone number, sorted by display name with locale-aware collation. A
        	// contact with several numbers gives several rows.
        	mCursor = this.getContentResolver().query(Phone.CONTENT_URI,
        			null, null, null, "display_name COLLATE LOCALIZED ASC");
        	if (mCursor != null){
				mCursor.moveToFirst();
                for (int i = 0; i < mCursor.getCount(); i++) {
                	
                	SelectedContactInfo sc=new SelectedContactInfo();
                	if (!mCursor.isNull(mCursor.getColumnIndex(Phone.NUMBER))) {
                		sc.phoneNumber = mCursor.getString(mCursor
    							.getColumnIndex(Phone.NUMBER));
                		// Example: "+86 138-0000-0000" trims to itself, loses "+86" to "
                		// 138-0000-0000", then loses the dashes, and finally loses the space to
                		// give "13800000000".
                		sc.phoneNumber = sc.phoneNumber.trim().replace("+86", "");
                		sc.phoneNumber = sc.phoneNumber.replace("-", "");
                		sc.phoneNumber = sc.phoneNumber.replace(" ", "");
    				}
    				if (!mCursor
    						.isNull(mCursor.getColumnIndex(Phone.DISPLAY_NAME))) {
    					sc.name=mCursor.getString(mCursor
    							.getColumnIndex(Phone.DISPLAY_NAME));
    				}
    				sc.id=mCursor.getInt(mCursor.getColumnIndex("_id"));
    				
    				// Only numbers longer than seven characters are checked, and only their first
    				// seven characters go to isValidNumber. Because rows come sorted by name, the
    				// first name seen for a repeated number is kept.
    				if(sc.phoneNumber!=null && sc.phoneNumber.length()>7){
    					if(isValidNumber(sc.phoneNumber.substring(0,7))){
    						if (!sc.phoneNumber.equals(sp.getTelephone())){	
    							if(!mAllNumbers.contains(sc.phoneNumber)){
		    	                	mAllContacts.add(sc);  
		    	                	mAllLocalContacts.add(sc);
		    	                	mAllNumbers.add(sc.phoneNumber);
    							}
    						}
    						
    					}									
                	}
                	
            		mCursor.moveToNext();            		
                }
                mCursor.close();
			}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // The hint appears when no contact passed every check.
        if(mAllLocalContacts.size()==0){
        	showHintView(true);
        }

	}
	
	/**
	 * 通讯录选择后的结果处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtLookup.getWindowToken(), 0);
		// The position matches the filtered list currently on screen, because the adapter draws
		// from the same list.
		SelectedContactInfo sc=mAllContacts.get(position);
		Bundle bundle=new Bundle();
		bundle.putString("phone_number", sc.phoneNumber);
		bundle.putString("name", sc.name);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		// The caller receives result code 2 with "phone_number" and "name" extras. Either value
		// may be null if that column was null.
		setResult(2,intent);
		finish();
	}

	/**
	 * listView中单选联系人的数据适配器
	 */
	public class SingeSelectContactAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// The row count follows mAllContacts, so every refill must be followed by
			// notifyDataSetChanged.
			return mAllContacts.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are not looked up through the adapter, because onItemClick indexes mAllContacts
			// directly.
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
			// A recycled row already carries its ViewHolder as its tag. A new row is inflated only
			// when there is nothing to reuse.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (ViewHolder) convertView.getTag();
				holder.checkBox.setVisibility(View.INVISIBLE);
			} else {
				convertView = View.inflate(SingleSelectJxContactListActivity.this,
						R.layout.item_contact_layout, null);

				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phoneNumber = (TextView) convertView
						.findViewById(R.id.phone_number);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);

				holder.checkBox.setVisibility(View.INVISIBLE);
 
				convertView.setTag(holder);
			} 
			 
					
			// Only the first case-insensitive match is colored. For example, name "Anna" with
			// searchText "nn" gives nameStart 1 and nameEnd 3. An empty searchText matches at 0
			// with a zero-length span, so nothing is colored.
			try {
				int nameStart = sc.name.toLowerCase().indexOf(
						searchText.toLowerCase());
				int phoneStart = sc.phoneNumber.toLowerCase().indexOf(
						searchText.toLowerCase());
				
				if(nameStart!=-1){
					int nameEnd = nameStart + searchText.length();
					SpannableStringBuilder style=new SpannableStringBuilder(sc.name);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 
							nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);           
					holder.name.setText(style);  	
			    }else{
			    	holder.name.setText(sc.name);
			    }
				
				if(phoneStart!=-1){
					int phoneEnd = phoneStart + searchText.length();
					SpannableStringBuilder style=new SpannableStringBuilder(sc.phoneNumber);
					style.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.text_color_blue)), 
							phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);          
					holder.phoneNumber.setText(style);
				}else{
					holder.phoneNumber.setText(sc.phoneNumber);
				}

			} catch (Exception e) {
				holder.name.setText(sc.name);
				holder.phoneNumber.setText(sc.phoneNumber);
			}			
			
			
			return convertView;
		}

		/**
		 * Holds a row's child views so that reused rows skip findViewById.
		 */
		class ViewHolder {
			public ImageView icon;
			public TextView name;
			public TextView phoneNumber;
			public CheckBox checkBox;
		}
	}


	@Override
	protected boolean isValidNumber(String number) {
		
		// JXHD is created lazily on the first call and reused for every later number.
		if(jxhd==null){
			jxhd=new JXHD();
		}
		
		return jxhd.isInJxhd(number);		
	}
}
