/*
 * Shows the housing-fund loan for the public-service system chosen in the host activity and links
 * to either repayment details or approval progress, depending on approval status. Views are bound
 * in onCreateView, but the 3.41.1 query is sent only the first time setUserVisibleHint reports the
 * fragment visible. Its callback fills the shared LoanInfo and calls showLoanInfo, which sets the
 * button label. onClick reads the same applyStatus to pick which activity to open with pubsys_id
 * and contract_no.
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

import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.HouseFundLoanProgressActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.HousefundLoanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHouseFundQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONObject;

/**
 * 生活服务 公积金-贷款记录查询
 * **/
public class HouseFundLoanRecordFragment extends Fragment implements
		View.OnClickListener {

	private TextView nameView;
	private TextView loanValueView;
	private TextView loanDateView;
	private TextView loanTotalYearView;
	private TextView loanBalanceView;
	private Button okButton;

	private LoanInfo loanInfo;

	private String pubsysId;
	/**
	 * True until the first visible-hint load starts and never set back, so the query is sent at
	 * most once per fragment instance.
	 */
	private boolean pendingLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootview = inflater.inflate(R.layout.fragment_house_fund_loan_record,
				container, false);
		// The host must be a ServiceHouseFundQueryResultActivity; the cast throws for any other
		// activity.
		pubsysId = ((ServiceHouseFundQueryResultActivity)getActivity()).getPubsysId();

		loanInfo = new LoanInfo(); 
		
		nameView = (TextView) rootview.findViewById(R.id.tv_name);
		loanValueView = (TextView) rootview.findViewById(R.id.tv_loan_value);
		loanDateView = (TextView) rootview.findViewById(R.id.tv_loan_date);
		loanTotalYearView = (TextView) rootview.findViewById(R.id.tv_loan_total_year);
		loanBalanceView = (TextView) rootview.findViewById(R.id.tv_loan_balance);
		
		okButton = (Button) rootview.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		return rootview;

	}
	/**
	 * Same request pattern as the balance query, but with command 3.41.1 and the loan message.
	 * Exceptions while building or sending are only printed.
	 */
	private void loadLoanInfo() {
		try {

			QueryAccumulationFundLoanInfo.Builder builder = new QueryAccumulationFundLoanInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getActivity())
					.getTelephone());
			builder.accessToken(new SharePreferenceUtil(getActivity())
					.getToken());
			builder.pubsysId(pubsysId);
			
			QueryAccumulationFundLoanInfo content = builder.build();

			String contentString = Util.getTString(getActivity(), new String(
					content.toByteArray()));

			String msgString = Util.addProtocolHeader(getActivity(), "3.41.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.41.1",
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
								// If any of the seven keys is missing, getString throws, nothing
								// is shown and the no-data toast appears. Codes "1" and "2" below
								// send the user to login.
								if ("0".equals(resultCode)) {

									JSONObject object = new JSONObject(strRet);
									//contractNo,loanName,loanFee,loanDate,loanTerm,balance,applyStatus
									loanInfo.contractNo= object
											.getString("contractNo");
									loanInfo.loanName = object.getString("loanName");
									loanInfo.loanFee= object.getString("loanFee");
									loanInfo.loanDate= object
											.getString("loanDate");
									loanInfo.loanTerm= object.getString("loanTerm");
									loanInfo.balance = object.getString("balance");
									loanInfo.applyStatus = object
											.getString("applyStatus");
									
									showLoanInfo();
								} else if ("1".equals(resultCode)) {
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

	private void showLoanInfo() {
		nameView.setText(loanInfo.loanName);
		loanValueView.setText(loanInfo.loanFee);
		loanDateView.setText(loanInfo.loanDate);
		// The term is shown in years; for example, a term of "20" becomes "20年".
		loanTotalYearView.setText(loanInfo.loanTerm + "年");
		loanBalanceView.setText(loanInfo.balance);
		okButton.setEnabled(true);
		// Status "1" labels the button for repayment details and "0" for approval progress. Any
		// other status keeps the label from the layout.
		if(loanInfo.applyStatus.equals("1")){
			okButton.setText(StringUtils.getString(R.string.life_house_fund_query_loan_detail));
		}else if(loanInfo.applyStatus.equals("0")){
			okButton.setText(StringUtils.getString(R.string.life_house_fund_query_loan_progress));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			// Any status other than "1" or "0" makes the click do nothing. A null contract number
			// is sent as an empty string.
			if(loanInfo.applyStatus.equals("1")){
				// 贷款还款详情
	            Bundle bundle = new Bundle();
	            bundle.putString("pubsys_id", pubsysId);
	            bundle.putString("contract_no",
	            		loanInfo.contractNo == null ? ""
	            				: loanInfo.contractNo);
	            startActivity(new Intent(getActivity(),
	            		HousefundLoanDetailActivity.class).putExtras(bundle));
			}else if(loanInfo.applyStatus.equals("0")){
				// 贷款审批中-显示审批流程信息
		            Bundle bundle = new Bundle();
		            bundle.putString("pubsys_id", pubsysId);
		            bundle.putString("contract_no",
		            		loanInfo.contractNo == null ? ""
		            				: loanInfo.contractNo);
		            startActivity(new Intent(getActivity(),
		            		HouseFundLoanProgressActivity.class).putExtras(bundle));
				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the loan reply values as the raw strings returned by the server.
	 */
	class LoanInfo {

    	public String contractNo;// 合同编码
    	public String loanName;// 合同名称
    	public String loanFee;// 贷款金额
    	public String loanDate;// 贷款日期
    	public String loanTerm;// 贷款期限（年）
    	public String balance;// 贷款余额
    	public String applyStatus;// 贷款状态：1=已审批；0=未审批
    	
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 首次可见时才加载数据
		if (isVisibleToUser && pendingLoad) {
			loadLoanInfo();
			// Cleared after the call returns whether or not the request succeeded, so a failed
			// load is not retried on later visibility changes.
			pendingLoad = false;
		}
	}
}
