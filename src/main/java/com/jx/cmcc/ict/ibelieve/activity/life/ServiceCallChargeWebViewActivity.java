/*
 * Shows a web page for topping up phone credit: onCreate takes a title and URL from the launching
 * intent's extras, shows the title, sets up the custom web view (JavaScript, zoom, wide viewport,
 * no cache) and loads the URL. Tapping the back layout closes the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;

import unnamed.ServiceWebViewClient;

/**
 * 话费充值
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceCallChargeWebViewActivity extends BaseActivity implements View.OnClickListener {
	private IBelieveWebView webView = null;			// 用于显示来自话费充值的页面 
	private TextView titleView;						// 标题
	private RelativeLayout backLayout;				// 返回布局

	/**
	 * Empty until onCreate replaces it with the intent's "url" extra.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_call_charge_web_view);
		titleView = (TextView) findViewById(R.id.title_txt);
		// The launching intent must carry extras; both "title" and "url" are read from them.
		titleView.setText(getIntent().getExtras().getString("title"));
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		url = getIntent().getExtras().getString("url");
		webView = (IBelieveWebView) this.findViewById(R.id.web_view_layout);
		webView.setBarHeight(5);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true); 
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch fresh pages from the network instead of cached
		// copies.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Set before loadUrl so the client already handles the first page load.
		webView.setWebViewClient(new ServiceWebViewClient(this));	// 设置webView客户端
		webView.loadUrl(url);
	}

	/**
	 * 返回
	 */
	@Override
	public void onClick(View v) {
		// Only the back layout registers this listener, so other ids do nothing.
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		}
	}
}
