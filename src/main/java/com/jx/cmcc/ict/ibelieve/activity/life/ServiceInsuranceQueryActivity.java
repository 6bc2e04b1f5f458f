/*
 * Lets the user query social-insurance records by identity number and lists the stored accounts of
 * type "social". Confirm validates the number and then branches on whether SharePreferenceUtil
 * already holds a verify code. With one, it opens WebViewActivity at once; without one, it sends a
 * 3.17.1 protocol request whose reply supplies and caches the code and URL. Result codes 1 and 2
 * clear data and go to login, and other failures show the server message and open a fixed login
 * page. The activity registers with HistorySaveHandler in onCreate and unregisters in onDestroy,
 * and onResume reloads the account list from the database.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetSocialAccountVerifyCode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.HistorySaveHandler;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：社保查询的activity
 */
public class ServiceInsuranceQueryActivity extends BaseActivity implements View.OnClickListener, HistorySaveHandler.OnHistorySaveListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private AutoCompletePEditText numberInput;
	private Button confirmButton;
	private IBelieveSpinner companySpinner;
	private IBelieveSpinnerDropDownItems dropDownItems;
	private ArrayList<HashMap<String, String>> spinnerData;
	private ExpandView expandView;
	/**
	 * socialAccounts holds only the "social" rows taken from allAccounts, the full database list;
	 * loadSocialAccounts rebuilds both.
	 */
	private List<LifeAccount> socialAccounts = null;
	private List<LifeAccount> allAccounts = null;
	private LifeAccountDBManager accountDbManager;
	private TextView accountListTitle;
	private TextView topTitle;
	private SharePreferenceUtil preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_insurance_query);
		
		preferences = new SharePreferenceUtil(this);
		socialAccounts = new ArrayList<LifeAccount>();
		allAccounts = new ArrayList<LifeAccount>();
		accountDbManager = new LifeAccountDBManagerImpl(this);
		// The listener is registered before initViews, so onHistorySave can arrive while
		// numberInput is still null.
		HistorySaveHandler.addListener(this);
		
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// accounts synced by the life tab or saved on the result screen show on every return
		loadSocialAccounts();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HistorySaveHandler.removeLister(this);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		// The launching intent must carry extras with a "title"; a null getExtras() would throw
		// here.
		titleView.setText(getIntent().getExtras().getString("title"));
		
		numberInput = (AutoCompletePEditText) findViewById(R.id.et_num);
		// Input history is kept under the "social" key and written when onHistorySave fires.
		numberInput.initHistoryDatas("social");
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);
		companySpinner = (IBelieveSpinner) findViewById(R.id.spinner_company);
		initSpinner();
		accountListTitle = (TextView) findViewById(R.id.tv_account_list_title);
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		expandView = (ExpandView) findViewById(R.id.lifeExpandView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			// An empty field stops here with its own toast and never reaches
			// Util.isIdentifyNumber.
			if("".equals(numberInput.getText().toString())){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_toast_identity_card_id_not_empty), Toast.LENGTH_SHORT).show();
				
				return;
			}
			if(!Util.isIdentifyNumber(numberInput.getText().toString())){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_toast_wrong_identity_card_id), Toast.LENGTH_SHORT).show();
				return;
			}
			
			Bundle bundle = new Bundle();
			// A stored code that is null, the text "null" or "" counts as missing, so a server
			// request is made instead of opening the page.
			if(preferences.getSBVerifyCode()==null||preferences.getSBVerifyCode().equals("null")||preferences.getSBVerifyCode().equals("")){
				requestVerifyCode(numberInput.getText().toString());
				return;
			}else{
				bundle.putString("title", StringUtils.getString(R.string.life_query_insurance));
				// With stored URL U, typed number N and cached code C, the page opened is
				// U?idNo=N&verifyCode=C.
				bundle.putString("url", preferences.getSBVerifyUrl() + "?idNo=" + numberInput.getText().toString() + "&verifyCode=" + preferences.getSBVerifyCode());
				startActivity(new Intent().setClass(ServiceInsuranceQueryActivity.this, WebViewActivity.class).putExtras(bundle));
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void requestVerifyCode(final String idNumber){
		
		try {
			// The request carries the stored phone and access token plus the identity number. The
			// serialized message goes through Util.getTString and then gets the 3.17.1 protocol
			// header.
			GetSocialAccountVerifyCode.Builder builder = new GetSocialAccountVerifyCode.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.idNumber(idNumber);

			GetSocialAccountVerifyCode content = builder.build();
			String contentString = Util.getTString(this,	new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.17.1", contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "3.17.1",
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());

			httpProtocalRequest.run();
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.showDialog();
			/**请求返回*/
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {

					// "0" is success, while "1" and "2" both clear stored data and return to
					// login.
					if ("0".equals(resultCode)) { // 请求成功

						try {
	            			
	    					JSONObject object = new JSONObject(strRet);
							// getString throws if either key is absent, which drops to the catch,
							// shows the generic error and opens no page.
							String verifyCode = object.getString("verifyCode");
							String verifyCodeUrl = object.getString("verifyCodeUrl");
							
							// A null or "null" code is sent as empty and not cached, so the next
							// confirm asks the server again; the URL is cached either way.
							if(verifyCode==null||verifyCode.equals("null")){
								verifyCode="";
								
								
							}else{
								preferences.saveSBVerifyCode(verifyCode);
							}
							preferences.saveSBVerifyUrl(verifyCodeUrl);

							Bundle bundle = new Bundle();
							bundle.putString("title", StringUtils.getString(R.string.life_insurance));
							bundle.putString("url", verifyCodeUrl + "?idNo=" + numberInput.getText().toString() + "&verifyCode=" + verifyCode);
							startActivity(new Intent().setClass(ServiceInsuranceQueryActivity.this, WebViewActivity.class).putExtras(bundle));
							
						} catch (Exception e) {
							e.printStackTrace();
	    					Toast.makeText(ServiceInsuranceQueryActivity.this, StringUtils.getString(R.string.toast_text_error_3), Toast.LENGTH_LONG).show();
						}
						
					} else if ("1".equals(resultCode)) {

						new Util(ServiceInsuranceQueryActivity.this).clearDataAndStartLogin();
						return;

					} else if ("2".equals(resultCode)) {

						new Util(ServiceInsuranceQueryActivity.this).clearDataAndStartLogin();
						return;

					} else {

						try {
	            			
	    					// The failure body must be JSON with a resultMsg; otherwise the catch
	    					// shows the generic error and no page opens.
	    					JSONObject object = new JSONObject(strRet);
	    					Toast.makeText(ServiceInsuranceQueryActivity.this, object.getString("resultMsg"), Toast.LENGTH_LONG).show();
	    					
	    					Bundle bundle = new Bundle();
	    					bundle.putString("title", StringUtils.getString(R.string.life_insurance));
	    					// The fallback page gets the stored phone, the typed number and an
	    					// empty verifyCode.
	    					bundle.putString("url", "http://203.0.113.10:8101/ihrss/woxin/login.do?cellphone=" + preferences.getTelephone()
	    															+ "&idNumber=" + numberInput.getText().toString() + "&verifyCode=");

							startActivity(new Intent().setClass(ServiceInsuranceQueryActivity.this, WebViewActivity.class).putExtras(bundle));
							
						} catch (Exception e) {
							e.printStackTrace();
	    					Toast.makeText(ServiceInsuranceQueryActivity.this, StringUtils.getString(R.string.toast_text_error_3), Toast.LENGTH_LONG).show();
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, StringUtils.getString(R.string.toast_text_error_3), Toast.LENGTH_LONG).show();
		}
	}
	
	/***********************绑定 一个账户列表*****************************/
	private void loadSocialAccounts(){
		try {
			// allAccounts is cleared and then replaced by a fresh database list. For example, five
			// accounts of which two are "social" leave two entries and a title of "2".
			socialAccounts.clear();
			allAccounts.clear();
			allAccounts = accountDbManager.listLifeAccounts();
			for(int i = 0; i < allAccounts.size(); i++){
				LifeAccount account = allAccounts.get(i);
				if("social".equals(account.getType())){
					socialAccounts.add(account);
				}
			}
			// a row opens the account's result (3.10.1); the title shows the count, which a delete lowers
			expandView.setContentView(socialAccounts, accountDbManager, accountListTitle, "");
			accountListTitle.setText("" + socialAccounts.size());
		} catch (Exception e) {
		}
	}
	
	/***********************绑定 一个spinner*****************************/
	/**
	 * 初始化spinner数据并添加到spinner
	 */
	private void initSpinner(){
		// The spinner has a single entry, id "0791", whose label is also set as the initial text.
		spinnerData = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> data = new HashMap<String,String>();
		data.put("id", "0791");
		data.put("spinner_dropdown_item_textview", StringUtils.getString(R.string.life_nc));
		spinnerData.add(data);
		dropDownItems = new IBelieveSpinnerDropDownItems(ServiceInsuranceQueryActivity.this, companySpinner, spinnerData);
		companySpinner.setOnClickListener(new SpinnerClickListener());
		companySpinner.setText(spinnerData.get(0).get("spinner_dropdown_item_textview"));
	}
	class SpinnerClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.spinner_company:
				// A new drop-down is built on every click. It is offset across by half the spinner
				// width minus 40 dp and shifted 50 dp upward.
				dropDownItems = new IBelieveSpinnerDropDownItems(ServiceInsuranceQueryActivity.this, companySpinner, spinnerData);
				if(!dropDownItems.isShowing()){
					dropDownItems.showAsDropDown(companySpinner, companySpinner.getWidth()/2-Util.dip2px(
							ServiceInsuranceQueryActivity.this, 40), -Util.dip2px(ServiceInsuranceQueryActivity.this, 50));
				}
				dropDownItems.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// The tapped row's own text becomes the spinner text; the entry's id is
						// not read.
						TextView mTextView = (TextView)(view.findViewById(R.id.spinner_dropdown_item_textview)); 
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

	@Override
	public void onHistorySave() {
		// This guard covers a save request that arrives before initViews has set numberInput.
		if (numberInput != null) {
			numberInput.saveHistoryDatas();
		}
	}
}
