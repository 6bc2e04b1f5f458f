/*
 * Shows the result of a social-insurance lookup keyed by the "id_card" intent extra, and lets the
 * user save the account it finds. initView binds every view and then calls queryAccountInfo. Its
 * completion listener fills the medical-account fields, uses the "retired" flag to choose which
 * pension rows to show, enables the buttons, and shows the save button only if the local database
 * lacks the account. Pressing save builds a LifeAccount in saveLifeAccount and sends it with
 * addLifeAccount, which on success stores it locally and hides the button. Two thread-based
 * variants post their outcome to resultHandler instead, and the database manager is refreshed in
 * onResume and closed in onStop.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetSocialAccountInfo;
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
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * Handles clicks for the back, OK and save controls itself, so initView registers this activity as
 * their listener.
 */
public class ServiceInsuranceQueryResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Values for Message.what that route a worker thread's result to the query branch or the add
	 * branch of resultHandler; any other value falls into its default case and is ignored.
	 */
	private static final int MSG_QUERY_RESULT = 1;
	private static final int MSG_ADD_RESULT = 2;

	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView identityCardView;
	private TextView nameView;

	private TextView accountView;
	private TextView medicalLastMonthCompanyView;
	private TextView medicalLastMonthSelfView;
	private TextView medicalLastMonthConsumeView;
	private TextView medicalCurrentMonthCompanyView;
	private TextView medicalCurrentMonthSelfView;
	private TextView medicalCurrentMonthConsumeView;
	private TextView medicalBalanceView;

	private TextView retireLastMonthView;
	private TextView retireCurrentMonthView;

	private TextView shouldPayView;
	private TextView monthCountView;
	
	private TextView pensionLastEnjoyView;
	private TextView pensionNextEnjoyView;

	private Button okButton;
	private Button saveButton;
	/**
	 * Created only by queryAccountInfoInBackground and sendAddAccountRequest, which are also the
	 * only senders of handler messages, so the handler's dismiss calls find it assigned.
	 */
	private Dialog loadingDialog;
	private LifeAccountDBManager lifeAccountDbManager;

	/**
	 * Filled from a successful query response and read back by saveLifeAccount; the save button
	 * stays disabled until such a success, so the button never saves these empty defaults.
	 */
	private String accountNumber = "";
	private String personName = "";

	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so it
	 * binds to that looper and handleMessage can update views that the worker threads must not
	 * touch.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_QUERY_RESULT:
				// Worker threads always put a resultCode in the bundle, "-1" for a null response
				// or any exception, so only "0" takes the success path.
				String resultCode = msg.getData().getString("resultCode");
				if ("0".equals(resultCode)) {
					String content = msg.getData().getString("content");
					try {
						JSONObject object = new JSONObject(content);
						accountNumber = object.getString("account");
						accountView.setText(accountNumber);
						// If the intent carries no extras, getExtras returns null and this call
						// throws; the catch below then shows the busy toast while the views
						// already set keep their new text.
						identityCardView.setText(getIntent().getExtras().getString("id_card"));
						personName = object.getString("name");
						nameView.setText(personName);

						medicalLastMonthCompanyView.setText(object
								.getString("medAccComLastMonPay"));
						medicalLastMonthSelfView.setText(object
								.getString("medAccPerLastMonPay"));
						medicalLastMonthConsumeView.setText(object
								.getString("medAccLastMonCost"));
						medicalCurrentMonthCompanyView.setText(object
								.getString("medAccComCurMonPay"));
						medicalCurrentMonthSelfView.setText(object
								.getString("medAccPerCurMonPay"));
						medicalCurrentMonthConsumeView.setText(object
								.getString("medAccCurMonCost"));
						medicalBalanceView.setText(object
								.getString("medAccBalance"));
						//医疗保险缴费信息已得到
						
						switch(Integer.parseInt(object.getString("retired"))){//判断是否是退休人员
						// The "retired" string is parsed as an int: a non-numeric value throws
						// into the catch, and a value other than 0 or 1 matches no case, leaving
						// every pension row as the layout declares it. For 0 the two enjoy rows
						// are filled and shown and the four payment rows hidden.
						case 0:
							pensionLastEnjoyView.setText(object.getString("pensionAccLastEnjoy"));
							pensionNextEnjoyView.setText(object.getString("pensionAccNextEnjoy"));
							((LinearLayout)findViewById(R.id.LastEnjoyLayout)).setVisibility(View.VISIBLE);
							((LinearLayout)findViewById(R.id.NextEnjoyLayout)).setVisibility(View.VISIBLE);
							((LinearLayout)findViewById(R.id.retire_last_monthLayout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.retire_current_monthLayout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.should_payLayout)).setVisibility(View.GONE);
							((LinearLayout)findViewById(R.id.month_countLayout)).setVisibility(View.GONE);
							break;						
						// For 1 only the four payment texts are filled; no visibility changes
						// here, so every row keeps the visibility the layout gives it.
						case 1:
							retireLastMonthView.setText(object.getString("pensionAccLastMonPay"));
							retireCurrentMonthView.setText(object.getString("pensionAccCurMonNePay"));
							shouldPayView.setText(object.getString("pensionAccOverdue"));
							monthCountView.setText(object.getString("pensionAccComPaidTimes"));
							break;
						
						}
						//养老保险相关人员信息已得到
						okButton.setEnabled(true);
						saveButton.setEnabled(true);
						// Runs after the enable calls, so a successful result can still end with
						// the save button gone when the account is already stored locally.
						updateSaveButtonVisibility(accountNumber);
					} catch (Exception e) {
						// Reached on a missing JSON key, a malformed body or a bad "retired"
						// value; because the enable calls come last, both buttons keep the state
						// they had before.
						e.printStackTrace();
						Toast toast = Toast.makeText(getApplicationContext(),
								"服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// On failure both buttons are disabled and made non-clickable and
					// non-focusable, leaving only the back control to leave the page.
					saveButton.setEnabled(false);
					saveButton.setClickable(false);
					saveButton.setFocusable(false);
					okButton.setEnabled(false);
					okButton.setClickable(false);
					okButton.setFocusable(false);
				}

				// Dismissed on success and failure alike, so the loading dialog does not outlive
				// the reply.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			case MSG_ADD_RESULT:
				String addResult = msg.getData().getString("resultCode");
				// "0" means success, "1" and "2" get dedicated token and access failure toasts,
				// and anything else, including the worker's "-1", gets the centred busy toast.
				if ("0".equals(addResult)) {
					Toast.makeText(getApplicationContext(), "添加账户成功",
							Toast.LENGTH_SHORT).show();
					// With search_type 2 the save button stays usable after a successful add;
					// other types disable it and change its label. Unlike addLifeAccount, this
					// branch writes nothing to the local database.
					if (getIntent().getExtras().getInt("search_type") != 2) {
						saveButton.setEnabled(false);
						saveButton.setClickable(false);
						saveButton.setFocusable(false);
						saveButton.setText("该账户已保存");
					}
				} else if ("1".equals(addResult)) {
					Toast.makeText(getApplicationContext(), "token失效,添加失败",
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(addResult)) {
					Toast.makeText(getApplicationContext(), "非法访问,添加失败",
							Toast.LENGTH_SHORT).show();
				}else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The database manager is created before initView starts the query, because a successful reply
	 * calls updateSaveButtonVisibility, which reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_insurance_query_result);
		lifeAccountDbManager = new LifeAccountDBManagerImpl(this);
		initView();
	}

	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		// Each getIntent().getExtras() call in this class expects the launching intent to supply
		// extras, namely "title", "id_card" and "search_type".
		titleView.setText(getIntent().getExtras().getString("title"));

		accountView = (TextView) findViewById(R.id.tv_account);
		okButton = (Button) findViewById(R.id.btn_ok);
		saveButton = (Button) findViewById(R.id.btn_save);
		okButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Both buttons start disabled and are enabled only by a successful query result.
		okButton.setEnabled(false);
		saveButton.setEnabled(false);

		medicalLastMonthCompanyView = (TextView) findViewById(R.id.tv_medical_last_month_company);
		medicalLastMonthSelfView = (TextView) findViewById(R.id.tv_medical_last_month_self);
		medicalLastMonthConsumeView = (TextView) findViewById(R.id.tv_medical_last_month_consume);
		medicalCurrentMonthCompanyView = (TextView) findViewById(R.id.tv_medical_curent_month_company);
		medicalCurrentMonthSelfView = (TextView) findViewById(R.id.tv_medical_curent_month_self);
		medicalCurrentMonthConsumeView = (TextView) findViewById(R.id.tv_medical_curent_month_consume);
		medicalBalanceView = (TextView) findViewById(R.id.tv_medical_left);

		retireLastMonthView = (TextView) findViewById(R.id.tv_retire_last_month);
		retireCurrentMonthView = (TextView) findViewById(R.id.tv_retire_current_month);
		shouldPayView = (TextView) findViewById(R.id.tv_should_pay);
		monthCountView = (TextView) findViewById(R.id.tv_month_count);

		identityCardView = (TextView) findViewById(R.id.tv_identity_card);
		nameView = (TextView) findViewById(R.id.tv_name);
		
		pensionLastEnjoyView = (TextView)findViewById(R.id.tv_pensionAccLastEnjoy);
		pensionNextEnjoyView = (TextView)findViewById(R.id.tv_pensionAccNextEnjoy);
		// The switch has only a default branch, so every search_type value starts the same
		// foreground query with the "id_card" extra.
		switch (getIntent().getExtras().getInt("search_type")) {
		default:
			queryAccountInfo( getIntent().getExtras().getString("id_card") );
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// btn_ok closes the page like btn_back.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			finish();
			break;
		case R.id.btn_save:
			saveLifeAccount();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the local database, not the server, whether the account is stored: an account saved
	 * earlier hides the button, otherwise it is shown.
	 */
	private void updateSaveButtonVisibility(String account) {
		if (lifeAccountDbManager.isLifeAccountExist(account)) {
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes the account number and name from the last successful query and the "id_card" extra as
	 * pubsysid; balance, charge, city and pubsysname are sent empty, and the type is fixed to
	 * "social".
	 */
	private void saveLifeAccount() {
		LifeAccount lifeAccount = new LifeAccount();
		lifeAccount.setAccount(accountNumber);
		lifeAccount.setBalance("");
		lifeAccount.setCharge("");
		lifeAccount.setCity("");
		lifeAccount.setName(personName);
		lifeAccount.setPubsysid(getIntent().getExtras().getString("id_card"));
		lifeAccount.setPubsysname("");
		lifeAccount.setType("social");
		addLifeAccount(lifeAccount);
	}

	/**
	 * 发送请求获取社保信息(不开线程)
	 */
	private void queryAccountInfo(String account) {
		try{ 		
			// Each SharePreferenceUtil read builds a fresh instance; phone and token identify the
			// user to the server, and id carries the id-card value passed in.
			GetSocialAccountInfo.Builder builder = new GetSocialAccountInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(
					getApplicationContext()).getToken());
			builder.id(account );		
			GetSocialAccountInfo content = builder.build();
			// The built message's bytes become a String through the platform default charset
			// before Util.getTString transforms them, and the same "3.10.1" identifier goes both
			// to the protocol header and to the request object.
			String contentString = Util.getTString(this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.10.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this,msgString, "3.10.1" ,new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			// This listener repeats the field mapping of resultHandler's query branch, so any
			// change to the response keys must be made in both places.
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					if ("0".equals(resultCode)) {
						try {
							JSONObject object = new JSONObject(strRet);
							accountNumber = object.getString("account");
							accountView.setText(accountNumber);
							identityCardView.setText(getIntent().getExtras().getString("id_card"));
							personName = object.getString("name");
							nameView.setText(personName);

							medicalLastMonthCompanyView.setText(object.getString("medAccComLastMonPay"));
							medicalLastMonthSelfView.setText(object.getString("medAccPerLastMonPay"));
							medicalLastMonthConsumeView.setText(object.getString("medAccLastMonCost"));
							medicalCurrentMonthCompanyView.setText(object.getString("medAccComCurMonPay"));
							medicalCurrentMonthSelfView.setText(object.getString("medAccPerCurMonPay"));
							medicalCurrentMonthConsumeView.setText(object.getString("medAccCurMonCost"));
							medicalBalanceView.setText(object.getString("medAccBalance"));
							switch(Integer.parseInt(object.getString("retired"))){//判断是否是退休人员
							case 0:
								pensionLastEnjoyView.setText(object.getString("pensionAccLastEnjoy"));
								pensionNextEnjoyView.setText(object.getString("pensionAccNextEnjoy"));
								((LinearLayout)findViewById(R.id.LastEnjoyLayout)).setVisibility(View.VISIBLE);
								((LinearLayout)findViewById(R.id.NextEnjoyLayout)).setVisibility(View.VISIBLE);
								((LinearLayout)findViewById(R.id.retire_last_monthLayout)).setVisibility(View.GONE);
								((LinearLayout)findViewById(R.id.retire_current_monthLayout)).setVisibility(View.GONE);
								((LinearLayout)findViewById(R.id.should_payLayout)).setVisibility(View.GONE);
								((LinearLayout)findViewById(R.id.month_countLayout)).setVisibility(View.GONE);
								break;						
							case 1:
								retireLastMonthView.setText(object.getString("pensionAccLastMonPay"));
								retireCurrentMonthView.setText(object.getString("pensionAccCurMonNePay"));
								shouldPayView.setText(object.getString("pensionAccOverdue"));
								monthCountView.setText(object.getString("pensionAccComPaidTimes"));
								break;							
							}
							//养老保险相关人员信息已得到
							
							okButton.setEnabled(true);
							saveButton.setEnabled(true);
							updateSaveButtonVisibility(accountNumber);
							// Only this path checks extras for null and signals
							// HistorySaveHandler, and it does so only when search_type is 1.
							if(getIntent().getExtras() != null && 
									getIntent().getExtras().getInt("search_type") == 1){
								HistorySaveHandler.notify2Save();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast toast = Toast.makeText(getApplicationContext(),
									"服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} else if ("1".equals(resultCode)) {
						// Result codes "1" and "2" both clear stored data and start the login flow
						// through Util, whereas the add request only shows a toast for the same
						// codes.
						new Util(ServiceInsuranceQueryResultActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(ServiceInsuranceQueryResultActivity.this).clearDataAndStartLogin();
					} else {
						// Any other code shows a not-found hint, closes the activity and disables
						// both buttons.
						Toast toast = Toast.makeText(getApplicationContext(),
								"未找到该账户记录，是否社保号填错了~", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();
						saveButton.setEnabled(false);
						saveButton.setClickable(false);
						saveButton.setFocusable(false);
						okButton.setEnabled(false);
						okButton.setClickable(false);
						okButton.setFocusable(false);
					}

				}
			});
		}catch(Exception e){
			// Failures while building or starting the request are only logged; no toast appears
			// and the buttons stay disabled.
			e.printStackTrace();
		}

	}

	/**
	 * 发送请求获取社保信息(开线程)
	 */
	private void queryAccountInfoInBackground(final String account) {
		// The dialog is cancelable, so the user can dismiss it with back while the thread keeps
		// running; the handler checks isShowing before dismissing it.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		/**
		 * 查询社保账户
		 */
		new Thread(new Runnable() {
			public void run() {
				// A fresh message per call, whose what value selects the query branch of
				// resultHandler.
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MSG_QUERY_RESULT;
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
							getApplicationContext());
					GetSocialAccountInfo.Builder builder = new GetSocialAccountInfo.Builder();
					builder.cellphone(sharePreferenceUtil.getTelephone());
					builder.accessToken(sharePreferenceUtil.getToken());
					builder.id(account );
					GetSocialAccountInfo content = builder.build();
					String contentString = Util.getTString(
							ServiceInsuranceQueryResultActivity.this,
							new String(content.toByteArray()));
					String msgString = Util.addProtocolHeader(
							ServiceInsuranceQueryResultActivity.this, "3.10.1",
							contentString);
					// Calls communication on this worker thread with an empty first argument and
					// 10 * 1000 = 10000 as the last one; the reply JSON must hold a "content"
					// object, and that object's resultCode is copied into the bundle.
					String ret = new HttpCommunication().communication("", msgString,
							10 * 1000);
					if (ret != null) {
						JSONObject ret_content = new JSONObject(ret)
								.getJSONObject("content");
						bl.putString("resultCode",
								ret_content.getString("resultCode"));
						bl.putString("account", account);
						bl.putString("content", ret_content.toString());
					} else { // 网络有问题
						bl.putString("resultCode", "-1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				// Every path reaches these lines with a resultCode set, so the handler always gets
				// a reply and a chance to dismiss the dialog.
				msg.setData(bl);
				resultHandler.sendMessage(msg);
			}

		}).start();
	}

	/**
	 * 发送添加账户请求(不开线程)
	 */
	private void addLifeAccount(final LifeAccount lifeAccount) {
		try{ 		
			// Fields come straight from the LifeAccount built by saveLifeAccount, and the city is
			// converted with Util.cityToCode before sending.
			AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(
					getApplicationContext()).getToken());
			builder.type(lifeAccount.getType());
			builder.account(lifeAccount.getAccount());
			builder.company(lifeAccount.getPubsysname());
			builder.pubsysId(lifeAccount.getPubsysid());
			builder.name(lifeAccount.getName());
			builder.city(Util.cityToCode(lifeAccount.getCity()));
			AddWXPulicServiceAccount content = builder.build();
			String contentString = Util.getTString(this,
					new String(content.toByteArray()));
			// Same encoding path as the query, but with the identifier "3.6.1" for both the header
			// and the request object.
			String msgString = Util.addProtocolHeader(this, "3.6.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this,msgString, "3.6.1" ,new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							Toast.makeText(getApplicationContext(), "添加账户成功",
									Toast.LENGTH_SHORT).show();
							// The local copy is inserted only after the server accepts the add, so
							// on later queries updateSaveButtonVisibility hides the button only
							// for accounts the server accepted.
							lifeAccountDbManager.insertLifeAccount(lifeAccount);
							// For search_type 2 the button stays visible; other types hide it.
							if (getIntent().getExtras().getInt("search_type") != 2) {
								saveButton.setVisibility(View.GONE);
							}
						} else if ("1".equals(resultCode)) {
							Toast.makeText(getApplicationContext(), "token失效,添加失败",
									Toast.LENGTH_SHORT).show();
						} else if ("2".equals(resultCode)) {
							Toast.makeText(getApplicationContext(), "非法访问,添加失败",
									Toast.LENGTH_SHORT).show();
						}else {
							Toast toast = Toast.makeText(getApplicationContext(),
									"服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}catch(Exception e){
						// Exceptions from the toasts or the database insert are logged and
						// otherwise ignored.
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 发送添加账户到服务器
	 */
	private void sendAddAccountRequest(final LifeAccount lifeAccount) {
		// Same dialog setup as queryAccountInfoInBackground; the add result reaches resultHandler
		// as MSG_ADD_RESULT.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		/**
		 * 添加社保账户
		 */
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MSG_ADD_RESULT;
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
							ServiceInsuranceQueryResultActivity.this,
							new String(content.toByteArray()));
					String msgString = Util.addProtocolHeader(
							ServiceInsuranceQueryResultActivity.this, "3.6.1",
							contentString);

					String ret = new HttpCommunication().communication("", msgString,
							10 * 1000);
					if (ret != null) {
						JSONObject ret_content = new JSONObject(ret)
								.getJSONObject("content");
						bl.putString("resultCode",
								ret_content.getString("resultCode"));
						// The handler's add branch reads only resultCode from this bundle.
						bl.putString("content", ret_content.toString());
					} else { // 网络有问题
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

	/**
	 * 当界面重新开启的时候,重新初始化数据库连接
	 */
	@Override
	protected void onRestart() {
		// Rebuilds the manager only if the field is null; onResume, which follows onRestart via
		// onStart, replaces it anyway.
		if (lifeAccountDbManager == null)
			lifeAccountDbManager = new LifeAccountDBManagerImpl(this);
		super.onRestart();
	}

	/**
	 * 当界面重新开启的时候,重新初始化数据库连接
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and after every return to the foreground, so by the time the user
		// can interact, the field holds the getInstance result rather than the instance built in
		// onCreate.
		lifeAccountDbManager = LifeAccountDBManagerImpl.getInstance(this);
	}

	/**
	 * 当界面不活动的时候,断开数据库连接
	 */
	@Override
	protected void onStop() {
		// Closes the connections each time the activity leaves view; onResume fetches a manager
		// again before the user can press save.
		if (lifeAccountDbManager != null) {
			lifeAccountDbManager.closeDbConnections();
		}
		super.onStop();
	}

}
