/*
 * Shows a titled text page whose title, body and format come from the launching intent's "title",
 * "content" and "textType" extras. A textType of "html" renders the content as styled markup, and
 * any other value shows it as plain text. The back button finishes the screen. requestRule sends a
 * 5.1.1 request; on result code "0" it replaces the body with the reply's taskRewardRule markup,
 * and on "1" or "2" it clears the session and opens login.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONObject;

/**
 * 规则说明详情页面
 */
public class RuleActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;	
	/**
	 * Holds the last taskRewardRule string parsed from a successful requestRule reply, kept as raw
	 * markup before rendering.
	 */
	private String taskRewardRule;
	private TextView titleView;
	private TextView contentView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		initViews();
	}

	private void initViews() {
		backLayout =(RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView =(TextView) findViewById(R.id.titleName);
		titleView.setText(this.getIntent().getStringExtra("title"));
		
		contentView = (TextView) findViewById(R.id.content);
		// The launching intent must carry a textType extra, because equals is called on it
		// directly; a missing extra fails here.
		if(this.getIntent().getStringExtra("textType").equals("html")){
			// A null content extra becomes an empty string, so Html.fromHtml is only called on
			// real text.
			contentView.setText(this.getIntent().getStringExtra("content")==null?"":Html.fromHtml(this.getIntent().getStringExtra("content")));
		} else {
			contentView.setText(this.getIntent().getStringExtra("content")==null?"":this.getIntent().getStringExtra("content"));
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Builds a GetActivityListInfo message from the stored phone number and token, encodes it with
	 * Util.getTString, and wraps it with the "5.1.1" protocol header before sending over HTTPS
	 * with the phone and city.
	 */
	private void requestRule() {
		try {
			GetActivityListInfo.Builder builder = new GetActivityListInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			GetActivityListInfo msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "5.1.1", tString); 
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
					msgString, "5.1.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					if("0".equals(resultCode)){
						try {
							// An empty reply body leaves the intent-supplied content on screen
							// unchanged; a parse failure is printed and also leaves it.
							if (!"".equals(strRet)) {
								JSONObject content = new JSONObject(strRet);
										taskRewardRule = content.getString("taskRewardRule");
										contentView.setText(Html.fromHtml(taskRewardRule));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("1".equals(resultCode)){
						new Util(RuleActivity.this).clearDataAndStartLogin();
					} else if("2".equals(resultCode)){
						new Util(RuleActivity.this).clearDataAndStartLogin();
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


}
