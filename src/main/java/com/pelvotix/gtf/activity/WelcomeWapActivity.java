/*
 * Shows a web page whose address comes from the wap_url intent extra, in a WebViewEx with
 * JavaScript, multiple windows, wide viewport and zoom enabled. onCreate reads the intent, sets
 * the title, configures and loads the WebView, and attaches the back button, download, page and
 * chrome listeners, each built with this activity. The progress bar, page-finished flag and loaded
 * address are reached through static accessors that take the activity as an argument. The back key
 * first walks the WebView history and closes the screen only when there is none.
 */
package com.pelvotix.gtf.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.WebViewEx;

import unnamed.WapBackClickListener;
import unnamed.WapWebViewClient;
import unnamed.WapChromeClient;
import unnamed.WapDownloadListener;
import unnamed.ResourceUtil;

/**
 * WAP网页展示界面
 * 
 */
@SuppressLint("SetJavaScriptEnabled") 
public class WelcomeWapActivity extends MobilePayBaseActivity {

	// WebSingleview控件
	private WebViewEx webView; 

	// 控制进度条控件
	private ProgressBar progressBar; 

	// 显示转入的地址
	private String url; 

	//当前页面返回按钮
	private Button backButton;
	
	// 标题文字
	private String titleName;

	//当前页面的显示标志
	private String addFlag;
	
	//当前activity
	private WelcomeWapActivity selfActivity;
	
	//页面是否已经加载完成
	private boolean pageFinished=false;
	//已经加载过的url地址
	private String loadedUrl;
	private String extraText="";

	/**
	 * selfActivity is assigned in onCreate, so this returns the argument itself after onCreate and
	 * null before it.
	 */
	public static WelcomeWapActivity getSelfActivity(WelcomeWapActivity ac){
		return ac.selfActivity;
	}

	public static ProgressBar getProgressBar(WelcomeWapActivity ac){
		return ac.progressBar;
	}
	
	public static void setPageFinished(WelcomeWapActivity ac,boolean bl){
		ac.pageFinished=bl;
	}
	public static boolean isPageFinished(WelcomeWapActivity ac){
		return ac.pageFinished;
	}
	public static void setLoadedUrl(WelcomeWapActivity ac,String s){
		ac.loadedUrl=s;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView below, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		selfActivity = this;
		setContentView(ResourceUtil.getResourceId(selfActivity, "layout", "welcome_wap_url_cyber_gtf"));

	    ApplicationConfig.activityList.add(this);
		
		//获取从选择页面传递过来的地址
		
		url = getIntent().getStringExtra("wap_url");
		//转换url的“&amp;”字符为“&”
		if (url != null) {
			// replaceAll treats the pattern as a regex, but it has no special characters, so for
			// example a=1&amp;b=2 becomes a=1&b=2.
			url = url.replaceAll("&amp;", "&");
		}
		System.out.println("收到的地址==="+url);
		
		//设置页面的标题名字
		TextView tv= (TextView)findViewById(ResourceUtil.getResourceId(selfActivity, "id", "titlename_cyber_gtf"));
		titleName= getIntent().getStringExtra("titlename");
		// addFlag 为空时，返回时调用
		addFlag= getIntent().getStringExtra("isAdd");
		// A null or empty titlename extra falls back to the default title.
		if(titleName!=null&&titleName.length()>0){
			tv.setText(titleName);
		}
		else{
			tv.setText("转入说明");
		}
		
		//获取progressBar组件
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(selfActivity, "id", "pro_bar2_cyber_gtf"));

		//获取WebSingleview组件
		webView = (WebViewEx) findViewById(ResourceUtil.getResourceId(selfActivity, "id", "webView_cyber_gtf"));
		//使页面获得焦点
		webView.requestFocus();
		WebSettings webSettings = webView.getSettings();
		//支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		//允许JavaScript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//是webview可以加载多个窗口   
		webSettings.setSupportMultipleWindows(true);
		//将图片调整到适合webView的大小
		webSettings.setUseWideViewPort(true); 
		// 缩放至屏幕的大小
		webSettings.setLoadWithOverviewMode(true); 
		//支持缩放
		webSettings.setSupportZoom(true);
		// 设置出现缩放工具 
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setDisplayZoomControls(false);
		//WebSingleview与Javascript交互方法如下
		//addJavascriptInterface()方法是将JS对象和指定的Java对象映射到同一个命名区域内去
		webView.addJavascriptInterface(this, "js2java");
		
		webView.clearCache(true);
		
		// A missing wap_url leaves the WebView empty instead of loading null.
		if (url != null) {
			webView.loadUrl(url);
		}
		
		// 设置下载监听
		webView.setDownloadListener(new WapDownloadListener(this,null));

		//获取返回按钮
		backButton = (Button)findViewById(ResourceUtil.getResourceId(selfActivity, "id", "backApp_cyber_gtf"));
		//点击返回按钮的事件处理
		backButton.setOnClickListener(new WapBackClickListener(this));
		//webView 设置url地址
		webView.setWebViewClient(new WapWebViewClient(this));
		webView.setWebChromeClient(new WapChromeClient(this));

	}
	
		//按键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// Back with WebView history on a first press (repeat count 0) steps back one page;
		// held-down repeats skip this branch and are consumed by the final return.
		if (keyCode == KeyEvent.KEYCODE_BACK&& webView != null && webView.canGoBack()) {
			if (keyevent.getRepeatCount() == 0) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				
				return true;
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyevent.getRepeatCount() == 0) {
			    selfActivity.finish();
			    
			    // The whole app is closed as well only for these three titles, and only when the
			    // isAdd extra was absent.
			    if (("银行卡管理".equals(titleName) || "和包充值".equals(titleName) || "注册和包账户".equals(titleName))
						&& addFlag == null) {
					finishAppActivity();
				}
			}
		}
		// Back is always reported as handled, so the system's default back action never runs;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, keyevent);
	}
}
