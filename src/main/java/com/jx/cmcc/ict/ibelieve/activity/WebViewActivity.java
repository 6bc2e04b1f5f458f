/*
 * Shows a web page in the app's own title-bar screen and lets that page's script call back into
 * the activity. onCreate reads the page address and title from the launching intent's extras. It
 * then configures zoom, caching, DOM and database storage, and registers the activity itself as a
 * JavaScript bridge under a name chosen from the title. Only after that does it load the page. The
 * annotated bridge methods open the dialer or SMS composer, or return values read from a new
 * SharePreferenceUtil. The back button finishes the screen, first starting one of two tab hosts
 * when the intent carried intoFlag 1.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;
import com.tencent.android.tpush.XGPushManager;

import unnamed.CustomWebViewClient;

/**
 * 沃信窗口
 * 
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	private IBelieveWebView mWebView = null;
	private String url = "";
	private TextView titleName;
	private Button btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903101);
		// Both extras are read without checks, so the intent must carry a bundle. A missing bundle
		// throws here, and a missing "title" leaves null, which makes the title.equals check below
		// throw.
		url = this.getIntent().getExtras().getString("url");
		String title = this.getIntent().getExtras().getString("title");
		titleName = (TextView) findViewById(R.id.title);
		titleName.setText(title);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		// 创建mWebView
		mWebView = (IBelieveWebView) findViewById(R.id.wenview);
		mWebView.setBarHeight(5);
		mWebView.setClickable(true);
		mWebView.setUseWideViewPort(true);
		// 支持窗口的缩放
		mWebView.setSupportZoom(true);
		mWebView.setBuiltInZoomControls(true);
		// 执行的客户端代码
		mWebView.setJavaScriptEnabled(true);
	    mWebView.setCacheMode(WebSettings.LOAD_DEFAULT);
	    mWebView.setJavaScriptEnabled(true);//设置使用够执行JS脚本
	    mWebView.setAppCacheEnabled(true);//设置使用缓存
	    mWebView.setDatabaseEnabled(true);
	    mWebView.setDomStorageEnabled(true);
	    mWebView.setAllowFileAccess(true);
	    mWebView.setAppCacheMaxSize(1024*1024*16L);//设置缓存大小，我们设置为16M
	    // The app cache and the WebView database share one private directory named "cache"; getDir
	    // creates it if it does not exist yet.
	    String appCachePath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
	    mWebView.setAppCachePath(appCachePath);
	    mWebView.setDatabasePath(appCachePath);
	    
		// 根据标题设置JS接口名称
		if (title.equals("手机影票")) {
			mWebView.addJavascriptInterface(this, "YPWebView");
		} else {
			mWebView.addJavascriptInterface(this, "woxin");
		}

		// The client is built with this activity and set before loadUrl, so the very first load
		// already goes through it.
		CustomWebViewClient webViewClient = new CustomWebViewClient(this);
	
		mWebView.setWebViewClient(webViewClient);

		mWebView.loadUrl(url);
	}

	@JavascriptInterface
	public void callphone(String phoneNum) {
		Uri uri = Uri.parse("tel:" + phoneNum);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}

	/**
	 * 获取cellphone
	 */
	@JavascriptInterface
	public String getCellPhone() {
		SharePreferenceUtil appInfoProvider = new SharePreferenceUtil(
				getApplicationContext());
		return appInfoProvider.getTelephone();
	}

	/**
	 * 获取accessToken
	 */
	@JavascriptInterface
	public String getAccessToken() {
		SharePreferenceUtil appInfoProvider = new SharePreferenceUtil(
				getApplicationContext());
		return appInfoProvider.getToken();
	}

	/**
	 * 发送短信
	 */
	@JavascriptInterface
	public void sendsms(String phoneNum, String content) {
		Uri smsToUri = Uri.parse("smsto:" + phoneNum);
		Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
		it.putExtra("sms_body", content);
		startActivity(it);
	}

	/**
	 * 获取流量信息
	 */
	@JavascriptInterface
	public String getAvailableFlow() {
		SharePreferenceUtil appInfoProvider = new SharePreferenceUtil(
				getApplicationContext());
		// Concatenating with "" turns the stored value into text for script, so a stored 512 comes
		// back as "512".
		return "" + appInfoProvider.getAvailableFlow();
	}
	@Override
	public void onPause() {
		// The push manager and the probe agent are told of each pause and resume. Probe exceptions
		// are only printed, so they never break the lifecycle call.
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Opened in place of the tab host (the splash's advert): back leads to the tab host.
			if (getIntent().getExtras().getInt("intoFlag") == 1) {
				// A getYwState of "0" picks MainTabActivity and any other value picks
				// MainExTabActivity; equals is called on the returned value, so it must not be
				// null.
				startActivity(new Intent(this, new SharePreferenceUtil(this).getYwState().equals("0") ? MainTabActivity.class : MainExTabActivity.class));
			}
			finish();
			break;
		}
	}
}
