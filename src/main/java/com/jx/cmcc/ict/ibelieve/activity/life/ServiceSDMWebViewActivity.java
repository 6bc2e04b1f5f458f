/*
 * Shows a web page under a title bar. onCreate reads the title and URL from the launching intent's
 * extras, configures the web view and then loads the page; tapping the back area in the title bar
 * finishes the activity through onClick.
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

import unnamed.SdmWebViewClient;

/**
 * Silences the lint warning raised by enabling JavaScript below.
 */
@SuppressLint("SetJavaScriptEnabled") 
public class ServiceSDMWebViewActivity extends BaseActivity implements View.OnClickListener {
    private IBelieveWebView webView = null;
    private TextView titleView;
    private RelativeLayout backLayout;
    
    private String url = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sdm_web_view);
        
        titleView = (TextView)findViewById(R.id.title_text);
		// Expects the intent to carry extras; if it has none, getExtras() returns null and this
		// line throws.
		titleView.setText(getIntent().getExtras().getString("title"));
        
		backLayout = (RelativeLayout)findViewById(R.id.title_back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		url = getIntent().getExtras().getString("url");
        webView = (IBelieveWebView) findViewById(R.id.webview);
        webView.setBarHeight(5);
        webView.setClickable(true);
        webView.setUseWideViewPort(true);
        webView.setSupportZoom(true);
        webView.setBuiltInZoomControls(true);
        webView.setJavaScriptEnabled(true);
        // Loads the page from the network each time instead of from the cache.
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set before loadUrl so that this client also handles the first navigation.
        webView.setWebViewClient(new SdmWebViewClient(this));
        webView.loadUrl(url);
    }
    
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back layout is the only view registered with this listener.
		case R.id.title_back_layout:
            finish();
            break;
		default:
			break;
		}
	}
}
