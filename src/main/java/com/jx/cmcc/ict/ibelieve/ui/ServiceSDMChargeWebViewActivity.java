/*
 * Opens a charge page in a full-screen web view, with the page address and session id taken from
 * the intent extras. onCreate sets the toolbar title and back button, turns on JavaScript, wide
 * viewport and zoom, disables caching, installs SdmChargeWebViewClient, and only then loads the
 * page. Push and probe tracking are paired in onPause and onResume, with probe errors printed
 * rather than thrown.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;
import com.tencent.android.tpush.XGPushManager;

import unnamed.SdmChargeWebViewClient;

/**
 * 充值网页界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceSDMChargeWebViewActivity extends Activity implements View.OnClickListener {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    private IBelieveWebView webView = null;
    
    /* =========================
     * Override Methods 
     * ========================= */
    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled, and it closes the screen.
        switch(v.getId()) {
        case R.id.toolbar_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdm_webview_fullscreen_layout);
        
        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setText(getIntent().getExtras().getString("title"));
        
        backButton = (Button)findViewById(R.id.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        // The same extras bundle supplies "title", "url" and "sessionId"; none of them is
        // null-checked.
        Bundle bundle = getIntent().getExtras();
        
        webView = (IBelieveWebView) findViewById(R.id.gpw_web_view);
        webView.setBarHeight(5);
        webView.setClickable(true);
        webView.setUseWideViewPort(true);
        webView.setSupportZoom(true);
        webView.setBuiltInZoomControls(true);
        webView.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the cache.
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new SdmChargeWebViewClient(this));

        // The session id is added as the only query parameter: a url extra "P" and a sessionId "S"
        // load "P?sessionId=S", and a missing extra becomes the text "null" through string
        // concatenation.
        String url = bundle.getString("url")+"?"+"sessionId="+
                     bundle.getString("sessionId");
        webView.loadPage(url);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
        try {
            UEProbAgent.onPause(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
        try {
            UEProbAgent.onResume(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
