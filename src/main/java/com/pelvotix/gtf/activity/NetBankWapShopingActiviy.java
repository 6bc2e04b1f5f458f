/*
 * Full-screen activity that loads a URL from the intent into a JavaScript-enabled WebView and lets
 * the page call back through a bridge named js2java. Links stay in the same view, and the first
 * URL carrying a sessionid parameter is captured and its load stopped. SSL errors cancel the load,
 * and a progress bar follows loading. The page can read cityName and hand a chosen city back to
 * the caller, which closes this screen.
 */
package com.pelvotix.gtf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.WebViewEx;

@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class NetBankWapShopingActiviy extends MobilePayBaseActivity
{
    /**
     * 页面WEBVIEW
     */
    private WebViewEx webView;
    
    private LinearLayout backLayout;
    
    private ProgressBar progressBar;
    
    private NetBankWapShopingActiviy activity;
    
    private String wapUrl;
    
    // 获取到的sessionId
    private String sessionId;
    
    // sessionId获取标志
    private boolean sessionIdFound = false;

    private String  cityName = "";

	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this order
        // keeps both the progress and no-title features valid.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        setContentView(MResource.getIdByName(activity, "layout", "cyber_electronic_syf_wap_url"));
        ApplicationConfig.activityList.add(this);
  		wapUrl = getIntent().getStringExtra("wap_url");

		cityName = getIntent().getStringExtra("cityName");

        TextView titlename = (TextView)findViewById(MResource.getIdByName(activity, "id", "cyber_electronic_titlename"));
        titlename.setText(getIntent().getStringExtra("titlename"));
        
        progressBar = (ProgressBar)findViewById(MResource.getIdByName(activity, "id", "cyber_electronic_pro_bar2"));
        
        
        webView = (WebViewEx)findViewById(MResource.getIdByName(activity, "id", "cyber_electronic_webView"));
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); 
        settings.setSupportZoom(true); 
        settings.setBuiltInZoomControls(true); 
        settings.setDisplayZoomControls(false);
        

        // Exposes this activity's @JavascriptInterface methods to page scripts as the object
        // js2java; only those annotated methods can be called from the page.
        webView.addJavascriptInterface(this, "js2java");


        webView.clearCache(true);
        if (wapUrl != null)
        {
            // The extra may carry HTML-escaped ampersands, so a=1&amp;b=2 becomes a=1&b=2 before
            // loading. With no wap_url extra, nothing is loaded.
            String url = wapUrl.replaceAll("&amp;", "&");
            webView.loadUrl(url);
        }
        backLayout = (LinearLayout)findViewById(MResource.getIdByName(activity, "id", "cyber_electronic_backApp"));
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.finish();
            }
        });
        webView.setWebViewClient(new WebViewClient()
     {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Matching ignores case because the URL is lowercased first, but this lowercases
                // the captured value too. For .../pay?SessionId=AB12&x=1, the index of sessionid=
                // plus its 10 characters gives ab12&x=1, everything to the end. The flag limits
                // this to the first such URL.
                String str = url.toLowerCase();
                if (str.indexOf("sessionid=") > -1 && sessionIdFound == false)
                {
                	int sessionIndex = str.indexOf("sessionid=");
                    sessionIdFound = true;
                    sessionId = str.substring(sessionIndex + 10, str.length());
                    view.stopLoading();
                }
            }
            
            @Override
            public void onFormResubmission(WebView view, android.os.Message dontResend, android.os.Message resend)
            {
                resend.sendToTarget();
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling makes the page fail to load on any certificate error rather than
                // going on.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it and updates its position.
                if (newProgress == 100)
                {
                    progressBar.setProgress(newProgress * 100);
                    progressBar.setVisibility(View.GONE);
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through the page history, then closes the screen, and repeated events
        // from a held key are ignored. Every back event returns true so the default handling never
        // runs, while other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack() && event.getRepeatCount() == 0)
        {
            webView.goBack();
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            this.finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
	// Bridge methods run on a WebView background thread, not the UI thread. This getter and
	// getChangeCityID both return the cityName extra, which may be null.
	@JavascriptInterface
	public String androidForJsOnload() {
		return cityName;
	}

	@JavascriptInterface
	public void changeCityId(String cityId){
		// Hands the page's city id back to the caller under the cityName key with result code 1,
		// then closes.
		Intent intent=new Intent();
		intent.putExtra("cityName", cityId);
		setResult(1, intent);
		finish();
	}

	@JavascriptInterface
	public String getChangeCityID(){
		return cityName;
	}
}
