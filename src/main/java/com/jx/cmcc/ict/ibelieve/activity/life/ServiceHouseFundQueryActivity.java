/*
 * Lets the user pick a housing-fund city and open its query results, and lists the locally stored
 * accounts of the current type so they can be queried again or unbound. onCreate reads the title
 * and type from the intent, falling back to defaults, builds the views, then requests the city
 * list over interface "3.38.1". The response fills cityList and then the spinner, which selects
 * the first city and shows its status and remark. onResume reloads stored accounts from the local
 * database, filtered by type, into the list the adapter shares. A query needs a selected city and
 * a one-time ID-card authorization kept in preferences; a long press unbinds an account, first on
 * the server through "3.7.1" and then locally.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundCityinfoList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.AccountListAdapter;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceHouseFundQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Default service type, used when the launching intent has no "type" extra; the chosen type
	 * also filters stored accounts and is passed on to the result screen.
	 */
	public static final String TYPE = "accumulationfund";
	/**
	 * One entry of the city list response. A status of "1" marks the city as unavailable and shows
	 * statusDesc in place of the query button; status, statusDesc and remark stay null when the
	 * response omits them.
	 */
	class CityInfo {
		public String pubsysName;
		public String pubsysId;
		public String status;
		public String statusDesc;
		public String remark;
	}

	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView remarkView;
	private IBelieveSpinner citySpinner;
	private Button okButton;
	private Button disableButton;
	private MyCustomListView accountListView;
	private AccountListAdapter accountAdapter;
	private IBelieveSpinnerDropDownItems dropDownItems;
	/**
	 * Spinner rows built from cityList in the same order, so a drop-down position indexes cityList
	 * directly.
	 */
	private ArrayList<HashMap<String,String>> cityDropDownData;
	private LifeAccountDBManager dbManager;

	/**
	 * Null until the city list has loaded; onClick refuses to query while it is null.
	 */
	private CityInfo selectedCity;
	private ArrayList<CityInfo> cityList = new ArrayList<>();
	/**
	 * Backing list handed to accountAdapter; it is cleared and refilled in place so the adapter
	 * keeps seeing the same object.
	 */
	private ArrayList<LifeAccount> accounts = new ArrayList<>();
	private SharePreferenceUtil preferenceUtil;
	private List<LifeAccount> allAccounts = new ArrayList<>();

	private String title;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_housefund_query);

		preferenceUtil = new SharePreferenceUtil(this);
		dbManager = new LifeAccountDBManagerImpl(this);

		// Extras may be missing entirely; absent title or type are filled in just below.
		if (this.getIntent().getExtras() != null) {
			title = this.getIntent().getExtras().getString("title");
			type = this.getIntent().getExtras().getString("type");

		}
		if (title == null) {
			title = StringUtils.getString(R.string.life_house_fund_title);
		}
		if (type == null) {
			type = TYPE;
		}
		initViews();
		// Runs once per creation; results are appended to cityList, so calling it again would
		// duplicate cities.
		queryCityList();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading on every resume shows accounts bound or removed elsewhere while this screen
		// was hidden.
		loadAccounts();
	}

	/**
	 * 显示授权住房公积金查询用户身份证信息对话框
	 */
	private void showAuthDialog() {
		AlertDialog.Builder builder;
		// The constructor taking a theme exists only from Honeycomb on; older versions use the
		// default builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		}
		else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(StringUtils.getString(R.string.dialog_title_auth));
		builder.setPositiveButton(StringUtils.getString(R.string.btn_agree_auth), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Consent is stored before the results open, so later queries skip this dialog.
				preferenceUtil.authHouseFundUseIdCard();
				dialog.dismiss();
				openResultActivity();
			}
		});
		builder.setMessage(StringUtils.getString(R.string.life_house_fund_auth_content));
		builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(title);
		citySpinner = (IBelieveSpinner) findViewById(R.id.spinner_city);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		disableButton = (Button) findViewById(R.id.btn_disable);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		accountListView = (MyCustomListView) findViewById(R.id.lv_account);

		// The adapter receives the accounts list itself, which is why loadAccounts mutates it
		// rather than replacing it.
		accountAdapter = new AccountListAdapter(this, accounts);
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemClickListener(this);
		accountListView.setOnItemLongClickListener(this);
	}

	/**
	 * 查询城市列表
	 */
	private void queryCityList() {
		try {
			QueryAccumulationFundCityinfoList.Builder builder = new QueryAccumulationFundCityinfoList.Builder();

			// 对象手机号
			builder.cellphone(preferenceUtil.getTelephone());
			// 访问令牌
			builder.accessToken(preferenceUtil.getToken());
			builder.type(type);

			QueryAccumulationFundCityinfoList content = builder.build();

			// The built message's bytes become a string, are transformed by Util.getTString, then
			// wrapped in a header for "3.38.1"; the same interface code is passed to the request.
			String temp = new String(content.toByteArray());
			String contentString = Util.getTString(this, temp);
			String msgString = Util.addProtocolHeader(this, "3.38.1", contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServiceHouseFundQueryActivity.this, msgString, "3.38.1", new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getTelephone(), new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						// Result codes: "0" parses itemList, "1" and "2" both clear local data and
						// go to login, and any other code shows the server's message.
						if ("0".equals(resultCode)) { // 成功
							JSONObject jObj = new JSONObject(strRet);
							JSONArray itemList = jObj.getJSONArray("itemList");
							for (int i=0; i < itemList.length(); i++) {
								JSONObject jo = itemList.getJSONObject(i);
								CityInfo cityInfo = new CityInfo();
								// pubsysName and pubsysId are required; if either is missing the
								// exception reaches the catch below, cities parsed before it stay
								// in cityList, and the spinner is never set up.
								cityInfo.pubsysName = jo.getString("pubsysName");
								cityInfo.pubsysId = jo.getString("pubsysId");
								if (jo.has("status")) {
									cityInfo.status = jo.getString("status");
								}
								if (jo.has("statusdesc")) {
									cityInfo.statusDesc = jo.getString("statusdesc");
								}
								if (jo.has("remark")) {
									cityInfo.remark = jo.getString("remark");
								}
								cityList.add(cityInfo);
							}
							// Runs only after the whole list is parsed; with an empty itemList,
							// get(0) in initCitySpinner throws and the no-data toast appears
							// instead.
							initCitySpinner();
						} else if ("1".equals(resultCode)) {
							new Util(ServiceHouseFundQueryActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(ServiceHouseFundQueryActivity.this).clearDataAndStartLogin();
						} else {
							Toast showLogoffToast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT);
							showLogoffToast.setGravity(Gravity.CENTER, 0, 0);
							showLogoffToast.show();
						}
					} catch (Exception e) {
						Toast showLogoffToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
						showLogoffToast.setGravity(Gravity.CENTER, 0, 0);
						showLogoffToast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化城市下拉框
	 */
	private void initCitySpinner() {
		cityDropDownData = new ArrayList<>();
		for (int i = 0; i < cityList.size(); i ++) {
			HashMap<String,String> hashmap = new HashMap<>();
			hashmap.put("id", cityList.get(i).pubsysId);
			hashmap.put("spinner_dropdown_item_textview", cityList.get(i).pubsysName);
			cityDropDownData.add(hashmap);
		}
		// The first city is both displayed and selected by default, which needs at least one
		// entry.
		citySpinner.setText(cityDropDownData.get(0).get("spinner_dropdown_item_textview"));
		citySpinner.setOnClickListener(new CitySpinnerClickListener());
		selectedCity = cityList.get(0);
		showCity(selectedCity);
	}

	/**
	 * 展示备注、状态等信息
	 * @param cityModel
	 */
	private void showCity(CityInfo cityModel) {
		// Example: status "1" with statusDesc "paused" hides the query button and shows a second
		// button labelled "paused"; any other status, null included, shows the query button.
		if ("1".equals(cityModel.status)) {
			disableButton.setVisibility(View.VISIBLE);
			disableButton.setText(cityModel.statusDesc);
			okButton.setVisibility(View.GONE);
		} else {
			disableButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
		}
		// A null remark leaves the text empty.
		remarkView.setText(cityModel.remark);
	}

	/**
	 * 点击事件
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back: // 返回
				this.finish();
				break;
			case R.id.btn_ok: // 查询
				// Before the city list loads, or if loading failed, there is no city to query.
				if (null == selectedCity) {
					Toast.makeText(this, StringUtils.getString(R.string.life_house_fund_city_unavailable), Toast.LENGTH_SHORT).show();
					return;
				}
				// Accepting the dialog opens the results itself, so either branch opens the result
				// screen once.
				if (!preferenceUtil.isAuthHouseFundUseIdCard()) {
					showAuthDialog();
				} else {
					openResultActivity();
				}
				break;
		}
	}

	/**
	 * 打开查询结果页面
	 */
	private void openResultActivity() {
		Bundle b = new Bundle();
		// These keys must match what ServiceHouseFundQueryResultActivity reads: pubsys_id,
		// pubsys_name and type.
		b.putString("pubsys_id", selectedCity.pubsysId);
		b.putString("pubsys_name", selectedCity.pubsysName);
		b.putString("type", type);
		Intent intent = new Intent();
		intent.setClass(ServiceHouseFundQueryActivity.this, ServiceHouseFundQueryResultActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The row position indexes accounts, the list the adapter displays.
		final LifeAccount lifeAccount = accounts.get(position);
		if (lifeAccount != null) {

			String pubsysId = lifeAccount.getPubsysid();
			if (pubsysId != null) {
				// If the account's city is in the loaded list with status "1" after trimming, its
				// statusDesc is shown instead of opening results; cities missing from the list or
				// without a status go straight on.
				for (int i = 0; i < cityList.size(); i++) {
					if (pubsysId.equals(cityList.get(i).pubsysId) && cityList.get(i).status != null && cityList.get(i).status.trim().equals("1")) {
						String desc = cityList.get(i).statusDesc;
						Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			Bundle b = new Bundle();
			b.putString("pubsys_id", lifeAccount.getPubsysid());
			b.putString("pubsys_name", lifeAccount.getPubsysname());
			// Passes this screen's type; loadAccounts lists only accounts whose type equals it.
			b.putString("type", type);
			Intent intent = new Intent();
			intent.setClass(ServiceHouseFundQueryActivity.this, ServiceHouseFundQueryResultActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		final LifeAccount lifeAccount = accounts.get(position);
		if (lifeAccount != null) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Durations in milliseconds: wait 100, vibrate 50, pause 50, vibrate 50; the repeat
			// index -1 plays the pattern once.
			long[] pattern = {100, 50, 50 ,50};
			vibrator.vibrate(pattern, -1);
			AlertDialog.Builder builder;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			}
			else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle(StringUtils.getString(R.string.life_dlg_title_delete_account));
			builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_btn_delete), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteAccount(lifeAccount);
				}
			});
			builder.setMessage(getResources().getString(R.string.life_dlg_msg_delete_account, lifeAccount.getAccount()));
			builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		// Returning true consumes the long press so it does not also count as a click.
		return true;
	}

	/**
	 * 删除绑定
	 * @param lifeAccount
	 */
	private void deleteAccount(final LifeAccount lifeAccount) {
		try {
			DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();
			// 对象手机号
			builder.cellphone(new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getTelephone());
			// 访问令牌
			builder.accessToken(new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getToken());
			// 机构用户对账号
			builder.account(lifeAccount.getAccount());
			// Sends the account's own type, and the header below uses interface "3.7.1".
			builder.type(lifeAccount.getType());
			DeleteWXPulicServiceAccount content = builder.build();
			String temp = new String(content.toByteArray());
			String contentString = Util.getTString(ServiceHouseFundQueryActivity.this, temp);
			String msgString = Util.addProtocolHeader(ServiceHouseFundQueryActivity.this, "3.7.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServiceHouseFundQueryActivity.this, msgString, "3.7.1", new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getTelephone(),new SharePreferenceUtil(ServiceHouseFundQueryActivity.this).getCity());
			httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) { // 成功
							Toast.makeText(ServiceHouseFundQueryActivity.this, StringUtils.getString(R.string.life_toast_delete_success), Toast.LENGTH_SHORT).show();
							// The local row is deleted by account number only after the server
							// confirms, then the list is rebuilt from the database.
							dbManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
							loadAccounts();
						} else if ("1".equals(resultCode) ) {
							try {
								new Util(ServiceHouseFundQueryActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
							}
						} else if ("2".equals(resultCode)) {
							try {
								new Util(ServiceHouseFundQueryActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
							}
						} else {
							Toast.makeText(ServiceHouseFundQueryActivity.this, StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载绑定
	 */
	private void loadAccounts() {
		try {
			// accounts is emptied in place for the adapter; allAccounts is replaced by the
			// database result right after.
			accounts.clear();
			allAccounts.clear();

			allAccounts = dbManager.listLifeAccounts();

			for (int i = 0; i < allAccounts.size(); i++) {
				LifeAccount lifeAccount = allAccounts.get(i);
				// type is always set in onCreate before this runs, so only accounts of this
				// screen's type are kept; accounts with a null type are skipped.
				if (type.equals(lifeAccount.getType())) {
					accounts.add(lifeAccount);
				}
			}
			if (accounts != null) {
				accountAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 城市下拉框点击事件
	 */
	class CitySpinnerClickListener implements View.OnClickListener {
		/**
		 * Opens a drop-down of cityDropDownData under the spinner and applies the picked city to
		 * the selection, the spinner text and the status view.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.spinner_city:
					try {
						dropDownItems = new IBelieveSpinnerDropDownItems(ServiceHouseFundQueryActivity.this, (IBelieveSpinner)v, cityDropDownData);
						if(!dropDownItems.isShowing()){
							// The x offset is half the spinner width less Util.dip2px of 40, and
							// the y offset is minus Util.dip2px of 50, lifting the popup over the
							// spinner.
							dropDownItems.showAsDropDown(citySpinner, citySpinner.getWidth()/2 - Util.dip2px(ServiceHouseFundQueryActivity.this, 40), -Util.dip2px(ServiceHouseFundQueryActivity.this, 50));
						}
						dropDownItems.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextView mTextView = (TextView) view.findViewById(R.id.spinner_dropdown_item_textview);
                                String content = mTextView.getText().toString();
                                citySpinner.setText(content);
                                dropDownItems.dismiss();
                                // position can index cityList because cityDropDownData was built
                                // from it in the same order.
                                selectedCity = cityList.get(position);
                                showCity(selectedCity);
                            }
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

}
