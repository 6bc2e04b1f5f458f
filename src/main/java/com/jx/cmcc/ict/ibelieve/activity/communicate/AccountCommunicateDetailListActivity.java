/*
 * Shows the itemized call records for a chosen date range. onCreate reads the password extra, then
 * initViews binds the ListView to the shared details list through the adapter and at once sends
 * the password-bearing request with the starttime and endtime extras. Each request is built from
 * the stored phone number and token, given a protocol header and sent through
 * HttpsProtocalRequest. Its completion listener turns a code-0 reply into CommunicateDetailModel
 * rows appended to details, and routes other codes to the login screen or a toast. onResume and
 * onPause report lifecycle to the push and probe agents.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.GetCallDetail;
import com.cmcc.ict.woxin.protocol.content.GetCallDetailWithPw;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.CommunicateDetailListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.CommunicateDetailModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountCommunicateDetailListActivity  extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private ListView listView;
	private CommunicateDetailListAdapter adapter;
	/**
	 * Backs the adapter by reference: the callbacks mutate this same list and then call
	 * notifyDataSetChanged, so assigning a new list object would leave the adapter on the old one.
	 * Nothing here clears it, so each successful reply adds to the rows already shown.
	 */
	private ArrayList<CommunicateDetailModel> details = new ArrayList<CommunicateDetailModel>();
	/**
	 * Starts empty but is overwritten in onCreate whenever extras exist; if they lack a password
	 * key, Bundle.getString yields null and that null is what the request carries.
	 */
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_communicate_detail_list);
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			password = getIntent().getExtras().getString("password");
		}
		// initViews must follow setContentView because it looks up views in that layout, and it
		// also starts the network query.
		initViews();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_account_communicate_detail_list));
		listView = (ListView) findViewById(R.id.list);
		adapter = new CommunicateDetailListAdapter(this, details);
		listView.setAdapter(adapter);
		// Assumes extras are present: the time-select screen supplies starttime and endtime as
		// yyyyMMdd strings with the dashes removed.
		Bundle bundle = getIntent().getExtras();
		// 进行查询
		loadCallDetailWithPassword(bundle.getString("starttime"), bundle.getString("endtime"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Same build, send and parse flow as loadCallDetailWithPassword, but under protocol code
	 * "2.3.1" with no password field, and codes 3 and 4 fall into the generic error toast.
	 */
	private void loadCallDetail(String starttime,String endtime) {
		// The first event is recorded with a true flag and empty ids, then "20" marks the query
		// start; the listener later records "99" on code 0 and "-99" on every other code.
		Util.trackEvent(AccountCommunicateDetailListActivity.this,"","XDCX","",true);
		Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","20",false);
		try {
			GetCallDetail.Builder builder = new GetCallDetail.Builder();
			// Each SharePreferenceUtil call builds a fresh instance over the application context
			// to read the stored phone, token or city.
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.startTime(starttime);
			builder.endTime(endtime);
			GetCallDetail msg = builder.build();
			// The built message is serialized to bytes, turned into a String with the platform
			// default charset, passed through Util.getTString, and then prefixed by
			// Util.addProtocolHeader with the same code that is handed to the request.
			String tString = Util.getTString(AccountCommunicateDetailListActivity.this,new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(AccountCommunicateDetailListActivity.this, "2.3.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(AccountCommunicateDetailListActivity.this,msgString, "2.3.1" ,new SharePreferenceUtil(getApplicationContext()).getTelephone(),new SharePreferenceUtil(getApplicationContext()).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode,String resultMsg) {
					// getString throws if any item lacks one of these keys. The loop then stops:
					// earlier items stay in the list and are redrawn from the catch, and the
					// success report below still runs.
					if("0".equals(resultCode)){
						try {
							// On code 0 the reply is a JSON object whose itemList array holds one
							// object per call record, and every field is read as a string.
							JSONObject obj_msg = new JSONObject(strRet);
							JSONArray itemList = obj_msg.getJSONArray("itemList");
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject obj = itemList.getJSONObject(i);
								CommunicateDetailModel model = new CommunicateDetailModel();
								model.cost = obj.getString("cost");
								model.discount = obj.getString("discount");
								model.location = obj.getString("location");
								model.startTime = obj.getString("startTime");
								model.style = obj.getString("style");
								model.target = obj.getString("target");
								model.time = obj.getString("time");
								model.type = obj.getString("type");
								details.add(model);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","99",false);
					}else if("1".equals(resultCode)){
						// Codes 1 and 2 are handled the same way: Util clears local data and
						// starts the login screen.
						new Util(AccountCommunicateDetailListActivity.this).clearDataAndStartLogin();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}else if("2".equals(resultCode)){
						new Util(AccountCommunicateDetailListActivity.this).clearDataAndStartLogin();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}else{
						// Any other code shows the fixed error text from resources rather than
						// resultMsg.
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.tip_error_account_communicate_detail_list), Toast.LENGTH_SHORT).show();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every launch of this screen: the loadCallDetail flow under code "2.53.1", with the
	 * password received from the intent added to the message.
	 */
	private void loadCallDetailWithPassword(String starttime,String endtime) {
		Util.trackEvent(AccountCommunicateDetailListActivity.this,"","XDCX","",true);
		Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","20",false);
		try {
			GetCallDetailWithPw.Builder builder = new GetCallDetailWithPw.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.startTime(starttime);
			builder.endTime(endtime);
			builder.password(password);
			GetCallDetailWithPw msg = builder.build();
			String tString = Util.getTString(AccountCommunicateDetailListActivity.this,new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(AccountCommunicateDetailListActivity.this, "2.53.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(AccountCommunicateDetailListActivity.this,msgString, "2.53.1" ,new SharePreferenceUtil(getApplicationContext()).getTelephone(),new SharePreferenceUtil(getApplicationContext()).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode,String resultMsg) {
					// Parsing matches loadCallDetail: a missing key in any item stops the loop,
					// keeps earlier rows and still records the success event.
					if("0".equals(resultCode)){
						try {
							JSONObject obj_msg = new JSONObject(strRet);
							JSONArray itemList = obj_msg.getJSONArray("itemList");
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject obj = itemList.getJSONObject(i);
								CommunicateDetailModel model = new CommunicateDetailModel();
								model.cost = obj.getString("cost");
								model.discount = obj.getString("discount");
								model.location = obj.getString("location");
								model.startTime = obj.getString("startTime");
								model.style = obj.getString("style");
								model.target = obj.getString("target");
								model.time = obj.getString("time");
								model.type = obj.getString("type");
								details.add(model);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","99",false);
					}else if("1".equals(resultCode)){
						new Util(AccountCommunicateDetailListActivity.this).clearDataAndStartLogin();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}else if("2".equals(resultCode)){
						new Util(AccountCommunicateDetailListActivity.this).clearDataAndStartLogin();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}else if("3".equals(resultCode) || "4".equals(resultCode)){
						Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}else{
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.tip_error_account_communicate_detail_list), Toast.LENGTH_SHORT).show();
						Util.trackEvent(AccountCommunicateDetailListActivity.this,"IQ_XDCX","XDCX","-99",false);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onActivityStoped in onPause; the probe agent call is wrapped so a failure
		// there only prints a trace and does not abort the lifecycle callback.
		XGPushManager.onActivityStarted(this);
		
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume, so the push manager and probe agent see a stop for each start.
		XGPushManager.onActivityStoped(this);
		
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
