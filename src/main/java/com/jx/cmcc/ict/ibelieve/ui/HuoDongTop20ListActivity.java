/*
 * Shows a ranked list of twenty entries under a timestamp header, with a back button. onCreate
 * first builds the views and a Top20Adapter over the activity's top20List, then calls loadTop20.
 * loadTop20 signs a request carrying the stored user id and token and sends it through a
 * LocationClient whose Top20Callback receives this activity. The static getters expose the list
 * and the adapter to code outside the class.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.Top20Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Top20Adapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.Top20Callback;
import unnamed.MonthUtil;
import unnamed.UrlSigner;
import unnamed.Top20Request;
import unnamed.Top20RequestBuilder;

public class HuoDongTop20ListActivity extends Activity implements OnClickListener {

	private Button backButton;
	private ListView listView;
	private TextView dateView;
	/**
	 * This field is set only here and never reassigned, so the adapter and getTop20List always
	 * refer to the same list instance.
	 */
	private List<Top20Bean> top20List = new ArrayList<Top20Bean>();
	private Top20Adapter top20Adapter;

	public static List getTop20List(HuoDongTop20ListActivity activity) {
		return activity.top20List;
	}

	public static Top20Adapter getTop20Adapter(HuoDongTop20ListActivity activity) {
		return activity.top20Adapter;
	}
	
	private void loadTop20(){
		try{ 
			Top20RequestBuilder builder = Top20Request.newBuilder();
			builder.setUserId(new AppInfoProvider(this).getUserId());
			builder.setToken(new AppInfoProvider(this).getToken());
			Top20Request request = builder.build();
			
			String name = UrlSigner.buildUrl(this, "5.4.1", UrlSigner.sign(this, new String(request.toByteArray())));
			LocationClient client = new LocationClient(this, name);
			client.prepare();
			client.execute();
			client.setCallback(new Top20Callback(this));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		dateView = (TextView) findViewById(R.id.dateView);
		dateView.setText(MonthUtil.getCurrentDate());
		Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时");
        String dateStringText = formatter.format(new Date());
        
        // This replaces the text set from MonthUtil a few lines above, so the header shows the
        // current time formatted to the hour.
        dateView.setText(dateStringText);
        
		listView = (ListView) findViewById(R.id.listView);
		top20Adapter = new Top20Adapter(this, top20List);
		listView.setAdapter(top20Adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_top20_list);
		initViews();
		// Runs after initViews, so the adapter is already attached to the list view when the
		// request is sent.
		loadTop20();
	}



}
