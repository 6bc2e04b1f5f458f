/*
 * Shows the screen after a recommendation: it loads the recommendation result at start and lets
 * the user go back, share a link or claim a reward. onCreate binds the four views, routes their
 * clicks to onClick, then calls loadRecommend. The receive button calls loadReceive unless
 * AppInfoProvider reports the reward as already received. Both loaders build a request from the
 * stored user id and token, sign its bytes through UrlSigner and pass the resulting URL to a
 * LocationClient, along with a callback that receives this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.ShareHelper;
import unnamed.RecommendCallback;
import unnamed.ReceiveCallback;
import unnamed.UrlSigner;
import unnamed.ReceiveRequest;
import unnamed.ReceiveRequestBuilder;
import unnamed.RecommendRequest;
import unnamed.RecommendRequestBuilder;

public class HuoDongRecommendSuccessActivity extends Activity implements OnClickListener {
	private Button backButton;
	private TextView resultView;
	private Button shareButton;
	private Button receiveButton;

	/**
	 * Static accessors let code outside the class reach the private result view and receive
	 * button. They read the fields directly, so they return null before onCreate has run.
	 */
	public static TextView getResultView(HuoDongRecommendSuccessActivity activity) {
		return activity.resultView;
	}

	public static Button getReceiveButton(HuoDongRecommendSuccessActivity activity) {
		return activity.receiveButton;
	}
	
	private void loadRecommend(){
		try{ 
			RecommendRequestBuilder builder = RecommendRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(this).getUserId());
			builder.setToken(new AppInfoProvider(this).getToken());
			RecommendRequest request = builder.build();
			
			// The request bytes become a String using the platform default charset and are signed.
			// The signature is then combined with the request tag into the URL that the client is
			// created with.
			String name = UrlSigner.buildUrl(this, "5.2.1", UrlSigner.sign(this, new String(request.toByteArray())));
			LocationClient client = new LocationClient(this, name);
			client.prepare();
			client.execute();
			client.setCallback(new RecommendCallback(this));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void loadReceive(){
		try{ 
			ReceiveRequestBuilder builder = ReceiveRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(this).getUserId());
			builder.setToken(new AppInfoProvider(this).getToken());
			ReceiveRequest request = builder.build();
			
			String name = UrlSigner.buildUrl(this, "5.3.1", UrlSigner.sign(this, new String(request.toByteArray())));
			LocationClient client = new LocationClient(this, name);
			client.prepare();
			client.execute();
			client.setCallback(new ReceiveCallback(this));
			
		}catch(Exception e){
			// Unlike loadRecommend, a failure here also shows a retry toast to the user, besides
			// printing the stack trace.
			e.printStackTrace();
			Toast.makeText(this, "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareRecommend() {
		String text = "";
		// ShareSDK is initialised before the ShareHelper is built and shown.
		ShareSDK.initSDK(this);
		ShareHelper oks = new ShareHelper();
		oks.setTitle(getString(R.string.share));
		// 分享链接
		text = UrlSigner.buildShareUrl( new AppInfoProvider(this).getUserId(),new AppInfoProvider(this).getUserId());
		oks.setTitleUrl(text);
		oks.setText(getResources().getString(R.string.message) + text);
		oks.setImageUrl("http://203.0.113.10/share_adv.jpg");
		oks.setUrl(text);
		oks.setComment(getResources().getString(R.string.message) + text);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(text);
		oks.show(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.shareButton:
			shareRecommend();
			break;
		case R.id.receiveButton:
			// A receive click sends a request only while the stored flag says the reward is
			// unclaimed; otherwise it just shows a toast.
			if(new AppInfoProvider(this).isRewardReceived()){
				Toast.makeText(this, "您已领取过了", Toast.LENGTH_SHORT).show();
			}else
				loadReceive();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_zhutui_success);
		backButton = (Button) findViewById(R.id.backButton);
		shareButton = (Button) findViewById(R.id.shareButton);
		receiveButton = (Button) findViewById(R.id.receiveButton);
		resultView = (TextView) findViewById(R.id.resultView);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		// The recommendation request goes out on every creation, after all views are bound and
		// listeners set.
		loadRecommend();
	}



}
