/*
 * Screen for querying bus cards. The user types a card number, or picks one of the saved bus
 * accounts listed below, and is sent to ServiceBusQueryResultActivity. The list comes from the
 * local life-account database and is rebuilt on every resume. A long press asks for confirmation,
 * deletes the account on the server, and only then removes the local row and reloads the list.
 * Between onCreate and onDestroy the activity is registered with HistorySaveHandler so the typed
 * number can be saved to the input history.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetWaterElectronicGasCompany;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.HistorySaveHandler;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.life.WEGComanyModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公交卡查询
 * 
 */
public class ServiceBusQueryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		HistorySaveHandler.OnHistorySaveListener {
	private RelativeLayout backButton;
	private TextView titleView;
	private AutoCompletePEditText accountEdit;
	private Button okButton;
	/**
	 * Only one of these two buttons is meant to be visible at a time; loadCompanies swaps them
	 * according to the first company's status.
	 */
	private Button rechargeButton,rechargeDisableButton; // 公交卡充值
	private IBelieveSpinner companySpinner;
	private IBelieveSpinnerDropDownItems dropDownItems;
	/**
	 * Each entry maps "id" to a company code and "spinner_dropdown_item_textview" to the label
	 * shown in the spinner and its dropdown.
	 */
	private ArrayList<HashMap<String, String>> companyItems;
	private LifeAccountDBManager dbManager;
	private TextView accountListTitle,topTitle;
	private MyCustomListView accountListView;
	private AccountListAdapter accountAdapter;
	private String title, notice;
	/**
	 * accounts holds every row returned by the database, and busAccounts holds only the "bus"
	 * rows. The adapter reads busAccounts directly, so both lists are created in onCreate before
	 * initViews attaches the adapter.
	 */
	private List<LifeAccount> accounts = null;
	private List<LifeAccount> busAccounts = null;
	/**
	 * Filled by loadCompanies from the server reply; the first element decides which recharge
	 * button is shown.
	 */
	private List<WEGComanyModel> companyModels = new ArrayList<WEGComanyModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_bus_query);
		accounts = new ArrayList<LifeAccount>();
		busAccounts = new ArrayList<LifeAccount>();
		dbManager = new LifeAccountDBManagerImpl(this);
		// Missing extras leave title and notice null, so the checks below turn them into empty
		// strings before they reach setText and the result bundle.
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString("title");
			notice = getIntent().getExtras().getString("notice");
		}
		if (title == null) {
			title = "";
		}
		if (notice == null) {
			notice = "";
		}
		// 历史记录
		HistorySaveHandler.addListener(this);
		// Runs after title is resolved, because initViews writes it into the title bar.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 历史记录
		HistorySaveHandler.removeLister(this);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(title);
		accountEdit = (AutoCompletePEditText) findViewById(R.id.et_num);
		// The history shown by the input is keyed by the "type" extra of the launching intent.
		accountEdit.initHistoryDatas(getIntent().getStringExtra("type"));
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		rechargeDisableButton = (Button) findViewById(R.id.btn_recharge_disable);
		companySpinner = (IBelieveSpinner) findViewById(R.id.spinner_company);
		// Needs companySpinner assigned on the line above, since the spinner gets its listener and
		// initial text there.
		initCompanySpinner();
		accountListView = (MyCustomListView) findViewById(R.id.lv_account);
		// busAccounts is still empty at this point; onResume fills it via loadBusAccounts and
		// notifies the adapter.
		accountAdapter = new AccountListAdapter();
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemClickListener(this);
		accountListView.setOnItemLongClickListener(this);
		accountListTitle = (TextView) findViewById(R.id.tv_account_list_title);
		topTitle = (TextView) findViewById(R.id.tv_top_title);
	}

	/**
	 * Rebuilds busAccounts from the database by keeping rows whose type equals "bus". For example,
	 * rows of type bus, water, bus give a list of two. Any exception is swallowed, and the list
	 * stays as far as it was filled.
	 */
	private void loadBusAccounts() {
		try {
			accounts.clear();
			// Clearing busAccounts first is what keeps repeated resumes from appending the same
			// rows again.
			busAccounts.clear();
			accounts = dbManager.listLifeAccounts();
			if (accounts.size() > 0) {
				for (int i = 0; i < accounts.size(); i++) {
					LifeAccount lifeAccount = accounts.get(i);
					if ("bus".equals(lifeAccount.getType())) {
						busAccounts.add(lifeAccount);
					}
				}
			}
			if (busAccounts != null) {
				accountAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			// An empty or whitespace-only field is rejected here. The account passed on is the
			// trimmed text.
			if ("".equals(accountEdit.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(),
						StringUtils.getString(R.string.life_hint_bus_card_not_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				Bundle b = new Bundle();
				b.putString("title", StringUtils.getString(R.string.life_module_gjcz));
				b.putString("account", accountEdit.getText().toString()
						.trim());
				// The launcher's search type is forwarded unchanged, defaulting to 0; a tap on a
				// saved account sends 3 instead.
				b.putInt("search_type",getIntent().getIntExtra("search_type", 0));

				startActivity(new Intent().putExtras(b).setClass(
						getApplicationContext(),
						ServiceBusQueryResultActivity.class));
			}
			break;
		case R.id.btn_recharge:
			// Opens the recharge screen with no extras.
			startActivity(new Intent().setClass(this,
					ServiceBusCardRechargeMainActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 充值目前只有一家的数据
	 */
	private void initCompanySpinner() {
			// The list holds one fixed entry, and the spinner text is set to it, so a company is
			// always shown even if the user never opens the dropdown.
			companyItems = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = null;

			map = new HashMap<String, String>();
			map.put("id", "0791001");
			map.put("spinner_dropdown_item_textview",
					StringUtils.getString(R.string.life_company_hcykt));
			companyItems.add(map);
			// This popup is replaced by a new one on every spinner click.
			dropDownItems = new IBelieveSpinnerDropDownItems(this,
					companySpinner, companyItems);
			companySpinner
					.setOnClickListener(new CompanySpinnerClickListener());
			companySpinner.setText(companyItems.get(0).get(
					"spinner_dropdown_item_textview"));
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBusAccounts();
	}

	@Override
	public void onHistorySave() {
		// 历史记录
		if (accountEdit != null) {
			accountEdit.saveHistoryDatas();
		}
	}

	class CompanySpinnerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.spinner_company:
				// A fresh popup is built on each click, so isShowing is checked on the new
				// instance.
				dropDownItems = new IBelieveSpinnerDropDownItems(ServiceBusQueryActivity.this,
						companySpinner, companyItems);
				if (!dropDownItems.isShowing()) {
					// Horizontal offset is half the spinner width minus Util.dip2px(40); vertical
					// offset is minus Util.dip2px(50). For a 600-pixel spinner and a dip2px(40) of
					// 80, x is 220.
					dropDownItems.showAsDropDown(companySpinner,
							companySpinner.getWidth() / 2
									- Util.dip2px(ServiceBusQueryActivity.this, 40.0F),
							-Util.dip2px(ServiceBusQueryActivity.this, 50.0F));
				}

				// Picking a row only copies its visible text into the spinner and closes the
				// popup; the "id" value of the entry is not read here.
				dropDownItems.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The text is read from the clicked row view itself, not from
						// companyItems.
						TextView mTextView = (TextView) view
								.findViewById(R.id.spinner_dropdown_item_textview);
						String content = mTextView.getText().toString();
						companySpinner.setText(content);
						dropDownItems.dismiss();
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Backs the saved-account list with busAccounts itself, so any change to that list must be
	 * followed by notifyDataSetChanged.
	 */
	public class AccountListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return busAccounts.size();
		}

		@Override
		public Object getItem(int position) {
			return busAccounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view that is not a LinearLayout is discarded and a new row is inflated.
			// The new row's holder is stored as its tag, so later reuse skips the findViewById
			// lookups.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(
						ServiceBusQueryActivity.this,
						R.layout.layout_expand_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.nameLetter = (TextView) convertView
						.findViewById(R.id.tv_name_letter);
				holder.accountText = (TextView) convertView
						.findViewById(R.id.tv_account);
				holder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.imgLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final LifeAccount lifeAccount = busAccounts.get(position);
			// The circle background is chosen by Util.getCircleBg from the row position alone.
			int bg = Util.getCircleBg(position);
			holder.imageLayout.setBackgroundResource(bg);
			// The name and letter fields get the same placeholder label for every row; only the
			// card number differs between rows.
			holder.nameLetter.setText(StringUtils.getString(R.string.label_none));
			holder.nameText.setText(StringUtils.getString(R.string.label_none));
			holder.accountText.setText(StringUtils.getString(R.string.life_card_number)
					+ ":" + lifeAccount.getAccount());
			return convertView;
		}

		class ViewHolder {
			public TextView nameLetter;
			public TextView accountText;
			public TextView nameText;
			public RelativeLayout imageLayout;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Vibrates briefly, then asks before deleting. The pattern is wait 100 ms, vibrate 50,
		// pause 50, vibrate 50, and -1 means it does not repeat. Returning true consumes the long
		// press so onItemClick does not also fire.
		final LifeAccount lifeAccount = busAccounts.get(position);
		if (lifeAccount != null) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			long[] pattern = { 100, 50, 50, 50 };
			vibrator.vibrate(pattern, -1);
			AlertDialog.Builder builder = null;
			// THEME_HOLO_LIGHT and the two-argument Builder exist only from API 11, so older
			// devices use the default dialog theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle(StringUtils.getString(R.string.life_dlg_title_delete_account));
			builder.setPositiveButton(
					StringUtils.getString(R.string.life_dlg_btn_delete),
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							// The server delete starts only after the user confirms; cancel just
							// closes the dialog.
							deleteAccount(lifeAccount);
						}
					});
			builder.setMessage(getResources().getString(R.string.life_dlg_msg_delete_account,
							lifeAccount.getAccount()));
			builder.setNegativeButton(
					StringUtils.getString(R.string.life_dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A saved account is opened with search type 3, and the result screen gets the whole
		// parcelable account plus its type, account and pubsysId.
		final LifeAccount lifeAccount = busAccounts.get(position);
		if (lifeAccount != null) {
			Bundle b = new Bundle();
			b.putInt("search_type", 3);
			b.putParcelable("lifeAccount", lifeAccount);
			b.putString("title", title);
			b.putString("type", lifeAccount.getType());
			b.putString("notice", notice);
			b.putString("account", lifeAccount.getAccount());
			b.putString("pubsysId", lifeAccount.getPubsysid());
			startActivity(new Intent().setClass(this,
					ServiceBusQueryResultActivity.class).putExtras(b));
		}
	}

	/**
	 * Asks the server, using protocol code "3.1.1", for the companies of the given type. The
	 * request carries the phone number and token from SharePreferenceUtil and is wrapped with the
	 * protocol header. The reply arrives in the loadComplete callback.
	 */
	private void loadCompanies(String type) {
		try {
			GetWaterElectronicGasCompany.Builder builder = new GetWaterElectronicGasCompany.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext())
					.getToken());
			builder.type(type);
			GetWaterElectronicGasCompany content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.1.1",
					contentString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "3.1.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.run();
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {

							// Only result code "0" is parsed; any other code leaves the buttons
							// and companyModels unchanged.
							if ("0".equals(resultCode)) {
								JSONObject jo = null;
								JSONArray list = null;
								try {
									jo = new JSONObject(strRet);
									// Each element of "itemList" must have city, pubsysId and
									// pubsysName, or getString throws and the loop stops; items
									// added before that stay in companyModels.
									list = jo.getJSONArray("itemList");
									for (int i = 0; i < list.length(); i++) {
										JSONObject subobj = list
												.getJSONObject(i);
										WEGComanyModel m = new WEGComanyModel();
										m.city = subobj.getString("city");
										m.pubsysId = subobj
												.getString("pubsysId");
										m.pubsysName = subobj
												.getString("pubsysName");
										// status and statusdesc are optional and are set only when
										// present.
										if(subobj.has("status")){
											m.status = subobj.getString("status");
										}
										if(subobj.has("statusdesc")){
											m.statusdesc = subobj.getString("statusdesc");
										}
										companyModels.add(m);
									}
									// Only the first company matters here. If its status is "1",
									// the recharge button is hidden and the disabled button shows
									// statusdesc; any other status shows the normal recharge
									// button.
									if(companyModels.size()>0){
										WEGComanyModel m = companyModels.get(0);
										if(m.status.equals("1")){
											rechargeButton.setVisibility(View.GONE);
											rechargeDisableButton.setVisibility(View.VISIBLE);
											rechargeDisableButton.setText(m.statusdesc);
										}else{
											rechargeButton.setVisibility(View.VISIBLE);
											rechargeDisableButton.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception e2) {

									}
								}
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends protocol request "3.7.1" with the account number and type. Code "0" shows a success
	 * toast, deletes the local row by account number and reloads the list. Codes "1" and "2" clear
	 * the user's data and go to login. Any other code only shows an error toast, so the local row
	 * is kept.
	 */
	private void deleteAccount(final LifeAccount lifeAccount) {
		try {
			DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.account(lifeAccount.getAccount());
			builder.type(lifeAccount.getType());
			DeleteWXPulicServiceAccount content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.7.1",
					contentString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "3.7.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									Toast.makeText(
											ServiceBusQueryActivity.this,
											StringUtils.getString(R.string.life_toast_delete_success),
											Toast.LENGTH_SHORT).show();
									dbManager
											.deleteLifeAccountByAccount(lifeAccount
													.getAccount());
									// Reloading rebuilds busAccounts and notifies the adapter, so
									// the deleted card leaves the list at once.
									loadBusAccounts();
								} else if ("1".equals(resultCode)
										|| "2".equals(resultCode)) {
									try {
										new Util(ServiceBusQueryActivity.this).clearDataAndStartLogin();
									} catch (Exception e) {
									}
								} else {
									Toast.makeText(ServiceBusQueryActivity.this,
											StringUtils.getString(R.string.toast_text_error_4),
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {

							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
