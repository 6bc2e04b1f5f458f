/*
 * Shows the result of a bus card account query. On creation it sends a 3.4.1 protocol request for
 * the account in the intent extras, then fills the account, balance and last-used-date views from
 * the JSON reply and enables the buttons. The save button builds a LifeAccount and sends a 3.6.1
 * request; on success submitAddAccount also inserts it into the local database, which
 * refreshSaveButton checks to hide the button for stored accounts. A thread-and-Handler variant
 * sends the same two requests off the main thread and reports through resultHandler. The database
 * manager is created or fetched in onCreate, onRestart and onResume, and its connections are
 * closed in onStop.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetBusAccountInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.HistorySaveHandler;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

public class ServiceBusQueryResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message what codes telling resultHandler which reply a message carries: the query result
	 * from queryAccountAsync or the save result from submitAddAccountAsync.
	 */
	private static final int MSG_QUERY_RESULT = 1;
	private static final int MSG_SAVE_RESULT = 2;
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView accountView;
	private TextView balanceView;
	private TextView lastUsedDateView;
	private Button okButton;
	private Button saveButton;
	private Button rechargeButton;
	/**
	 * Created and shown only by the two async methods, and dismissed by resultHandler after each
	 * reply, so handler messages must come from those methods, which set it first.
	 */
	private Dialog loadingDialog;
	
	/**
	 * The local store that refreshSaveButton checks and submitAddAccount inserts into; it is
	 * replaced in onResume and its connections are closed in onStop.
	 */
	private LifeAccountDBManager lifeAccountDbManager;
	
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_QUERY_RESULT:
				String resultCode = msg.getData().getString("resultCode");
				if ("0".equals(resultCode)) {
					String content = msg.getData().getString("content");
					try {
						JSONObject object = new JSONObject(content);
						accountView.setText(msg.getData().getString("account"));
						// The reply gives the balance in hundredths: a "balance" of "1234" parses
						// to 1234.0 and is shown as 12.34.
						balanceView.setText(""+Double.parseDouble(object.getString("balance"))/100);
						lastUsedDateView.setText(DateUtil.toString(object.getString("lastUsedDate")));
						
						okButton.setEnabled(true);
						saveButton.setEnabled(true);
						refreshSaveButton(msg.getData().getString("account"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					Toast toast = Toast.makeText(getApplicationContext(),
							StringUtils.getString(R.string.toast_text_error),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					// 设置保存按钮不可用
					saveButton.setEnabled(false);
					saveButton.setClickable(false);
					saveButton.setFocusable(false);
					
					okButton.setEnabled(false);
					okButton.setClickable(false);
					okButton.setFocusable(false);
				}
				// Reached after both the success and error branches, so the dialog closes whatever
				// the result.
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			case MSG_SAVE_RESULT:
				String saveResultCode = msg.getData().getString("resultCode");
				if ("0".equals(saveResultCode)) {
					Toast.makeText(
							getApplicationContext(),
							StringUtils
									.getString(R.string.life_save_account_success),
							Toast.LENGTH_SHORT).show();
					// search_type 2 keeps the save button usable after a successful save; other
					// types disable it and relabel it.
					if(getIntent().getExtras().getInt("search_type")!=2){
					// 禁用保存按钮并显示已保存
					saveButton.setEnabled(false);
					saveButton.setClickable(false);
					saveButton.setFocusable(false);
					saveButton.setText(StringUtils.getString(R.string.life_already_saved));
					}

				}else if ("1".equals(saveResultCode)) {
					try {
						new Util(ServiceBusQueryResultActivity.this).clearDataAndStartLogin();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("2".equals(saveResultCode)) {
					try {
						new Util(ServiceBusQueryResultActivity.this).clearDataAndStartLogin();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							StringUtils.getString(R.string.toast_text_error),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_bus_query_result);
		lifeAccountDbManager = new LifeAccountDBManagerImpl(this);
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		// The intent must carry extras: title, account and search_type are all read from them, and
		// a missing bundle throws here.
		titleView.setText(getIntent().getExtras().getString("title"));
		
		accountView = (TextView) findViewById(R.id.tv_account);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		lastUsedDateView = (TextView) findViewById(R.id.tv_lastUsedDate);
		okButton = (Button) findViewById(R.id.btn_ok);
		saveButton = (Button) findViewById(R.id.btn_save);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		
		okButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		
		okButton.setEnabled(false);
		saveButton.setEnabled(false);
		
		// The switch has only a default branch, so every search_type queries the account from the
		// extras through queryAccount rather than the async variant.
		switch (getIntent().getExtras().getInt("search_type")) {
		default:
			queryAccount(getIntent().getExtras().getString("account"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_recharge:
			// Opens the recharge screen without passing the queried account along.
			startActivity(new Intent().setClass(this, ServiceBusCardRechargeMainActivity.class));
			break;
		case R.id.btn_save:
			buildAndSaveAccount();
			break;
		case R.id.btn_ok:
			
			break;
		}
	}

	/**
	 * Hides the save button when the account is already in the local database; if the lookup
	 * throws, the button stays visible so saving is still possible.
	 */
	private void refreshSaveButton(String account){
		try{
			
			// 判断是否已经存在相同的账户
			if (lifeAccountDbManager.isLifeAccountExist(account)) {
				saveButton.setVisibility(View.GONE);
			} else {
				saveButton.setVisibility(View.VISIBLE);
			}
		}catch (Exception e) {
			saveButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 构建生活账户对象，并提交保存
	 */
	private void buildAndSaveAccount() {
		// The account comes from the intent extras, not from accountView, and the balance is the
		// displayed text, such as "12.34", already divided by 100.
		LifeAccount lifeAccount = new LifeAccount();
		lifeAccount.setAccount(getIntent().getExtras().getString("account"));
		lifeAccount.setBalance(balanceView.getText().toString());
		lifeAccount.setCharge("");
		// City is a display string here; submitAddAccount converts it with Util.cityToCode before
		// sending.
		lifeAccount.setCity(StringUtils.getString(R.string.life_nc));
		lifeAccount.setName("xxx");
		lifeAccount.setPubsysid("0791001");
		lifeAccount.setPubsysname(StringUtils.getString(R.string.life_company_hcykt));
		lifeAccount.setType("bus");
		submitAddAccount(lifeAccount);
	}
	

	/**
	 * 查询账户(流程)
	 * @param account
	 */
	private void queryAccount(final String account){
		try {
			// Builds the request from the stored phone number and token plus the account,
			// serializes it, and wraps it with the 3.4.1 protocol header; the same code is given
			// to HttpsProtocalRequest.
			GetBusAccountInfo.Builder builder = new GetBusAccountInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext())
					.getToken());
			builder.account(account);
			builder.save("0");

			GetBusAccountInfo content = builder.build();

			String contentString = Util.getTString(this, new String(content
					.toByteArray()));

			String msgString = Util.addProtocolHeader(this, "3.4.1",
					contentString);
			
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.4.1",new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			// The reply arrives through the listener set below rather than as a return value.
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						
						@Override
						public void loadComplete(String strRet, String resultCode, String resultMsg) {
							// On success the views are filled the same way as in resultHandler's
							// query branch.
							if("0".equals(resultCode)){
								try {
									JSONObject object = new JSONObject(strRet);
									accountView.setText(account);
									balanceView.setText(""
											+ Double.parseDouble(object
													.getString("balance")) / 100);
									lastUsedDateView.setText(DateUtil.toString(object
											.getString("lastUsedDate")));

									okButton.setEnabled(true);
									saveButton.setEnabled(true);
									refreshSaveButton(account);
								} catch (Exception e) {
									e.printStackTrace();
									// Returning here means notify2Save is only called after the
									// views were filled from a parsable reply.
									return;
								}
								try{
								// Only search_type 1 triggers HistorySaveHandler.notify2Save; the
								// null check and the surrounding catch keep a missing extras
								// bundle from breaking the callback.
								if(getIntent().getExtras() != null && getIntent().getExtras().getInt("search_type") == 1){
									HistorySaveHandler.notify2Save();
								}
								}catch (Exception e) {
								}
							}else{
								Toast toast = Toast.makeText(getApplicationContext(),
										StringUtils.getString(R.string.toast_text_error),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								
								// 设置保存按钮不可用
								saveButton.setEnabled(false);
								saveButton.setClickable(false);
								saveButton.setFocusable(false);
								
								okButton.setEnabled(false);
								okButton.setClickable(false);
								okButton.setFocusable(false);
								
							}
							
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询账户（异步线程）
	 * @param account
	 */
	private void queryAccountAsync(final String account) {
		// The dialog is cancelable, so the user can dismiss it while the thread keeps running; the
		// thread still posts its result to resultHandler.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MSG_QUERY_RESULT;
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
							getApplicationContext());
					GetBusAccountInfo.Builder builder = new GetBusAccountInfo.Builder();
					builder.cellphone(sharePreferenceUtil.getTelephone());
					builder.accessToken(sharePreferenceUtil.getToken());
					builder.account(account);
					
					GetBusAccountInfo content = builder.build();

					String contentString = Util.getTString(
							ServiceBusQueryResultActivity.this,
							new String(content.toByteArray()));

					String msgString = Util.addProtocolHeader(
							ServiceBusQueryResultActivity.this, "3.4.1",
							contentString);

					// reDoCommunication gets the header-wrapped message and a 10000 timeout
					// argument; a null return is treated like a failure and becomes "-1".
					String ret = new HttpCommunication().reDoCommunication("",
							msgString, 10000);

		            if (ret != null) {
		            	// Only the reply's "content" object is forwarded; the account is added so
		            	// the handler can display it and look it up in the database.
		            	JSONObject ret_content = new JSONObject(ret).getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("account", account);
						bl.putString("content", ret_content.toString());
		            } else {
		            	bl.putString("resultCode", "-1");
		            }
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				
				msg.setData(bl);
				// sendMessage queues the Bundle for resultHandler, which handles it on the main
				// thread.
				resultHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 提交保存生活账户 
	 * @param lifeAccount 生活账户对象
	 */
	private void submitAddAccount(final LifeAccount lifeAccount){
		
		// Sends the same fields as submitAddAccountAsync through HttpsProtocalRequest with code
		// 3.6.1; cancelling is turned off so the save dialog cannot be dismissed mid-request.
		try {
			AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext())
					.getToken());
			builder.type(lifeAccount.getType());
			builder.account(lifeAccount.getAccount());
			builder.company(lifeAccount.getPubsysname());
			builder.pubsysId(lifeAccount.getPubsysid());
			builder.name(lifeAccount.getName());
			builder.city(Util.cityToCode(lifeAccount.getCity()));
			
			AddWXPulicServiceAccount content = builder.build();
			String contentString = Util.getTString(this, new String(content
					.toByteArray()));

			String msgString = Util.addProtocolHeader(this, "3.6.1",
					contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.6.1",new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setCancalable(false);
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						
						@Override
						public void loadComplete(String strRet, String resultCode, String resultMsg) {
							try {
								if("0".equals(resultCode)){
									Toast.makeText(
											getApplicationContext(),
											StringUtils
													.getString(R.string.life_save_account_success),
											Toast.LENGTH_SHORT).show();
									// 保存到本地DB
									lifeAccountDbManager
											.insertLifeAccount(lifeAccount);		
									// search_type 2 leaves the save button shown after saving; for
									// other types it is hidden, matching what refreshSaveButton
									// does for stored accounts.
									if(getIntent().getExtras().getInt("search_type")!=2){
									// 隐藏保存按钮
									saveButton.setVisibility(View.GONE);
									}

								}else if("1".equals(resultCode)){
									try {
										new Util(ServiceBusQueryResultActivity.this).clearDataAndStartLogin();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else if("2".equals(resultCode)){
									try {
										new Util(ServiceBusQueryResultActivity.this).clearDataAndStartLogin();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else{
									Toast toast = Toast.makeText(getApplicationContext(),
											StringUtils.getString(R.string.toast_text_error),
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交保存生活账户（异步）
	     * @param lifeAccount 生活账户对象
	 */
	private void submitAddAccountAsync(final LifeAccount lifeAccount) {
		// Mirrors submitAddAccount but reports through resultHandler with MSG_SAVE_RESULT; that
		// handler branch shows a toast and updates the button but does not insert into the local
		// database.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MSG_SAVE_RESULT;
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
							getApplicationContext());
					AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
					builder.cellphone(sharePreferenceUtil.getTelephone());
					builder.accessToken(sharePreferenceUtil.getToken());
					builder.type(lifeAccount.getType());
					builder.account(lifeAccount.getAccount());
					builder.company(lifeAccount.getPubsysname());
					builder.pubsysId(lifeAccount.getPubsysid());
					builder.name(lifeAccount.getName());
					builder.city(Util.cityToCode(lifeAccount.getCity()));
					
					AddWXPulicServiceAccount content = builder.build();

					String contentString = Util.getTString(
							ServiceBusQueryResultActivity.this,
							new String(content.toByteArray()));

					String msgString = Util.addProtocolHeader(
							ServiceBusQueryResultActivity.this, "3.6.1",
							contentString);

					// Uses communication rather than reDoCommunication; no account is put in the
					// Bundle because the handler's save branch does not read it.
					String ret = new HttpCommunication().communication("",
							msgString, 10000);

		            if (ret != null) {
		            	JSONObject ret_content = new JSONObject(ret).getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("content", ret_content.toString());
		            } else {
		            	bl.putString("resultCode", "-1");
		            }
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				
				msg.setData(bl);
				resultHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onRestart() {
		// onRestart runs before onStart and onResume, so the manager is recreated here if missing;
		// onResume then replaces it with the shared instance.
		if (lifeAccountDbManager == null) {
			lifeAccountDbManager = new LifeAccountDBManagerImpl(this);
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replaces the instance created in onCreate with the one from getInstance, so every
		// database call after resume goes through that manager.
		lifeAccountDbManager = LifeAccountDBManagerImpl.getInstance(this);
	}

	@Override
	protected void onStop() {
		if (lifeAccountDbManager != null) {
			// Connections are closed on every stop; onResume fetches the manager again before the
			// user can interact with the screen.
			lifeAccountDbManager.closeDbConnections();
		}
		super.onStop();
	}
}
