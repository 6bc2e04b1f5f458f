/*
 * Sends a signed resource-authorization request for a user or guest and reports the outcome
 * through a handler the caller supplies. auth validates the resource and stores it in fields and
 * in shared preferences. It builds headers from the given or cached credentials, logs a request
 * statistics event, then serializes and signs the request and starts an asynchronous GET. The
 * inner AuthServerHandler, created last, decodes authInfo and playExtResponse for the two result
 * codes that carry them, logs a result event under the trace id stored in preferences, and calls
 * the handler.
 */
package cn.valrerex.sdk.service.auth.service;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.statistics.Statistics;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.common.util.SignUtil;
import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.PlayExtRequest;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 视频基础业务的接口服务
 */
public class ValreRexAuthService {
	
	/**
	 * These fields hold the state of the latest auth call. Each AuthServerHandler copies them
	 * when it is created, so every response reports through its own call's handler and resource.
	 */
	private Context context;
	private ServiceAuthHandler handler;
	private String resourceId;
	private String resourceType;
    /**
     * One client per service instance starts the request of every auth call made on it.
     */
    private MGHttpClient client = new MGHttpClient();
	
	/**
	 * 使用SDK登入后的缓存数据对用户或者游客进行资源鉴权
	 *
	 * @param context
	 * @param userId 登入后的用户userId,可选的参数，为空则取缓存中缓存的用户ID
	 * @param accessToken 用户的accessToken,可选的参数，为空则取缓存中缓存的userToken
	 * @param resourceId
	 * @param resourceType
	 * @param playExtRequest
	 * @param handler
	 * @throws MissParameterException
	 * @throws UnsupportedEncodingException
     */
	public void auth(Context context, String userId, String accessToken, String resourceId, String resourceType,PlayExtRequest playExtRequest, ServiceAuthHandler handler) throws MissParameterException, UnsupportedEncodingException{
		// Only the resource is required; an empty userId or accessToken falls back to cached
		// values below, so missing credentials are not rejected here.
		if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourceType)) {
			throw new MissParameterException("miss info [resourceId] or [resourceType]");
		}
		// These assignments must come before the AuthServerHandler is constructed at the end of
		// the method, because its field initializers read them at that moment.
		this.context = context;
		this.handler = handler;
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		
		SharedPreferUtil.write(context, "resourceId", resourceId);
		SharedPreferUtil.write(context, "resourceType", resourceType);
		
		if(TextUtils.isEmpty(userId)){
			userId = SharedPreferUtil.read(context, "userId");
		}		
		Map<String,String> header = new HashMap<String,String>();
		header.put("traceid", SdkUtil.generateTraceID());
		header.put("userId", userId);
		// Exactly one credential header is sent: the caller's accessToken when given, otherwise
		// the cached value under the userToken header name.
		if(TextUtils.isEmpty(accessToken)){
			header.put("userToken", SharedPreferUtil.read(context, "userToken"));
		}else{
			header.put("accessToken", accessToken);
		}		

		MGHeader mgHeader = new MGHeader("application/json", header);

		// The trace id goes through preferences rather than a local variable so that onSuccess can
		// read it back for the result event; a later auth call overwrites it, so a result logs
		// whichever id was stored last.
		SharedPreferUtil.write(context, "myTraceId", SdkUtil.generateTraceID());
		Map<String, String> authRequestEvent = new HashMap<String, String>();
		authRequestEvent.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
		authRequestEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
		authRequestEvent.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		Statistics.logEvent("ServiceAuthRequest", authRequestEvent);
		// A cached extInfo replaces whatever the caller set when a playExtRequest is given.
		String myExtInfo = SharedPreferUtil.read(context, "myExtInfo");
		if (!TextUtils.isEmpty(myExtInfo) && playExtRequest != null) {
			playExtRequest.setExtInfo(myExtInfo);	
		}
		Map<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put("resourceId", resourceId);
		requestParam.put("resourceType", resourceType);
		requestParam.put("playExtRequest", playExtRequest);
		requestParam.put("timestamp", String.valueOf(System.currentTimeMillis()));

		// The signature covers this exact string, which is also sent unchanged as the request
		// parameter, so the signed text and the sent text match.
		String json = JSON.toJSONString(requestParam);
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		params.put("request", json);
		params.put("sign", SignUtil.sign(context, json));
		
		// GET with no body: clientId, request and sign travel as parameters.
		MGHttpRequest request = new MGHttpRequest(Resource.getServiceAuth(), MGRequestMethod.GET, mgHeader, params, null);

		client.startAsyncHttpRequest(context, request, new AuthServerHandler());
	}
	
	class AuthServerHandler extends MGHttpResponseHandler{

		private final Context context = ValreRexAuthService.this.context;
		private final ServiceAuthHandler handler = ValreRexAuthService.this.handler;
		private final String resourceId = ValreRexAuthService.this.resourceId;
		private final String resourceType = ValreRexAuthService.this.resourceType;

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Failures go straight to the caller with null auth and ext objects, and no result
			// statistics event is logged for them.
			handler.onResult(resultCode, resultDesc, null, null);
		}

		@Override
		public void onSuccess(JSONObject object) {
			PlayExtResponse ext = null;
			AuthInfo auth = null;
			String resultCode = object.getString("resultCode");
			String resultDesc = object.getString("resultDesc");
			// For any other code, such as a server error, auth and ext stay null and only the code
			// and description reach the handler.
			if (ResultCode.SUCCESS.name().equals(resultCode) || ResultCode.AUTH_FAILED.name().equals(resultCode)) {
				auth = JSON.parseObject(object.getString("authInfo"), AuthInfo.class);
				ext = JSON.parseObject(object.getString("playExtResponse"), PlayExtResponse.class);
				if (ResultCode.AUTH_FAILED.name().equals(resultCode)) {
					// Writes this call's resource back into preferences, since an auth call
					// started after this one will have replaced the stored values.
					SharedPreferUtil.write(context, "resourceId", resourceId);
					SharedPreferUtil.write(context, "resourceType", resourceType);
				}
			}
			
			Map<String, String> authResultEvent = new HashMap<String, String>();
			authResultEvent.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			authResultEvent.put("timestamp", String.valueOf(System.currentTimeMillis()));
			authResultEvent.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			authResultEvent.put("resultCode", resultCode);
			// The result event carries the resultCode as received, even when it is neither success
			// nor auth failure.
			Statistics.logEvent("ServiceAuthResult", authResultEvent);

			handler.onResult(resultCode, resultDesc, auth, ext);
		}
		
	}
}
