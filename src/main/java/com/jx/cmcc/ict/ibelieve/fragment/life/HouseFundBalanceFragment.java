/*
 * Loads the housing-fund account for the public-service system chosen in the host activity and
 * shows its holder, number, company, payment month, monthly fee and balance. It also quietly
 * registers the account if it is not stored yet. onCreateView reads pubsysId from the host and
 * starts the 3.39.1 query. That query's callback fills the shared FundInfo, calls showFundInfo and
 * then saveAccountIfMissing, which leads to createLifeAccount and a 3.6.1 request whose success
 * callback alone inserts the row into the local database. The OK button opens the payment detail
 * screen for the same pubsysId and fund number.
 */
package com.jx.cmcc.ict.ibelieve.fragment.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundAccountInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.HousefundPaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHouseFundQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONObject;

/**
 * 生活服务 公积金-余额查询
 * **/
public class HouseFundBalanceFragment extends Fragment implements View.OnClickListener {
	private TextView nameView;
	private TextView accountNumberView;
	private TextView companyNameView;
	private TextView paymentDateView;
	private TextView monthlyBalanceView;
	private TextView accountBalanceView;
	private Button okButton;

	/**
	 * Shared by the query callback, the save chain and the click handler; its fields stay null
	 * until a reply with result code "0" is parsed.
	 */
	private FundInfo fundInfo;
	
	private String pubsysId;

	/**
	 * Created in onCreateView and re-created lazily in the save paths if it is null.
	 */
	private LifeAccountDBManager dbManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootview = inflater.inflate(R.layout.fragment_house_fund_balance,
				container, false);
		dbManager = new LifeAccountDBManagerImpl(getActivity());
		// The host must be a ServiceHouseFundQueryResultActivity; the cast throws
		// ClassCastException for any other activity.
		pubsysId = ((ServiceHouseFundQueryResultActivity)getActivity()).getPubsysId();

		fundInfo = new FundInfo();
		nameView = (TextView) rootview.findViewById(R.id.tv_name);
		accountNumberView = (TextView) rootview
				.findViewById(R.id.tv_account_number);
		companyNameView = (TextView) rootview
				.findViewById(R.id.tv_company_name);
		paymentDateView = (TextView) rootview.findViewById(R.id.tv_payment_date);
		monthlyBalanceView = (TextView) rootview
				.findViewById(R.id.tv_monthly_balance);
		accountBalanceView = (TextView) rootview
				.findViewById(R.id.tv_account_balance);
		okButton = (Button) rootview.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		

		// 请求网络信息
		loadFundInfo();

		return rootview;
	}

	/**
	 * Builds the query from the stored telephone, token and pubsysId and serialises it. The text
	 * then goes through Util.getTString and gets the 3.39.1 header, and is sent with the same code
	 * while a progress dialog shows. Any exception while building or sending is only printed.
	 */
	private void loadFundInfo() {
		try {

			QueryAccumulationFundAccountInfo.Builder builder = new QueryAccumulationFundAccountInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getActivity())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getActivity())
					.getToken());
			builder.pubsysId(pubsysId);
			
			QueryAccumulationFundAccountInfo content = builder.build();

			String contentString = Util.getTString(getActivity(), new String(
					content.toByteArray()));

			String msgString = Util.addProtocolHeader(getActivity(), "3.39.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.39.1",
					new SharePreferenceUtil(getActivity()).getTelephone(),
					new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.showDialog();

			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						// 完成后的回调函数
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// Result "0" is success. A reply missing any of the six keys makes
								// getString throw, which leaves fundInfo partly filled and falls
								// to the no-data toast below; nothing is shown or saved.
								if ("0".equals(resultCode)) {

									JSONObject object = new JSONObject(strRet);
									fundInfo.fundName = object
											.getString("fundName");
									fundInfo.fundNo = object.getString("fundNo");
									fundInfo.company = object
											.getString("company");
									fundInfo.yearMonth = object
											.getString("yearMonth");
									fundInfo.monthFee = object
											.getString("monthFee");
									fundInfo.balance = object
											.getString("balance");
									
									showFundInfo();
									saveAccountIfMissing();
								} else if ("1".equals(resultCode)) {
									// Codes "1" and "2" are handled the same way: stored data is
									// cleared and the login screen is started. The null check
									// skips this if the fragment is no longer attached.
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								} else if ("2".equals(resultCode)) {
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								} else {
									// Any other code shows the server's message as a centred
									// toast.
									if (getActivity() != null) {
										Toast toast = Toast
												.makeText(getActivity(),
														resultMsg,
														Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								}
							} catch (Exception e) {
								if (getActivity() != null) {
									Toast toast = Toast
											.makeText(
													getActivity(),
													StringUtils
															.getString(R.string.mine_no_data_hint),
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 将账户保存到数据库中 */
	private void saveAccountIfMissing() {
		// The fund number is the lookup key, so a query that returns an already stored number
		// sends no add request. Every exception here, including a database failure, is ignored.
		try {

			if (dbManager == null) {
				dbManager = new LifeAccountDBManagerImpl(getActivity());
			}
			if (!dbManager.isLifeAccountExist(fundInfo.fundNo)) {
				createLifeAccount();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the LifeAccount from the reply plus the host's name, type and id, with charge and
	 * city set to empty strings. A fund name "A" with system name "B" is stored as "A(B)".
	 */
	private void createLifeAccount() {
		try {

			String pubsysName = ((ServiceHouseFundQueryResultActivity)getActivity()).getPubsysName();
			String type = ((ServiceHouseFundQueryResultActivity)getActivity()).getType();
			// This local variable shadows the field and is read fresh from the host activity.
			String pubsysId = ((ServiceHouseFundQueryResultActivity)getActivity()).getPubsysId();

			LifeAccount lifeAccount = new LifeAccount();
			lifeAccount.setAccount(fundInfo.fundNo);
			lifeAccount.setBalance(fundInfo.balance);
			lifeAccount.setCharge("");
			lifeAccount.setCity("");
			lifeAccount.setName(fundInfo.fundName + "(" + pubsysName + ")");
			lifeAccount.setPubsysid(pubsysId);
			lifeAccount.setPubsysname(pubsysName);
			lifeAccount.setType(type);

			saveLifeAccount(lifeAccount);
		} catch (Exception e) {
		}
	}

	/** 将新的账户保存到后台 */
	private void saveLifeAccount(final LifeAccount lifeAccount) {
		// Registers the account on the server with command 3.6.1. The city sent is the result of
		// Util.cityToCode on the empty string set in createLifeAccount.
		try {
			AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(getActivity())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getActivity())
					.getToken());
			builder.type(lifeAccount.getType());
			builder.account(lifeAccount.getAccount());
			builder.company(lifeAccount.getPubsysname());
			builder.pubsysId(lifeAccount.getPubsysid());
			builder.name(lifeAccount.getName());
			
			builder.city(Util.cityToCode(lifeAccount.getCity()));
			Util.cityToCode(lifeAccount.getCity());
			
			
			AddWXPulicServiceAccount content = builder.build();

			String contentString = Util.getTString(getActivity(), new String(
					content.toByteArray()));

			String msgString = Util.addProtocolHeader(getActivity(), "3.6.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.6.1",
					new SharePreferenceUtil(getActivity()).getTelephone(),
					new SharePreferenceUtil(getActivity()).getCity());

			httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						// 完成后的回调函数
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// The account is inserted locally only after the server answers
								// "0", so the local table holds only accounts the server accepted.
								// On any other code the message is toasted and nothing is stored.
								if ("0".equals(resultCode)) {
									if (dbManager == null) {
										dbManager = new LifeAccountDBManagerImpl(
												getActivity());
									}
									dbManager.insertLifeAccount(lifeAccount);
								} else {
									Toast toast = Toast.makeText(
											getActivity(), resultMsg,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every fundInfo field into its view and enables the OK button; it is called only from
	 * the success callback.
	 */
	private void showFundInfo() {
		nameView.setText(fundInfo.fundName);
		accountNumberView.setText(fundInfo.fundNo);
		companyNameView.setText(fundInfo.company);
		paymentDateView.setText(fundInfo.yearMonth);
		monthlyBalanceView.setText(fundInfo.monthFee);
		accountBalanceView.setText(fundInfo.balance);
		okButton.setEnabled(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			Bundle bundle = new Bundle();
			bundle.putString("pubsys_id", pubsysId);
			// If the button is pressed before a successful reply, the fund number goes out as an
			// empty string instead of null.
			bundle.putString("fund_no",
					fundInfo.fundNo == null ? "" : fundInfo.fundNo);
			startActivity(new Intent(getActivity(),
					HousefundPaymentDetailActivity.class).putExtras(bundle));
			break;
		default:
			break;

		}
	}

	/**
	 * Plain holder for the reply's string values, filled by the parser from the keys fundNo,
	 * fundName, company, yearMonth, monthFee and balance.
	 */
	class FundInfo {

		public String fundNo;
		public String fundName;
		public String company;
		public String yearMonth;
		public String monthFee;
		public String balance;

	}
	
}
