/*
 * Shows a payment page inside IBelieveWebView, taking its title, URL and session id from the
 * launching intent's extras. Links load in the same view, and the back button closes the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;

/**
 * 描述：缴费网页的activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceSDMChargeWebViewActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private IBelieveWebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_webview);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(getIntent().getExtras().getString("title"));
		
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		// "url" and "sessionId" must be present; a null getExtras() would already have thrown at
		// the title line.
		Bundle bundle = getIntent().getExtras();
		webView = (IBelieveWebView) findViewById(R.id.web);
		webView.setBarHeight(5);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webView.setSupportZoom(true); // 设置可以支持缩放
		webView.setBuiltInZoomControls(true); // 设置出现缩放工具
		webView.setJavaScriptEnabled(true);
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
		webView.setWebViewClient(new WebViewClient() {  //点击页面中的链接时，重定向页面请用此方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Returning true after loading here keeps every link inside this view instead of
				// passing it to another app.
				view.loadUrl(url);// 使用当前WebView加载新的页面
				return true;
			}
		});
		
		// For example, url X and sessionId S load X?sessionId=S.
		String url = bundle.getString("url") + "?sessionId=" + bundle.getString("sessionId");
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back finishes the activity at once and does not step through the page's web history.
			finish();
			break;
		default:
			break;
		}
	}
}
