/*
 * Shows a rules text fetched from the server, under a title taken from the launching intent's
 * "title" extra. onCreate binds the views and immediately sends one request with the stored
 * telephone and token. A RuleResponseListener holding this activity gets the reply, and ruleText
 * and the content TextView are reachable through static accessors.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.RuleRequest;
import unnamed.RuleRequestBuilder;
import unnamed.RuleResponseListener;
import unnamed.UrlSigner;

public class RuleActivity extends Activity implements OnClickListener {

	private TextView titleView;
	private Button backButton;
	private TextView contentView;
	/**
	 * Null until setRuleText stores a value.
	 */
	private String ruleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		initViews();
		loadRules();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(getIntent().getStringExtra("title"));
		contentView = (TextView) findViewById(R.id.tv_install_steps);
	}

	/**
	 * Creates a fresh AppInfoProvider for the telephone and another for the token, then serializes
	 * the request. The bytes are turned into a String with the default charset, encoded, and built
	 * into the URL with the rules operation code. Any exception is printed and swallowed, leaving
	 * the text view as the layout defines it.
	 */
	private void loadRules() {
		try{
			RuleRequestBuilder builder = RuleRequest.newBuilder();
			builder.setTelephone(new AppInfoProvider(this).getTelephone());
			builder.setToken(new AppInfoProvider(this).getToken());
			
			RuleRequest bean = builder.build();
			
			String str = UrlSigner.encodeParams(this, new String(bean.toByteArray()));
			
			String str1 = UrlSigner.buildRequestUrl(this, "5.1.1", str);
			
			LocationClient client = new LocationClient(this, str1);
			
			client.execute();
			
			client.setResponseListener(new RuleResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public static String getRuleText(RuleActivity activity) {
		return activity.ruleText;
	}

	public static TextView getContentView(RuleActivity activity) {
		return activity.contentView;
	}

	/**
	 * Stores the text and returns it unchanged.
	 */
	public static String setRuleText(RuleActivity activity, String ruleText) {
		activity.ruleText = ruleText;
		return ruleText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			this.finish();
			break;
		}
	}

}
