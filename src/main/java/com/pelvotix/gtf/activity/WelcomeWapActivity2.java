/*
 * Shows a web page from the wap_url intent extra in a WebViewEx, as WelcomeWapActivity does, but
 * adds a loading spinner dialog, cookie setup and a message handler. onCreate reads the title,
 * type and address, configures the WebView, loads the page, and prepares cookies and the dialog.
 * It then installs the final page client, chrome client, back button listener and ProgressHandler,
 * each built with this activity. The dialog and progress bar are handed out through static
 * accessors that take the activity, and the static instance field points at the most recently
 * created screen.
 */
package com.pelvotix.gtf.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.WebViewEx;

import unnamed.Wap2BackClickListener;
import unnamed.Wap2WebViewClient;
import unnamed.Wap2ChromeClient;
import unnamed.ProgressHandler;
import unnamed.Wap2EarlyWebViewClient;
import unnamed.WapDownloadListener;
import unnamed.ResourceUtil;

/**
 * WAP网页展示界面
 * 
 */
public class WelcomeWapActivity2 extends MobilePayBaseActivity {

	/**
	 * Overwritten by each onCreate, so it holds the last created instance and stays set after that
	 * screen finishes.
	 */
	public static WelcomeWapActivity2 instance=null;
	//标题
	private TextView titleView; 
	//WebSingleview控件
	private WebViewEx webView; 
	//控制进度条控件
	private ProgressBar progressBar; 
	//显示转入的地址
	private String url; 
	//当前页面返回按钮
	private Button backButton;	
	//进度条
	private ProgressDialog loadingDialog;
	//消息处理
	private Handler handler;	
	// 标题文字
	private String titleName;
	//addFlag 为空时
	private String addFlag;
	//页面类型
	private String type;
	private final int modeA=1;
	private final int modeB=2;

	
	public static ProgressDialog getLoadingDialog(WelcomeWapActivity2 ac){//获得加载进度对象
		return ac.loadingDialog;
	}
	public static ProgressBar getProgressBar(WelcomeWapActivity2 ac){//获得webview进度条对象
		return ac.progressBar;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must run before setContentView, as in the other activity.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		instance = this;
		setContentView(ResourceUtil.getResourceId(instance, "layout", "welcome_wap_url_cyber_gtf"));

	    ApplicationConfig.activityList.add(this);
		
		//获取从选择页面传递过来的地址
		titleView = (TextView) findViewById(ResourceUtil.getResourceId(instance, "id", "titlename_cyber_gtf"));
		url = getIntent().getStringExtra("wap_url");
		type = getIntent().getStringExtra("type");
		webView = (WebViewEx) findViewById(ResourceUtil.getResourceId(instance, "id", "webView_cyber_gtf"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(instance, "id", "pro_bar2_cyber_gtf"));
		// 标题
		titleName= getIntent().getStringExtra("titlename");
		// addFlag 为空时
		addFlag= getIntent().getStringExtra("isAdd");
		if(titleName!=null&&titleName.length()>0){
			titleView.setText(titleName);
		}else{
			titleView.setText("转入说明");
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus();
		// 设置Web视图
		webView.setWebViewClient(new Wap2EarlyWebViewClient(this));		
		webView.setDownloadListener(new WapDownloadListener(this,null));
		
		webSettings.setJavaScriptEnabled(true);			//支持JavaScript
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);		//允许JavaScript自动打开窗口
		webSettings.setSupportMultipleWindows(true);			//是webview可以加载多个窗口    	
		webSettings.setUseWideViewPort(true); 				//将图片调整到适合webView的大小
		webSettings.setLoadWithOverviewMode(true); 			// 缩放至屏幕的大小
		webSettings.setSupportZoom(true);				//支持缩放
		webSettings.setBuiltInZoomControls(true); 			// 设置出现缩放工具 
		webSettings.setDisplayZoomControls(false);
		
		webView.requestFocus();
		webView.addJavascriptInterface(this, "js2java");		//支持与js交互
		webView.clearCache(true);					//清空webview缓存
		// There is no null check here, so the wap_url extra must be present.
		url = url.replaceAll("&amp;", "&");				//替换&amp;
		webView.loadUrl(url);						//加载网页
		// createInstance must precede getInstance; removeSessionCookie then drops cookies that
		// have no expiry.
		CookieSyncManager.createInstance(this);				//支持引用cookie
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		
		//创建加载进度对话框
		loadingDialog = new ProgressDialog(this);
		// The dialog is only built here, not shown; other code reaches it through
		// getLoadingDialog.
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//水滴转圈
		loadingDialog.setMessage("正在加载,请稍候...");

		//获取返回按钮
		backButton = (Button)findViewById(ResourceUtil.getResourceId(instance, "id", "backApp_cyber_gtf"));
		//点击返回按钮的事件处理
		backButton.setOnClickListener(new Wap2BackClickListener(this));
		//webView 设置url地址
		webView.setWebViewClient(new Wap2WebViewClient(this));
		webView.setWebChromeClient(new Wap2ChromeClient(this));

		handler = new ProgressHandler(this);
	}
	
	//按键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// A first back press with history goes back one page; a repeated press falls through to
		// the return below.
		if (keyCode == KeyEvent.KEYCODE_BACK&& webView != null && webView.canGoBack()) 
		{
			if (keyevent.getRepeatCount() == 0) 
			{
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
			if (keyevent.getRepeatCount() == 0) 
			{
			    // This finishes the object held in the static instance field, which is this one
			    // unless another WelcomeWapActivity2 was created later.
			    instance.finish();
				// The app-wide close through finishAppActivity applies only to these three titles
				// when no isAdd extra was passed.
				if (("银行卡管理".equals(titleName) || "和包充值".equals(titleName) || "注册和包账户".equals(titleName))
						&& addFlag == null)
					{
						finishAppActivity();
					}
				}
			}
		// Every back press is consumed here, including held-down repeats; only other keys reach
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}
}
