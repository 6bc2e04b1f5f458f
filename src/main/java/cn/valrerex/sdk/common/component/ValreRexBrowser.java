/*
 * Full-screen WebView activity that runs an OAuth2 authorization page or a phone-binding page,
 * chosen by the "type" extra, and reports the outcome through setResult. onCreate builds a signed
 * URL for the chosen mode. BrowserWebViewClient watches each navigation for one that starts with
 * REDIRECT_URL and carries a state equal to the mode. In BIND mode that redirect returns result 1.
 * In AUTH mode a code of "-1" returns 0; any other code goes to getAccessToken, whose response
 * handler returns 1 with token extras or 2 on failure.
 */
package cn.valrerex.sdk.common.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SignUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class ValreRexBrowser extends Activity {

	/**
	 * Sent as redirectUri in every request and matched as a URL prefix, so all three uses must
	 * agree.
	 */
	private static final String REDIRECT_URL = "https://api.video.example/oauth2/default.jsp";
	/**
	 * AUTH and BIND double as the OAuth "state" value, which is how the redirect is tied back to
	 * the mode.
	 */
	public static final String AUTH = "AUTH";
	public static final String BIND = "BIND";


	private WebView browserView;

	/**
	 * Set in onCreate and read later by the web client, which compares it with the redirect's
	 * state.
	 */
	private String type;
	private String userId;
	private String appKey;
	private String appSecret;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		browserView = new WebView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		browserView.setLayoutParams(params);

		RelativeLayout container = new RelativeLayout(this);
		container.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		container.addView(browserView);

		setContentView(container);

		// When type is missing or matches neither mode, neither branch runs and this initial value
		// is what gets loaded.
		String httpUrlStr = "";

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		appKey = intent.getStringExtra("appKey");
		if (AUTH.equals(type)) {

			appSecret = intent.getStringExtra("appSecret");

			// 生成Oauth2Authorize的签名信息(url)

			Map<String, String> sigMap = new HashMap<String, String>();
			// The signed payload is only a timestamp, for example {"timestamps":"1700000000000"};
			// sign covers exactly this string.
			sigMap.put("timestamps", String.valueOf(System.currentTimeMillis()));
			String sigStr = JSON.toJSONString(sigMap);

			// 加载页面
			httpUrlStr = String.format(
					"%s?appKey=%s&redirectUri=%s&display=mobile&responseType=code&state=%s&request=%s&sign=%s&signType=RSA&clientId=%s",
					Resource.getOauth2Authorize(), appKey,
					REDIRECT_URL, AUTH, sigStr,
					SignUtil.sign(this, sigStr),
					MetaData.getValue(this, "VALREREX_CLIENT_ID"));
		} else if (BIND.equals(type)) {

			userId = intent.getStringExtra("userId");

			// 生成绑定的签名信息(url)

			// request参数
			Map<String, String> ret = new HashMap<String, String>();
			// State BIND in the request is echoed back on the redirect, which
			// shouldOverrideUrlLoading requires before finishing.
			ret.put("userId", userId);
			ret.put("redirectUri", REDIRECT_URL);
			ret.put("state", BIND);
			ret.put("timestamps", String.valueOf(System.currentTimeMillis()));

			// 签名
			String requestStr = JSON.toJSONString(ret);

			// 加载页面
			httpUrlStr = String.format("%s?clientId=%s&request=%s&sign=%s",
					Resource.getPaymentBind(),
					MetaData.getValue(this, "VALREREX_CLIENT_ID"),
					requestStr, SignUtil.sign(this, requestStr));
		}

		Logg.d(LogFormat.format("oauth2", httpUrlStr));

		// 加载页面
		browserView.getSettings().setJavaScriptEnabled(true);
		browserView.loadUrl(httpUrlStr);
		// From here on, redirects and SSL errors go through BrowserWebViewClient.
		browserView.setWebViewClient(new BrowserWebViewClient());
		// Consuming the long press turns off the WebView's default long-press behaviour.
		browserView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	class BrowserWebViewClient extends WebViewClient {

		/**
		 * Https handler
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Cancelling refuses any page with a certificate error, so it never loads.
			handler.cancel();
		}

		/**
		 * 网页跳转
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Logg.d(LogFormat.format("oauth2", url));

			// indexOf == 0 means the URL begins with REDIRECT_URL; a redirect with
			// "?state=AUTH&code=..." appended qualifies.
			if (url.indexOf(REDIRECT_URL) == 0) {
				Uri uri = Uri.parse(url);

				String state = uri.getQueryParameter("state");
				// A redirect whose state does not match the mode is ignored and loads normally.
				if (type.equals(state)) {
					if (AUTH.equals(type)) {
						String code = uri.getQueryParameter("code");
						// A code of "-1" is treated as refusal and returns 0 without a token
						// request.
						if (!"-1".equals(code)) {
							getAccessToken(code);
						} else {
							ValreRexBrowser.this.setResult(0);
							finish();
						}

					} else if (BIND.equals(type)) {
						ValreRexBrowser.this.setResult(1);
						finish();
					}
				}
			}

			// Returning false lets the WebView load the URL itself even after finish() was called.
			return false;
		}
	}

	/**
	 * Exchanges the authorization code for a token with a new client. appKey, appSecret and code
	 * go as parameters, and a freshly signed timestamp JSON goes as the POST body.
	 */
	private void getAccessToken(String code) {

		MGHttpClient client = new MGHttpClient();

		// 生成Oauth2AccessToken的签名信息(body)

		Map<String, String> sigMap = new HashMap<String, String>();
		sigMap.put("timestamps", String.valueOf(System.currentTimeMillis()));
		String sigStr = JSON.toJSONString(sigMap);

		Map<String, String> params = new HashMap<String, String>();
		params.put("appKey", appKey);
		params.put("appSecret", appSecret);
		params.put("code", code);
		params.put("redirectUri", REDIRECT_URL);
		params.put("sign", SignUtil.sign(ValreRexBrowser.this, sigStr));
		params.put("signType", "RSA");
		params.put("clientId",
				MetaData.getValue(ValreRexBrowser.this, "VALREREX_CLIENT_ID"));

		MGHeader mgHeader = new MGHeader("application/json", null);

		MGHttpRequest mgHttpRequest = new MGHttpRequest(
				Resource.getOauth2AccessToken(), MGRequestMethod.POST,
				mgHeader, params, sigStr);

		// On an encoding error nothing is sent, and the activity stays open without a result set.
		try {
			client.startAsyncHttpRequest(ValreRexBrowser.this, mgHttpRequest,
					new GetAccessTokenServerHandler());
		} catch (UnsupportedEncodingException e) {
			Logg.e(LogFormat.format("oauth2", e.getMessage()));
		}
	}

	/**
	 * 网络请求结果处理handler
	 * 
	 */
	class GetAccessTokenServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Result 2 separates a failed token exchange from a refusal (0) and from success (1).
			ValreRexBrowser.this.setResult(2);
			finish();
		}

		@Override
		public void onSuccess(JSONObject param) {

			String userId = param.getString("userId");
			String accessToken = param.getString("accessToken");
			String tokenExpirein = param.getString("tokenExpirein");
			// The JSON key is "userNum", but the result extra below is named "usernum".
			String usernum = param.getString("userNum");

			Intent intent = new Intent();
			intent.putExtra("userId", userId);
			intent.putExtra("accessToken", accessToken);
			intent.putExtra("tokenExpirein", tokenExpirein);
			intent.putExtra("usernum", usernum);
			ValreRexBrowser.this.setResult(1, intent);
			finish();
		}
	}
}
