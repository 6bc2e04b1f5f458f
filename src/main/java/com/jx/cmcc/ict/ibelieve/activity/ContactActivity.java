/*
 * Lets the user build a list of recipients, typed in or picked through ContactListActivity, and
 * then texts each one a message built by Util.smsString before finishing. mAttendees is shared by
 * the click handler, the picker result and AttendeeAdapter, which draws each row with a delete
 * icon tagged by contact id. Typed numbers get negative temporary ids. Sending splits each message
 * with SmsManager, and a single SendReceive, registered before the first send, is unregistered in
 * onDestroy.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener{
	protected ImageView mBtnAdd,mBtnAddFromContacts;
	protected RelativeLayout mBtnBack;
	protected ListView mAttendeesList;
	protected EditText mPhoneNumEt;
	/**
	 * onActivityResult replaces this list object, so code must read the field each time rather
	 * than keep its own reference.
	 */
	protected ArrayList<SelectedContactInfo> mAttendees = new ArrayList<SelectedContactInfo>(); //选中的与会人(当前用户除外)
	protected AttendeeAdapter mAttendeeAdapter;
	protected TextView mTvEdit,mTvListTitle;
	protected String mMeetingId;
	/**
	 * Typed numbers take ids -1, -2, and so on; the row name uses the negated id, e.g. the first
	 * typed number is shown as the link-man text plus "1" with id -1.
	 */
	private int nextTempId = -1;
	protected Button mBtnStart;
	
	/**
	 * Read in onCreate and used only to stop the user adding their own number.
	 */
	private String ownPhoneNumber;
	
	/**
	 * Holds the one registered sent-SMS receiver, so SendSMSCallback registers at most once and
	 * onDestroy can unregister it.
	 */
	private SendReceive mSendReceive;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_share);
		initViews();
		ownPhoneNumber = new SharePreferenceUtil(this).getTelephone();
	}

	protected void initViews(){
		mBtnAdd = (ImageView)findViewById(R.id.btn_add);
		mBtnAdd.setOnClickListener(this);
		mBtnAddFromContacts = (ImageView)findViewById(R.id.btn_add_from_contacts);
		mBtnAddFromContacts.setOnClickListener(this);
		
		mAttendeesList = (ListView) findViewById(R.id.attendees_list);
		mBtnStart = (Button) findViewById(R.id.btn_start);
		mBtnStart.setOnClickListener(this);
		mBtnBack = (RelativeLayout) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
	
		mAttendeesList = (ListView) findViewById(R.id.attendees_list);
		mAttendeeAdapter = new AttendeeAdapter();
		mAttendeesList.setAdapter(mAttendeeAdapter);
		mTvEdit = (TextView)findViewById(R.id.tv_edit);
		mTvEdit.setOnClickListener(this);
		mTvListTitle = (TextView)findViewById(R.id.tv_list_title);
		
		mPhoneNumEt = (EditText)findViewById(R.id.et_phone_number);
		mPhoneNumEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			// The add button shows whenever the field is not exactly empty, so whitespace-only
			// text still shows it; the add handler rejects that case.
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals("")) {
					mBtnAdd.setVisibility(View.VISIBLE);
				} else {
					mBtnAdd.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		if (mSendReceive != null) {
			unregisterReceiver(mSendReceive);
			mSendReceive = null;
		}
		if (mAttendees != null){
			mAttendees.clear();
			mAttendees = null;
		}
	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
		}
			break;
		// Toggling edit mode needs notifyDataSetChanged so getView redraws every row with its
		// delete icon shown or hidden.
		case R.id.tv_edit: {
			if (mAttendeeAdapter.isEditMode()) {
				mAttendeeAdapter.setEditMode(false);
				mTvEdit.setText(StringUtils.getString(R.string.text_contact_edit));
			} else {
				mAttendeeAdapter.setEditMode(true);
				mTvEdit.setText(StringUtils.getString(R.string.text_contact_finish));
			}
			mAttendeeAdapter.notifyDataSetChanged();
		}
			break;
		case R.id.btn_add_from_contacts: {
			// The current list goes to the picker; its reply is handled in onActivityResult, which
			// checks only the result code 21, not 101.
			Intent i = new Intent(this, ContactListActivity.class);
			i.putExtra("attendees", mAttendees);
			startActivityForResult(i, 101);
		}
			break;
		case R.id.btn_add: {
			String phoneNumber = mPhoneNumEt.getText().toString();
			// The typed text is normalised before comparing, e.g. "+86123-4567" becomes "1234567";
			// the number stored in the list is still the raw text.
			if(ownPhoneNumber!=null && phoneNumber.trim().replace("+86", "").replace("-", "").equals(ownPhoneNumber)){
				Toast.makeText(this, StringUtils.getString(R.string.toast_cannot_add_self_phone_donate_gold_coin), Toast.LENGTH_LONG).show();
				return;
			}
			// Typed additions stop at 20 entries: the 20th is accepted while the size is 19.
			if (mAttendees.size() < 20) {
				if(!phoneNumber.trim().equals("")){
					SelectedContactInfo sc = new SelectedContactInfo();
					sc.name = StringUtils.getString(R.string.link_man) + (-nextTempId);
					sc.phoneNumber = phoneNumber;
					sc.id = nextTempId;
					mAttendees.add(sc);
					nextTempId--;
					mAttendeeAdapter.notifyDataSetChanged();
					mPhoneNumEt.setText("");
				}else{
					Toast.makeText(this, StringUtils.getString(R.string.toast_contact_cannot_null_phone), Toast.LENGTH_LONG).show();
				}
				
				// Runs after a successful add and also after the empty-number toast, so the
				// controls stay enabled whenever the list already has entries.
				if (mAttendees.size() > 0){
					mTvEdit.setText(StringUtils.getString(R.string.text_contact_edit));
					mTvEdit.setVisibility(View.VISIBLE);
					mAttendeeAdapter.setEditMode(false);
					mBtnStart.setEnabled(true);
					mBtnStart.setBackgroundResource(R.drawable.btn_style_blue);
					mTvListTitle.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(this, StringUtils.getString(R.string.toast_contact_most_twenty_phone), Toast.LENGTH_LONG).show();
			}
		}
			break;
			
		// Sends one message to each attendee, built from the user's stored phone number and that
		// attendee's number; individual send failures are not checked before finish.
		case R.id.btn_start:{
			Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_contact_sended_your_share), Toast.LENGTH_SHORT).show();
			String smsString;
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this);
			for(int i=0;i<mAttendees.size();i++){
				smsString = Util.smsString(this, sharePreferenceUtil.getTelephone(), mAttendees.get(i).phoneNumber);
				smsSendMultipartTextMsg(smsString,mAttendees.get(i).phoneNumber);
			}	
			finish();
			break;
		}	
		case R.id.iv_delete: {
			// The tag is the row's contact id, set in getView, so deletion works by id rather than
			// by list position.
			Integer id = (Integer)v.getTag();
			if(id != null){
				if(hasAttendee(id)){
					removeAttendee(id);
				}
				mAttendeeAdapter.notifyDataSetChanged();
			}
			
			// An empty list returns the screen to its starting state, with start disabled and edit
			// hidden.
			if (mAttendees.size() == 0) {
				mTvEdit.setText(StringUtils.getString(R.string.text_contact_edit));
				mTvEdit.setVisibility(View.INVISIBLE);
				mAttendeeAdapter.setEditMode(false);
				mBtnStart.setEnabled(false);
				mBtnStart.setBackgroundResource(R.drawable.btn_disable);
				mTvListTitle.setVisibility(View.INVISIBLE);
			}
		}
		break;
		default:
			break;
		}
	}

	/**
	 * Linear scan of the list; returns true on the first entry with a matching id.
	 */
	private boolean hasAttendee(int id){
		for(int i=0; i<mAttendees.size(); i++){
			SelectedContactInfo sc = mAttendees.get(i);
			if(sc.id == id)
				return true;
		}
		return false;
	}
	
	/**
	 * Scans from the end and stops after one removal, so if several entries share an id, only the
	 * last one is removed.
	 */
	private void removeAttendee(int id){
		for(int i=mAttendees.size()-1; i>=0; i--){
			SelectedContactInfo sc = mAttendees.get(i);
			if(sc.id == id){
				mAttendees.remove(i);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 21) {
			if (data != null) {
				mAttendees = (ArrayList<SelectedContactInfo>) data.getExtras().get("selected_attendees");
				mAttendeeAdapter.notifyDataSetChanged();
			}
			
			// A non-empty result turns the controls on; an empty one disables start.
			if (mAttendees.size() > 0){
				mTvEdit.setText(StringUtils.getString(R.string.text_contact_edit));
				mTvEdit.setVisibility(View.VISIBLE);
				mAttendeeAdapter.setEditMode(false);
				mBtnStart.setEnabled(true);
				mBtnStart.setBackgroundResource(R.drawable.btn_style_blue);
				mTvListTitle.setVisibility(View.VISIBLE);
			} else {
				mBtnStart.setEnabled(false);
				mBtnStart.setBackgroundResource(R.drawable.btn_disable);
			}
		}
	}
	
	/**
	 * Reads the outer mAttendees on every call, so a replaced list shows up after
	 * notifyDataSetChanged.
	 */
	public class AttendeeAdapter extends BaseAdapter {
		private boolean editMode = false;
		@Override
		public int getCount() {
			return mAttendees.size();
		}

		@Override
		public Object getItem(int position) {
			return mAttendees.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row identity is carried by the delete icon's tag, not by this id.
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is not reused.
			View view = LayoutInflater.from(ContactActivity.this).inflate(
					R.layout.item_attendee_layout, null);
			
			TextView tv_name = (TextView)view.findViewById(R.id.name);
			TextView tv_phoneNumber = (TextView)view.findViewById(R.id.phone_number);
			ImageView iv_delete = (ImageView)view.findViewById(R.id.iv_delete);
			// Delete clicks go to the activity's onClick under the iv_delete case.
			iv_delete.setOnClickListener(ContactActivity.this);
			
			if (editMode) {
				iv_delete.setVisibility(View.VISIBLE);
			} else {
				iv_delete.setVisibility(View.INVISIBLE);
			}
			if(mAttendees != null){
				tv_name.setText(mAttendees.get(position).name);
				tv_phoneNumber.setText(mAttendees.get(position).phoneNumber);
				iv_delete.setTag(mAttendees.get(position).id);
			}
			
			return view;
		}

		public void setEditMode(boolean b) {
			editMode = b;
		}

		public boolean isEditMode() {
			return editMode;
		}
	}
	
	/**
	 * Text longer than 70 characters is split by divideMessage and each part is sent as its own
	 * message; no sent or delivery intents are attached.
	 */
	public void smsSend(String sms_content, String phone_number) {	
      SmsManager smsManager = SmsManager.getDefault();      
     if ( sms_content .length() > 70) {      
          List<String> contents = smsManager.divideMessage(sms_content);      
          for (String sms : contents) {      
             smsManager.sendTextMessage(phone_number, null, sms, null, null );    
              
          }   
      } else {     
         smsManager.sendTextMessage(phone_number, null, sms_content, null , null);   
      }  
  }
	
	/**
	 * Returns false for null content or when SmsManager throws, and true once the parts are handed
	 * to sendMultipartTextMessage.
	 */
	public boolean smsSendMultipartTextMsg(String sms_content,String phone_number){
		if(sms_content == null)
			return false;

		String sendText = new String(sms_content);
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		
		// The receiver is registered before sending so the SENT_SMS_ACTION broadcasts have
		// somewhere to go.
		SendSMSCallback(this);

        SmsManager smsManager = SmsManager.getDefault();
        try {
            ArrayList<String> messages = smsManager.divideMessage(sendText);                
            int messageCount = messages.size();
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(messageCount); 

            for(int i=0; i<messageCount; i++){
                // Every part shares one intent action; the last part uses request code 1 and
                // earlier parts 0. For example, 3 parts get codes 0, 0 and 1, which yields two
                // distinct PendingIntents.
                int requestCode = 0;
                if(i == (messageCount-1)){
                    requestCode = 1;
                }
                sentIntents.add(PendingIntent.getBroadcast(this, requestCode, sentIntent, 0));
            }

            smsManager.sendMultipartTextMessage(phone_number, null, messages, sentIntents, null);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }                

        return false;
	}

	/*
	 * 短信发送结果的广播接收器
	 */
	public class SendReceive extends BroadcastReceiver{
	    /**
	     * Receives the SENT_SMS_ACTION broadcasts fired by the PendingIntents built in
	     * smsSendMultipartTextMsg, one per message part.
	     */
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        switch (getResultCode()){
	        case Activity.RESULT_OK:
	            break;
	        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:// 出现未知错误
	        case SmsManager.RESULT_ERROR_RADIO_OFF:// 发送无线电信号关闭
	        case SmsManager.RESULT_ERROR_NULL_PDU:// PDU失败，无pdu数据提供。
	        	break;
	        }
	    }
	}
	
	public void SendSMSCallback(Context mContext){
       // Returns early once a receiver exists, so repeated sends in the start loop register only
       // one receiver.
       if (mSendReceive != null) {
           return;
       }
       SendReceive sendReceive = new SendReceive();
       IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("SENT_SMS_ACTION");
       mContext.registerReceiver(sendReceive, intentFilter);
       mSendReceive = sendReceive;
	}
}
