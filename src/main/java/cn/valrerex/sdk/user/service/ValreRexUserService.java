/*
 * Wraps the SDK's user account operations: browser-based authorization, plus device, cmwap and
 * SMS-code login, logout, token refresh and sending an SMS code. Each network method checks any
 * required arguments and keeps the caller's handler in a field for that operation. It then builds
 * a JSON body with a timestamp, signs it, and posts it with clientId and sign as parameters and a
 * traceid header. A matching inner handler class parses the reply and reads that field only when
 * the reply arrives, so if a second call of the same kind starts before the first answers, both
 * replies go to the newer handler. authorize and authorizeCallBack form a pair joined by request
 * code 10000, and the callback needs authorize to have stored authHandler first.
 */
package cn.valrerex.sdk.user.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.valrerex.sdk.common.component.ValreRexBrowser;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SignUtil;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.bean.LoginSession;
import cn.valrerex.sdk.user.bean.MiguLoginInfo;
import cn.valrerex.sdk.user.bean.UserToken;
import cn.valrerex.sdk.user.constants.OauthCode;
import cn.valrerex.sdk.user.handler.DeviceLoginHandler;
import cn.valrerex.sdk.user.handler.LoginoutHandler;
import cn.valrerex.sdk.user.handler.RefreshTokenHandler;
import cn.valrerex.sdk.user.handler.SendSmscodeHandler;
import cn.valrerex.sdk.user.handler.UserLoginHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ValreRexUserService {

	/**
	 * Each field holds the handler of the most recent call of its operation; the inner server
	 * handlers read these at response time rather than copying them, and loginHandler serves both
	 * cmwap and SMS-code login.
	 */
	private DeviceLoginHandler deviceLoginHandler;
	private RefreshTokenHandler refreshTokenHandler;
	private UserLoginHandler loginHandler;
	private SendSmscodeHandler sendSmscodeHandler;
	private LoginoutHandler loginoutHandler;
	private AuthHandler authHandler;
	/**
	 * A single client issues every request of this instance.
	 */
	private MGHttpClient client = new MGHttpClient();

	/**
	 * 开始授权
	 * 
	 * @param context
	 * @param appKey
	 * @param appSecret
	 * @param handler
	 */
	public void authorize(Context context, String appKey, String appSecret, AuthHandler handler) {
		authHandler = handler;
		// The browser activity is told to run the AUTH flow, with the app's key and secret passed
		// as extras.
		Intent intent = new Intent(context, ValreRexBrowser.class);
		intent.putExtra("type", "AUTH");
		intent.putExtra("appKey", appKey);
		intent.putExtra("appSecret", appSecret);
		// The context must be an Activity, or this cast throws ClassCastException; the result
		// comes back to that activity under request code 10000.
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent, 10000);
	}

	/**
	 * 授权登录结果的返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Bundle bundle = new Bundle();
		// Results for any other request code are ignored and no callback fires.
		if (requestCode == 10000) {
			// The bundle says how the flow ended: codes 0 and 2 put only an error name under
			// "code", and code 1 puts the user fields and no "code". Any other result code leaves
			// the bundle empty but still reaches onComplete.
			switch (resultCode) {
			// 认证出错，请检查参数是否正确
			case 0:
				bundle.putString("code", OauthCode.ERR_CLIENT_INFO.name());
				break;
			// 认证成功,请进行相关用户信息解析
			case 1:
				// Only this branch reads data, so on success the browser must return an Intent;
				// tokenExpirein is exposed to the caller under the key expirein.
				String userId = data.getStringExtra("userId");
				String accessToken = data.getStringExtra("accessToken");
				String expirein = data.getStringExtra("tokenExpirein");
				String usernum = data.getStringExtra("usernum");
				bundle.putString("userId", userId);
				bundle.putString("accessToken", accessToken);
				bundle.putString("expirein", expirein);
				bundle.putString("usernum", usernum);
				break;
			// 获取token出错
			case 2:
				bundle.putString("code", OauthCode.ERR_GET_TOKEN.name());
				break;
			}

			// authHandler is whatever the latest authorize call stored; if authorize never ran
			// there is no handler to reach.
			authHandler.onComplete(bundle);

		}
	}

	/**
	 * cmwap免密登录
	 * 
	 * @param context
	 * @param handler
	 * @throws UnsupportedEncodingException
	 */
	public void loginByCmwap(Context context, UserLoginHandler handler) throws UnsupportedEncodingException {
		loginHandler = handler;

		// The body holds no credentials, only the timestamp and deviceId.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("deviceId", MetaData.getValue(context, "VALREREX_DEVICE_ID"));
		// Signature and body are both made from this single string, so the signed text is exactly
		// what is posted.
		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());

		MGHeader header = new MGHeader("application/json", headerMap);

		MGHttpRequest request = new MGHttpRequest(Resource.getLoginCmwap(), MGRequestMethod.POST, header, requestParams,
				json);

		// Both this method and loginBySmscode reply through LoginServerHandler, which reports to
		// loginHandler.
		client.startAsyncHttpRequest(context, request, new LoginServerHandler());
	}

	/**
	 * 游客登录
	 * 
	 * @param context
	 * @param handler
	 * @throws UnsupportedEncodingException
	 */
	public void loginByDevice(Context context, DeviceLoginHandler handler) throws UnsupportedEncodingException {
		// Guest login: the body adds the configured device type to the device id, and
		// DeviceLoginServerHandler reads the reply.
		deviceLoginHandler = handler;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceId", MetaData.getValue(context, "VALREREX_DEVICE_ID"));
		params.put("deviceType", MetaData.getValue(context, "VALREREX_DEVICE_TYPE"));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());

		MGHeader header = new MGHeader("application/json", headerMap);

		MGHttpRequest request = new MGHttpRequest(Resource.getLoginDevice(), MGRequestMethod.POST, header,
				requestParams, json);

		client.startAsyncHttpRequest(context, request, new DeviceLoginServerHandler());

	}

	/**
	 * 验证码登录
	 * 
	 * @param context
	 * @param mobile
	 *            手机号码
	 * @param loginSessionId
	 *            登录会话ID
	 * @param validateCode
	 *            验证码结果
	 * @param handler
	 * @throws MissParameterException
	 * @throws UnsupportedEncodingException
	 */
	public void loginBySmscode(Context context, String mobile, String loginSessionId, String validateCode,
			UserLoginHandler handler) throws MissParameterException, UnsupportedEncodingException {
		// loginSessionId is not checked; when it is null, fastjson's default serialization leaves
		// it out of the JSON body.
		if (TextUtils.isEmpty(mobile)) {
			throw new MissParameterException("miss info [phoneNum]");
		}

		if (TextUtils.isEmpty(validateCode)) {
			throw new MissParameterException("miss info [validateCode]");
		}

		loginHandler = handler;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("loginSessionId", loginSessionId);
		params.put("validateCode", validateCode);
		params.put("deviceId", MetaData.getValue(context, "VALREREX_DEVICE_ID"));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());

		MGHeader header = new MGHeader("application/json", headerMap);

		MGHttpRequest request = new MGHttpRequest(Resource.getLoginSendSmsCode(), MGRequestMethod.POST, header,
				requestParams, json);

		client.startAsyncHttpRequest(context, request, new LoginServerHandler());
	}

	/**
	 * 登出
	 * 
	 * @param context
	 * @param userId
	 * @param userToken
	 * @param handler
	 * @throws MissParameterException
	 * @throws UnsupportedEncodingException
	 */
	public void loginout(Context context, String userId, String userToken, LoginoutHandler handler)
			throws MissParameterException, UnsupportedEncodingException {
		if (TextUtils.isEmpty(userToken)) {
			throw new MissParameterException("miss info [userToken]");
		}

		// Only userToken is required; userId goes into the header as given, possibly empty.
		loginoutHandler = handler;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));

		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());
		headerMap.put("userId", userId);
		headerMap.put("userToken", userToken);

		MGHeader header = new MGHeader("application/json", headerMap);

		MGHttpRequest request = new MGHttpRequest(Resource.getLoginLoginout(), MGRequestMethod.POST, header,
				requestParams, json);

		client.startAsyncHttpRequest(context, request, new LoginoutServerHandler());
	}

	/**
	 * 刷新Token
	 * 
	 * @param context
	 * @param userId
	 * @param userToken
	 * @param handler
	 * @throws MissParameterException
	 * @throws UnsupportedEncodingException
	 */
	public void refreshToken(Context context, String userId, String userToken, RefreshTokenHandler handler)
			throws MissParameterException, UnsupportedEncodingException {
		if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(userId)) {
			throw new MissParameterException("miss info [userId] or [userToken]");
		}

		// Refresh needs both identifiers because they travel in the header, while the signed body
		// carries only deviceId and timestamp.
		refreshTokenHandler = handler;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceId", MetaData.getValue(context, "VALREREX_DEVICE_ID"));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());
		headerMap.put("userId", userId);
		headerMap.put("userToken", userToken);

		MGHeader header = new MGHeader("application/json", headerMap);

		MGHttpRequest request = new MGHttpRequest(Resource.getLoginTokenRefresh(), MGRequestMethod.POST, header,
				requestParams, json);

		client.startAsyncHttpRequest(context, request, new RefreshTokenServerHandler());
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param context
	 * @param phoneNum
	 *            手机号码
	 * @param handler
	 * @throws MissParameterException
	 * @throws UnsupportedEncodingException
	 */
	public void sendSmscode(Context context, String phoneNum, SendSmscodeHandler handler)
			throws MissParameterException, UnsupportedEncodingException {
		if (TextUtils.isEmpty(phoneNum)) {
			throw new MissParameterException("miss info [phoneNum]");
		}

		// The phone number goes in the signed body, not the header; an accepted reply may carry a
		// LoginSession.
		sendSmscodeHandler = handler;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("mobile", phoneNum);
		String json = JSON.toJSONString(params);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		requestParams.put("sign", SignUtil.sign(context, json));

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("traceid", SdkUtil.generateTraceID());
		
		MGHeader header = new MGHeader("application/json", headerMap);
				
		MGHttpRequest request = new MGHttpRequest(Resource.getLoginSendSmsCode(), MGRequestMethod.POST, header,
				requestParams, json);
		
		client.startAsyncHttpRequest(context, request, new SendSmscodeServerHandler());
	}

	class DeviceLoginServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Transport or server failures arrive here with no token.
			deviceLoginHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject object) {
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			UserToken userToken = null;
			// A token is parsed only for LOGIN_SUCCESS; every other code reaches the handler with
			// a null token.
			if (ResultCode.LOGIN_SUCCESS.name().equals(resultCode)) {
				userToken = object.getObject("userToken", UserToken.class);
			}
			deviceLoginHandler.onResult(resultCode, resultDesc, userToken);
		}
	}

	class RefreshTokenServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			refreshTokenHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject object) {
			UserToken userToken = null;
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			// Either ACCEPTED or REFRESH_TOKEN_SUCCESS yields a token; a reply with any other
			// resultCode passes null.
			if (ResultCode.ACCEPTED.name().equals(resultCode)
					|| ResultCode.REFRESH_TOKEN_SUCCESS.name().equals(resultCode)) {
				userToken = object.getObject("userToken", UserToken.class);
			}
			refreshTokenHandler.onResult(resultCode, resultDesc, userToken);
		}
	}

	class SendSmscodeServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			sendSmscodeHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject object) {
			LoginSession loginSession = null;
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			// The session is parsed only when the code is ACCEPTED.
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				loginSession = object.getObject("loginSession",LoginSession.class);
			}
			sendSmscodeHandler.onResult(resultCode, resultDesc, loginSession);
		}
	}

	class LoginServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			loginHandler.onResult(resultCode, resultDesc, null, null, null);
		}

		@Override
		public void onSuccess(JSONObject object) {
			MiguLoginInfo miguLoginInfo = null;
			UserToken userToken = null;
			LoginSession loginSession = null;
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			// On ACCEPTED the login info and token are always read, while loginSession is read
			// only if its key is present, so it may stay null even on acceptance.
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				miguLoginInfo = object.getObject("miguLoginInfo", MiguLoginInfo.class);
				userToken = object.getObject("userToken", UserToken.class);
				if(object.containsKey("loginSession")){
					loginSession = object.getObject("loginSession",LoginSession.class);
				}				
			}
			loginHandler.onResult(resultCode, resultDesc, miguLoginInfo, userToken, loginSession);
		}
	}

	class LoginoutServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Logout carries no payload, so callers can tell success from failure only by
			// resultCode.
			loginoutHandler.onResult(resultCode, resultDesc);
		}

		@Override
		public void onSuccess(JSONObject object) {
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			loginoutHandler.onResult(resultCode, resultDesc);
		}
	}
}
