/*
 * Shows a web page whose address arrives in the launching intent's "url" extra. The page loads in
 * the app's IBelieveWebView with JavaScript, zoom, wide viewport and no caching. The back button
 * closes the screen, and the pause and resume callbacks report the activity's visibility to
 * XGPushManager and UEProbAgent.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;
import com.tencent.android.tpush.XGPushManager;

import unnamed.ServiceWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class CaptureResultWebViewActivity extends Activity implements OnClickListener {
	private Button backButton;
	private TextView titleView;
	private IBelieveWebView webView = null;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("活动");
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// getExtras() must be non-null, so the caller has to put the "url" extra on the intent.
		url = getIntent().getExtras().getString("url");

		webView = (IBelieveWebView) findViewById(R.id.web_view);
		webView.setBarHeight(5);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each visit fetch the page from the network instead of a cached copy.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ServiceWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		XGPushManager.onActivityStoped(this);
		// Only the UEProbAgent call is guarded; a failure there is printed and the pause still
		// completes, and onResume below follows the same pattern.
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
