/*
 * Shows a web page in the same full-screen layout as the charge screen, loading the "url" extra
 * unchanged with no session parameter added. onCreate sets the title from the "title" extra, shows
 * the back button, turns on JavaScript, wide viewport and zoom, disables caching and installs
 * SdmWebViewClient before loading. Push and probe tracking are paired in onPause and onResume.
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

import unnamed.SdmWebViewClient;

/**
 * 网页界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceSDMWebViewActivity extends Activity implements View.OnClickListener {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    private IBelieveWebView webView = null;
    /**
     * Starts empty and is overwritten in onCreate with the extra as given, which is null if the
     * bundle has no "url".
     */
    private String url = "";
    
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
        
        url = getIntent().getExtras().getString("url");
        
        webView = (IBelieveWebView) findViewById(R.id.gpw_web_view);
        webView.setBarHeight(5);
        webView.setClickable(true);
        webView.setUseWideViewPort(true);
        webView.setSupportZoom(true);
        webView.setBuiltInZoomControls(true);
        webView.setJavaScriptEnabled(true);
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // All settings and the client are applied before loadPage, so the first page already loads
        // with them.
        webView.setWebViewClient(new SdmWebViewClient(this));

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
