/*
 * Lists call records for a time range. initViews binds an adapter over the activity's own list,
 * reads starttime and endtime from the intent, and calls queryDetails. That method sends a signed
 * request whose callback receives this activity. The static getDetailList and getAdapter return
 * that same list and adapter, so code holding the activity can fill the list and refresh the
 * adapter in place.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.model.CommunicateDetailModel;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import unnamed.AppInfoProvider;
import unnamed.CommunicateDetailAdapter;
import unnamed.CommunicateDetailMessage;
import unnamed.CommunicateDetailMessageBuilder;
import unnamed.LocationClient;
import unnamed.QueryDetailsCallback;
import unnamed.UrlSigner;

public class AccountCommunicateDetailListActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private ListView listView;
	private CommunicateDetailAdapter adapter;
	/**
	 * The adapter is built over this instance, so new records must go into this list itself for
	 * the adapter to show them.
	 */
	private ArrayList<CommunicateDetailModel> detailList = new ArrayList<CommunicateDetailModel>();
	
	/**
	 * Returns the raw ArrayList type, so callers get no compile-time element type checks.
	 */
	public static ArrayList getDetailList(AccountCommunicateDetailListActivity activity) {
		return activity.detailList;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initViews() {
		backButton = (Button) findViewById(2131296330);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(2131296332);
		titleView.setText("话单详情");
		listView = (ListView) findViewById(2131296326);
        
		adapter = new CommunicateDetailAdapter(this, detailList);
		listView.setAdapter(adapter);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String startTime = bundle.getString("starttime");
		String endTime = bundle.getString("endtime");
		// The query starts as soon as the views are set up, on every onCreate. The intent must
		// carry extras, or getExtras returns null and getString throws.
		queryDetails(startTime, endTime);
	}
	
	private void queryDetails(String startTime, String endTime) {
		try {
			CommunicateDetailMessageBuilder builder = CommunicateDetailMessage.newBuilder();
			AppInfoProvider pi = new AppInfoProvider(getApplicationContext());
			builder.setUserId(pi.getUserId());
			// The user id and the account id are read from two separate AppInfoProvider instances
			// built on the application context.
			builder.setAccountId(new AppInfoProvider(getApplicationContext()).getAccountId());
			builder.setStartTime(startTime);
			builder.setEndTime(endTime);
			CommunicateDetailMessage message = builder.build();
			String param = new String(message.toBytes());
			// Encoded and then signed with "2.3.1"; as in the bill query, the callback is attached
			// only after send.
			param = UrlSigner.sign(this, "2.3.1", UrlSigner.encode(this, param));
			LocationClient client = new LocationClient(this, param);
			client.prepare();
			client.send();
			client.setCallback(new QueryDetailsCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static CommunicateDetailAdapter getAdapter(AccountCommunicateDetailListActivity activity) {
		return activity.adapter;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131296330:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903043);
		initViews();
    }

	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
