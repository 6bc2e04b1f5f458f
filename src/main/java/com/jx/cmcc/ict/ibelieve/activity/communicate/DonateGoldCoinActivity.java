/*
 * Lets the user send gold coins to a list of recipients and shows each recipient as a removable
 * card. Recipients come from typing a phone number of 11 or more characters, or from a contact
 * picker screen. The balance is first shown from preferences and then refreshed from the server.
 * The amount field times the recipient count gives totalGold, which is checked against the
 * truncated balance before a confirm dialog appears. One recipient gets a single request. Several
 * are sent one by one: a background thread posts to a handler every three seconds, and replies
 * collect in donateResults until batchCount of them arrive for one summary dialog. Each successful
 * number is appended to a colon-separated list in preferences, and that list feeds the phone
 * field's autocomplete.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DonateMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.ContactListActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoWrapLinearLayout;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 捐赠金币
 */
@SuppressLint("InflateParams")
public class DonateGoldCoinActivity extends BaseActivity implements View.OnClickListener {
	public static final int PULL_DOWN = 1;
	public static final int PULL_UP = 0;
	private TextView titleView;
	private RelativeLayout backLayout;
	private RiseNumberTextView goldBalanceView;
	private ImageView addContactsButton; 
	private EditText goldNumberInput;
	private AutoCompleteTextView phoneInput;
	private Button sendButton;
	private SharePreferenceUtil prefs;
	/**
	 * Colon-separated numbers of past successful recipients. getContactNames loads it, the reply
	 * listeners append to it after each success, and it is the only source of autocomplete
	 * suggestions.
	 */
	private String sendGoldContacts;
	//显示人数的textview
	private TextView contactCountView;
	//显示总流量用的textview
	private TextView totalSizeView;
	/**
	 * Forces two decimals and a dot separator whatever the device locale, so formatted balances
	 * parse back with parseDouble or parseFloat; e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	
	/**
	 * Balance kept as a decimal string. onClick truncates it to an int, so "12.50" allows at most
	 * 12 coins.
	 */
	private String availableFlowCoin = "0";
	
	//处理联系人列表的LinearLayout
	protected AutoWrapLinearLayout mAutoWrapLayout;
	/**
	 * Current recipients, with typed ones inserted at the front. Each card's delete button is
	 * tagged with the entry's id, and deletion removes the first entry with that id.
	 */
	protected ArrayList<SelectedContactInfo> mAttendees = new ArrayList<SelectedContactInfo>();
	
	private DensityUtil densityUtil;
	private LayoutInflater layoutInflater;
	private TextView donateRecordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate_gold_coin);
		
		backLayout = (RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		titleView=(TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils
				.getString(R.string.title_donate_gold_coin));


		
		prefs = new SharePreferenceUtil(DonateGoldCoinActivity.this);
		goldBalanceView = (RiseNumberTextView)findViewById(R.id.tv_gold_balance);
		availableFlowCoin = new SharePreferenceUtil(
				DonateGoldCoinActivity.this).getAvailableFlowCoin();
		// Shows the cached balance at once; refreshGoldBalance replaces it with the server value
		// when its reply arrives.
		goldBalanceView.setText(availableFlowCoin);
		
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		// 添加联系人
		addContactsButton = (ImageView) findViewById(R.id.btn_add_from_contacts);
		addContactsButton.setOnClickListener(this);

		phoneInput=(AutoCompleteTextView) findViewById(R.id.et_send_to_person);
		phoneInput.addTextChangedListener(new TextWatcher(){

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			// Does nothing until the text reaches 11 characters. After that, a valid number that
			// is neither the user's own nor already listed becomes a recipient and the field is
			// cleared.
			public void afterTextChanged(Editable s) {
				
				String phoneNumber = s.toString();
				if (phoneNumber.length() >= 11) {
					String selfPhoneNumber = new SharePreferenceUtil(
							DonateGoldCoinActivity.this).getTelephone();

					if (!Util.isValidPhoneNumber(phoneNumber)) {
						Toast.makeText(
								DonateGoldCoinActivity.this,
								StringUtils.getString(R.string.toast_right_phone_donate_gold_coin),
								Toast.LENGTH_SHORT).show();
					} else if (selfPhoneNumber != null 
							&& phoneNumber.trim().replace("+86", "").replace("-", "")
									.equals(selfPhoneNumber)) {
						Toast.makeText(DonateGoldCoinActivity.this,
								StringUtils.getString(R.string.toast_cannot_add_self_phone_donate_gold_coin),
								Toast.LENGTH_LONG).show();
					} else {
						// Typed additions stop once 20 recipients are listed; the limit message is
						// shown instead.
						if (mAttendees.size() < 20) {
							if (!phoneNumber.trim().equals("")) {
								SelectedContactInfo sc = new SelectedContactInfo();
								String name = Util.getNameFromContact(DonateGoldCoinActivity.this,
										phoneNumber);
								// Falls back to the typed number as the display name when no
								// contact matches.
								if (name == null) {
									name = phoneNumber;
								}
								sc.name = name;
								sc.phoneNumber = phoneNumber;
								int id = Util.getIdFromContact(DonateGoldCoinActivity.this,
										phoneNumber);
								// When the lookup returns -100000, the entry takes nextTempId
								// instead, which counts down -1, -2, … as entries are added.
								if (id == -100000) {
									sc.id = nextTempId;
								} else {
									sc.id = id;
								}
								// An entry matching an existing id or an identical phone string is
								// not added; the field is cleared and a toast explains why.
								if (hasAttendeeId(id) || hasAttendeePhone(phoneNumber)) {
									phoneInput.setText("");
									Toast.makeText(
											DonateGoldCoinActivity.this,
											StringUtils.getString(R.string.toast_has_add_phone_donate_gold_coin),
											Toast.LENGTH_SHORT).show();
								} else {
									mAttendees.add(0, sc);
									// Decremented only when an entry is actually added, so the
									// next unmatched number gets a fresh temporary id.
									nextTempId--;
									phoneInput.setText("");
								}
								// Reached for both added and rejected duplicates, so the send
								// button ends up enabled either way.
								sendButton.setEnabled(true);
							}
						} else {
							Toast.makeText(DonateGoldCoinActivity.this,
									StringUtils.getString(R.string.toast_most_twenty_donate_gold_coin),
									Toast.LENGTH_LONG).show();
						}
						
						// Runs after every attempt that passes the validity checks, including the
						// over-limit case, so the count, total and cards are redrawn.
						updateAttendeeViews();
					}
				}
			}
			
		});
		
		goldNumberInput = (EditText)findViewById(R.id.et_send_gold_number);
		//默认给一个金币
		goldNumberInput.setText("1");
		
		contactCountView = (TextView)findViewById(R.id.tv_contact_count);
		totalSizeView = (TextView)findViewById(R.id.tv_total_size);
		//默认给0金币
		totalSizeView.setText(""+totalGold);
		goldNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String size = "0";
				if(s!=null&&!s.toString().equals("")){
					size = s.toString();
				}
				// Total is the amount times the recipient count, e.g. 5 coins for 3 recipients
				// shows 15; an empty field counts as 0.
				totalGold = Integer.valueOf(size) * mAttendees.size();
				totalSizeView.setText(""+totalGold);
			}
		});
		
		donateRecordView=(TextView)findViewById(R.id.tv_donate_record);
		donateRecordView.setText(R.string.text_donate_record);
		donateRecordView.setOnClickListener(this);
		// Past recipients stored in preferences become suggestions once two characters are typed.
		String[] contacts=getContactNames();
		
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(DonateGoldCoinActivity.this,R.layout.item_auto_complete_text,contacts);
		phoneInput.setAdapter(arrayAdapter);
		phoneInput.setThreshold(2);
		
		
		//查询当前金币数
		refreshGoldBalance();
		
		// updateAttendeeViews draws the recipient cards into this layout, and densityUtil scales
		// their margins.
		mAutoWrapLayout=(AutoWrapLinearLayout)findViewById(R.id.contact_card);
		densityUtil=new DensityUtil(this);
		layoutInflater = LayoutInflater.from(this);
	}

	/**
	 * 判断是否存在
	 * @param id
	 * @return 存在为true
	 */
	private boolean hasAttendeeId(int id) {
		// Linear scan for an equal id; the caller passes the contact id looked up for the typed
		// number.
		for (int i = 0; i < mAttendees.size(); i++) {
			SelectedContactInfo sc=mAttendees.get(i);
			if(sc.id == id){
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Compares stored strings exactly, with no removal of prefixes or dashes.
	 */
	private boolean hasAttendeePhone(String phoneNumber) {
		for (int i = 0; i < mAttendees.size(); i++) {
			SelectedContactInfo sc = mAttendees.get(i);
			if (sc.phoneNumber.equals(phoneNumber)) {
				return true;
			}

		}

		return false;
	}
	
	/**
	 * Temporary ids for numbers with no contact match; the text watcher decrements it after each
	 * successful add.
	 */
	private int nextTempId = -1;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Sets result code 24 before closing, the same as the hardware back key in onKeyUp.
			setResult(24);
			finish();
			break;
		case R.id.btn_add_from_contacts: {
			Intent i=new Intent(DonateGoldCoinActivity.this,ContactListActivity.class);
			// Passes the current list to the picker. Its answer under result code 21 replaces
			// mAttendees in onActivityResult.
			i.putExtra("attendees", mAttendees);
			startActivityForResult(i, 101);
			break;
		}
		case R.id.btn_send:
			phoneInput.setText("");
			
			// 判断输入框是否为空，若是，则提示
			if (goldNumberInput.getText().toString().trim().equals("")) {
				Toast.makeText(
						getApplicationContext(),
						StringUtils
								.getString(R.string.toast_input_flow_num_donate_gold_coin),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (mAttendees.size() == 0) {
				Toast.makeText(DonateGoldCoinActivity.this, StringUtils
						.getString(R.string.toast_donator_phone_donate_gold_coin),
						Toast.LENGTH_SHORT).show();
				return;
			}
			//判断输入赠送的金币数是否大于当前的金币数
			
			int available = (int)Double.parseDouble(availableFlowCoin);
			// totalGold was last computed by the amount watcher or updateAttendeeViews. With at
			// least one recipient and a non-empty field, zero here means an amount of 0.
			if(totalGold == 0){
				Toast.makeText(DonateGoldCoinActivity.this, StringUtils
						.getString(R.string.toast_donate_gold_coin_cannot_0),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if(totalGold > available){
				Toast.makeText(DonateGoldCoinActivity.this, StringUtils
						.getString(R.string.toast_donate_gold_coin_has_over),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			AlertDialog.Builder dialog = null;
			// Uses the Holo light theme on Honeycomb and later, and the default constructor on
			// earlier versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dialog = new AlertDialog.Builder(DonateGoldCoinActivity.this,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				dialog = new AlertDialog.Builder(DonateGoldCoinActivity.this);
			}
			dialog.setTitle(StringUtils
					.getString(R.string.dialog_tip));
			dialog.setPositiveButton(StringUtils
					.getString(R.string.dialog_ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							
							// Several recipients go through the delayed loop. batchCount is set
							// before the thread starts so donateBatch knows how many replies
							// complete the batch.
							if (mAttendees.size() > 1) {
								
								loadingDialog = LoadingDialog.createLoadingDialog(DonateGoldCoinActivity.this);
								loadingDialog.setCancelable(true);
								
								loadingDialog.show();
								batchCount = mAttendees.size();
								new Thread(new DoLoopThread()).start();
								
								// The button stays disabled until a final reply re-enables it in
								// donateBatch or donateSingle.
								sendButton.setEnabled(false);
							} else {
								// Exactly one recipient is sent a direct request with the current
								// amount text.
								SelectedContactInfo si = mAttendees.get(0);
								if (si != null) {
									donateSingle(si.phoneNumber, si.name,
											goldNumberInput.getText().toString());
									sendButton.setEnabled(false);
								}
							}
							dialog.dismiss();
						}

					});
			dialog.setMessage(StringUtils
					.getString(R.string.dialog_donate_gold_coin_message));
			dialog.setNegativeButton(StringUtils
					.getString(R.string.dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
			break;
		case R.id.tv_donate_record:
			Intent intent=new Intent(DonateGoldCoinActivity.this,DonateGoldCoinRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_delete_contact:
			// The tag holds the recipient id set in updateAttendeeViews; only the first entry with
			// that id is removed.
			int id = (Integer)v.getTag();
			for(int i = 0;i < mAttendees.size(); i++) {
				if(id == mAttendees.get(i).id) {
					mAttendees.remove(i);
					break;
				}
			}
			updateAttendeeViews();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the count, the total and every card from mAttendees, recreating each card rather
	 * than updating it, so it can follow any change to the list. It disables send when the list is
	 * empty but never enables it.
	 */
	private void updateAttendeeViews() {
		contactCountView.setText(StringUtils.getString(R.string.text_donate_gold_coin_sum_people)+mAttendees.size());
		if(mAttendees.size() == 0){
			sendButton.setEnabled(false);
		}
		String value = "0";
		if(goldNumberInput.getText().toString().equals("")){
			value = "0";
		}else{
			value = goldNumberInput.getText().toString();
		}
		totalGold = Integer.valueOf(value) * mAttendees.size();
		totalSizeView.setText(""+totalGold);
		
		// Old cards are removed first so the layout matches the list exactly.
		mAutoWrapLayout.removeAllViews();
		for(int i = 0;i < mAttendees.size(); i++) {
			LinearLayout ll=(LinearLayout) layoutInflater.inflate(R.layout.contact_card_layout, null);
			TextView tv_name=(TextView)ll.findViewById(R.id.tv_name);
			tv_name.setText(mAttendees.get(i).name);
			
			ImageView btn_delete = (ImageView)ll.findViewById(R.id.btn_delete_contact);
			btn_delete.setOnClickListener(this);
			btn_delete.setTag(mAttendees.get(i).id);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// One unit of density scale on each side separates adjacent cards.
			params.leftMargin = (int)(1*densityUtil.getScale());
			params.rightMargin = (int)(1*densityUtil.getScale());
			mAutoWrapLayout.addView(ll,params);
		}
	}
	
	/**
	 * Splits the stored list on ':'; in Java an empty stored string splits to a single empty
	 * element.
	 */
	private String[] getContactNames(){
		sendGoldContacts=prefs.getSendGoldContacts();
		return sendGoldContacts.split(":");
	}
	
	/**
	 * Amount times recipient count, kept in step by the amount watcher and updateAttendeeViews.
	 */
	private int totalGold;
	private Dialog loadingDialog;
	/**
	 * Replies gathered during a batch; cleared once batchCount of them have been summarised.
	 */
	private List<DonateResult> donateResults = new ArrayList<DonateResult>();
	private int batchCount;

	// 一个接一个的捐赠
	public class DoLoopThread implements Runnable {
		/**
		 * Copies mAttendees when the runnable is created, so later edits to the list do not change
		 * who is in the running batch.
		 */
		private final ArrayList<SelectedContactInfo> recipients = new ArrayList<SelectedContactInfo>(mAttendees);

		@Override
		public void run() {
			for (int i = 0; i < recipients.size(); i++) {
				
				try {
					// Waits three seconds before each recipient, so the n-th request starts about
					// 3n seconds after confirming. An interrupt skips only that recipient's
					// message.
					Thread.sleep(3000);
					
					// The handler never reads what; it reads the number and name from the bundle
					// under these keys.
					Message message = new Message();
					message.what = 0x1;

					Bundle b = new Bundle();
					
					b.putString("number", recipients.get(i).phoneNumber);
					b.putString("name", recipients.get(i).name);
					message.setData(b);
					//把消息发送到主线程
					handler.sendMessage(message); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//逐个发起捐赠的handler
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			String phoneNumber = bundle.getString("number");
			String name = bundle.getString("name");
			// Reads the amount field when each message arrives, not at confirmation, so every
			// request uses whatever the field holds at that moment.
			donateBatch(phoneNumber,name,goldNumberInput.getText().toString());
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * 捐赠结果
	 *
	 */
	class DonateResult {
		public String recipientName;
		public String resultCode;
		public String resultMessage;
	}
	
	/**
	 * 捐赠接口
	 * @param donatarius
	 * @param name
	 * @param donateCount
	 */
	private void donateBatch(final String donatarius,final String name,final String donateCount) {
		// Sends one donation in a batch. The reply listener records the outcome, refreshes the
		// balance and stores the number on success, and builds the summary dialog once batchCount
		// replies have arrived.
		try {
			final DonateMyFreeDataFlow.Builder builder = new DonateMyFreeDataFlow.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			
			builder.donatarius(donatarius);
			builder.donateCount(donateCount);
			final DonateMyFreeDataFlow msg = builder.build();
			
			// The serialized message is turned into a string with the platform default charset,
			// passed through Util.getTString, and given a protocol header with the same identifier
			// the request uses.
			String tString = Util.getTString(DonateGoldCoinActivity.this, new String(
					msg.toByteArray()));

			String msgString = Util.addProtocolHeader(
					DonateGoldCoinActivity.this,
					"2.13.1", tString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					DonateGoldCoinActivity.this, msgString,
					"2.13.1", 
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					try{
						DonateResult er = new DonateResult();
						// An empty name falls back to the number in the summary.
						if(name.equals("")){
							er.recipientName=donatarius;
						}else{
							er.recipientName=name;
						}
						
						er.resultCode=resultCode;
						er.resultMessage=resultMsg;
						donateResults.add(er);
						
						if (resultCode.equals("0")) {
							//同步金币，查询
							refreshGoldBalance();
							
							// indexOf is a substring test, so a number contained within a longer
							// stored number counts as already present.
							String targetNumber = donatarius;
							//如果sendGoldContacts为空，或者不包含targetNumber，往联系人写入targetNumber
							if(sendGoldContacts==null||sendGoldContacts.indexOf(targetNumber)==-1){
								//存储新增的联系人列表
								if(sendGoldContacts.equals("")){
									// Starting from an empty list, numbers A then B give "A" and
									// then "A:B".
									sendGoldContacts+=targetNumber;
								}else{
									sendGoldContacts+=":"+targetNumber;
								}
								// The joined string is saved and reloaded, and a new adapter
								// replaces the old one so the new number is suggested at once.
								prefs.saveSendGoldContacts(sendGoldContacts);
								String[] contacts=getContactNames();
								ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(DonateGoldCoinActivity.this,R.layout.item_auto_complete_text,contacts);
								phoneInput.setAdapter(arrayAdapter);
								phoneInput.setThreshold(2);
							}
						} 
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					
					// Counts every reply, success or not, against batchCount. E.g. 3 recipients
					// with 2 successes give one success line naming both, then one failure line
					// carrying its server message.
					if(donateResults.size() == batchCount){
						String msg = "";
						String succMsg = "";
						int succCount = 0;
						for(int i = 0;i < donateResults.size(); i++){
							DonateResult er = donateResults.get(i);
							if(er.resultCode.equals("0")){
								succCount++;
								succMsg += er.recipientName+"，";
							}
						}
						if(!succMsg.equals("")){//0一致，成功
							// Drops the trailing full-width comma left after the last name.
							int pos = succMsg.lastIndexOf("，");
							succMsg = succMsg.substring(0, pos);
							// More than one success uses the format for each recipient; a single
							// success uses the singular format.
							if(succCount > 1){
								msg += String.format(
										StringUtils.getString(R.string.dialog_donate_gold_coin_success_donate_every),
										succMsg,
										donateCount);
							}else{
								msg += String.format(
										StringUtils.getString(R.string.dialog_donate_gold_coin_success_donate),
										succMsg,
										donateCount);
							}
						}
						
						//有错误的
						for(int j = 0;j < donateResults.size(); j++){
							DonateResult er = donateResults.get(j);
							if(!er.resultCode.equals("0")){
								// A failure line uses one format when text already precedes it and
								// another when it opens the dialog.
								if(!msg.trim().equals("")){
									msg += String.format(
											StringUtils.getString(R.string.dialog_donate_gold_coin_fail_donate),
											er.recipientName);
								}else{
									msg += String.format(
											StringUtils.getString(R.string.dialog_donate_gold_coin_fail_donate1),
											er.recipientName);
								}
								if(er.resultMessage!=null&&!er.resultMessage.trim().equals("")){
									msg+=er.resultMessage;
								}
								
							}
						}
						
						showResultDialog(msg);
						// Cleared so the next batch counts from zero.
						donateResults.clear();
						
						sendButton.setEnabled(true);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享免费流量
	 * @param donatarius
	 * @param name
	 * @param donateCount
	 */
	private void donateSingle(final String donatarius,final String name,final String donateCount) {
		// Sends a donation to the single recipient. On success it refreshes the balance, shows the
		// server's message and stores the number for autocomplete; on failure it shows the
		// server's message or a fallback text.
		try {
			final DonateMyFreeDataFlow.Builder builder = new DonateMyFreeDataFlow.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			
			builder.donatarius(donatarius);
			builder.donateCount(donateCount);
			final DonateMyFreeDataFlow msg = builder.build();
			
			String tString = Util.getTString(DonateGoldCoinActivity.this, new String(
					msg.toByteArray()));

			String msgString = Util.addProtocolHeader(
					DonateGoldCoinActivity.this,
					"2.13.1", tString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					DonateGoldCoinActivity.this, msgString,
					"2.13.1", 
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					try{
						if (resultCode.equals("0")) {
							//同步流量，查询我的免费流量赠送额度
							refreshGoldBalance();
							
							// Shows the server's own message rather than a built summary.
							showResultDialog(resultMsg);
							
							try{
								String targetNumber = donatarius;
								//如果sendGoldContacts为空，或者不包含targetNumber，往联系人写入targetNumber
								if(sendGoldContacts==null||sendGoldContacts.indexOf(targetNumber)==-1){
									//存储新增的联系人列表
									if(sendGoldContacts.equals("")){
										sendGoldContacts+=targetNumber;
									}else{
										sendGoldContacts+=":"+targetNumber;
									}
									prefs.saveSendGoldContacts(sendGoldContacts);
									String[] contacts=getContactNames();
									ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(DonateGoldCoinActivity.this,R.layout.item_auto_complete_text,contacts);
									phoneInput.setAdapter(arrayAdapter);
									phoneInput.setThreshold(2);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
							
							
						}else{
							// An empty or missing server message is replaced with the generic
							// error text.
							if(resultMsg==null||resultMsg.equals("")){
								showResultDialog(StringUtils.getString(R.string.tip_donate_gold_coin_error));
							}else{
								showResultDialog(resultMsg);
							}
							
						}
					}catch (Exception e) {
						// On any exception the server message is shown if present. The send button
						// is then re-enabled once the reply has been handled.
						if(resultMsg!=null&&!resultMsg.equals("")){
							showResultDialog(resultMsg);
						} 
					}
					sendButton.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Dialog弹窗提示
	 * 
	 * @param msg
	 */
	private void showResultDialog(String msg) {
		// Builds the same themed dialog as the confirmation and ignores any exception while
		// building or showing it.
		try {
			AlertDialog.Builder dialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dialog = new AlertDialog.Builder(DonateGoldCoinActivity.this,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				dialog = new AlertDialog.Builder(DonateGoldCoinActivity.this);
			}
			dialog.setTitle(StringUtils.getString(R.string.dialog_tip));
			dialog.setPositiveButton(StringUtils.getString(R.string.dialog_ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			dialog.setMessage(msg);
			dialog.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Requests the balance and, on code "0", parses "balance" from the JSON reply. It animates the
	 * view, then stores the two-decimal string in preferences and in availableFlowCoin. Codes "1"
	 * and "2" clear data and start login.
	 */
	private void refreshGoldBalance() {
		try {
			final GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());

			final GetMyDataFlowAccount msg = builder.build();

			String tString = Util.getTString(DonateGoldCoinActivity.this, new String(
					msg.toByteArray()));

			String msgString = Util.addProtocolHeader(
					DonateGoldCoinActivity.this,
					"2.10.1", tString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					DonateGoldCoinActivity.this, msgString,
					"2.10.1", 
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.run();
			
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							
							if ("0".equals(resultCode)) {
								try {
									if(!"".equals(strRet))
									{
										JSONObject jo = new JSONObject(strRet);
										String available = jo.getString("balance");

										// Formatting then parsing rounds to two decimals, e.g.
										// 3.456 becomes "3.46" and then 3.46f for the
										// rising-number animation.
										goldBalanceView.withNumber(
												Float.parseFloat(
														decimalFormat
																.format(Double.parseDouble(available)))
										).start();
										
										SharePreferenceUtil prefs = new SharePreferenceUtil(
												DonateGoldCoinActivity.this);
										prefs.saveAvailableFlowCoin(decimalFormat
												.format(Double
														.parseDouble(available)));
										availableFlowCoin = decimalFormat.format(Double.parseDouble(available));
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
								
							} else if ("1".equals(resultCode)) {
								// Codes "1" and "2" take the same path: stored data is cleared and
								// login starts.
								Util cu = new Util(DonateGoldCoinActivity.this);
								cu.clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								Util cu = new Util(DonateGoldCoinActivity.this);
								cu.clearDataAndStartLogin();
							} 
						}
					});

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 20 and 22 leave the list as it is; only 21 replaces it with the picker's
		// selection.
		if(resultCode == 20){
			
		}else if(resultCode == 22){
			
		}else if (resultCode == 21) {
			if(data!=null){
				// Replaces the list object outright; a running DoLoopThread keeps its own copy.
				mAttendees = (ArrayList<SelectedContactInfo>)data.getExtras().get("selected_attendees");
			}
			// An empty selection clears the cards and disables the button.
			if(mAttendees.size() > 0) {
				sendButton.setEnabled(true);
			}
			updateAttendeeViews();
		}
			
	}	
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key behaves like the back button. The method returns false for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(24);
			finish();
		}
		return false;
	}
}
