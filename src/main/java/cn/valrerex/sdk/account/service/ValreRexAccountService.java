/*
 * Offers two account operations. bind opens ValreRexBrowser in BIND mode for a result, and
 * queryBind sends a signed asynchronous GET that reports the bound phone number. Each operation
 * keeps the caller's callback in a field. The host Activity must forward onActivityResult to
 * bindCallBack, which answers the stored bind callback. Query responses go through
 * QueryBindServerHandler, which captures the query callback when it is created.
 */
package cn.valrerex.sdk.account.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valrerex.sdk.account.handler.BindHandler;
import cn.valrerex.sdk.account.handler.QueryBindHandler;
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

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号服务实现类
 *
 */
public class ValreRexAccountService {

	/**
	 * One client per service instance, reused by every queryBind call.
	 */
	private MGHttpClient client;
	// 手机号查询业务调用接口
	private QueryBindHandler queryBindHandler = null;
	// 手机号绑定业务调用接口
	private BindHandler bindHandler = null;

	public ValreRexAccountService() {
		client = new MGHttpClient();
	}

	/**
	 * 手机号绑定
	 *
	 * @param context 上下文
	 * @param userId  用户ID，此ID为用户在开放平台上注册的用户ID
	 * @param cbk     业务回掉接口
	 */
	public void bind(Context context, String userId, BindHandler cbk)
			throws MissParameterException {

		// Validation runs before any state changes, so a rejected call leaves the previous
		// callback in place.
		if (TextUtils.isEmpty(userId)) {
			throw new MissParameterException("missing info [userId]");
		}

		// Only the most recent bind caller is remembered; an earlier pending callback is replaced.
		bindHandler = cbk;

		// The context must be an Activity, because it is cast for startActivityForResult, and
		// 10001 is the request code bindCallBack checks.
		Intent intent = new Intent(context, ValreRexBrowser.class);
		intent.putExtra("type", ValreRexBrowser.BIND);
		intent.putExtra("userId", userId);

		((Activity) context).startActivityForResult(intent, 10001);
	}

	/**
	 * 账号业务回调方法
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void bindCallBack(int requestCode, int resultCode, Intent data) {
		// 判断账号绑定流程返回
		if (requestCode == 10001) {
			// Any result code, including a cancelled browser, is reported as ACCEPTED with an
			// empty description; bind must have run first so bindHandler is set.
			bindHandler.onResult(ResultCode.ACCEPTED.name(), "");
		}
	}

	/**
	 * 查询手机号是否绑定
	 *
	 * @param context     上下文
	 * @param userId      用户ID，此ID为用户在开放平台上注册的用户ID
	 * @param accessToken 用户Token
	 * @param queryBindHandler
	 *              业务回掉接口
	 */
	public void queryBind(Context context, String userId, String accessToken,
						  QueryBindHandler queryBindHandler)
			throws MissParameterException,
			UnsupportedEncodingException {

		if (TextUtils.isEmpty(userId)) {
			throw new MissParameterException("missing info [userId]");
		}

		// Each response handler keeps the handler that was current when its query started, so
		// overlapping queries each answer their own caller.
		this.queryBindHandler = queryBindHandler;

		// contentBody参数
		Map<String, String> ret = new HashMap<String, String>();
		// The same one-entry map is serialised twice below, so the signed text matches the
		// "request" parameter sent.
		ret.put("userId", userId);

		Map<String, String> hdMap = new HashMap<String, String>();
		// A new trace id is generated for each query, and the user id and token travel in headers.
		hdMap.put("traceid", SdkUtil.generateTraceID());
		hdMap.put("userId", userId);
		hdMap.put("accessToken", accessToken);
		MGHeader mgHeader = new MGHeader("application/json", hdMap);

		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", MetaData.getValue(context,
				"VALREREX_CLIENT_ID"));
		params.put("request", JSONObject.toJSONString(ret));
		params.put("sign", SignUtil.sign(context, JSONObject.toJSONString(ret)));

		// A GET with query parameters and no body.
		MGHttpRequest mgHttpRequest = new MGHttpRequest(
				Resource.getPaymentQueryBind(), MGRequestMethod.GET, mgHeader,
				params, null);

		// The handler is constructed here, after the field was assigned, which fixes which
		// callback its field initializer captures.
		client.startAsyncHttpRequest(context, mgHttpRequest,
				new QueryBindServerHandler());
	}

	/**
	 * 网络请求结果处理handler
	 *
	 */
	class QueryBindServerHandler extends MGHttpResponseHandler {

		private final QueryBindHandler resultHandler = queryBindHandler;

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Failures carry no phone number, so the third argument is null.
			resultHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject param) {
			// fastjson's getString yields null for an absent key, so missing fields reach the
			// callback as nulls.
			String resultCode = param.getString("resultCode");
			String resultDesc = param.getString("resultDesc");
			String bindPhoneNum = param.getString("bindPhoneNum");
			resultHandler.onResult(resultCode, resultDesc, bindPhoneNum);
		}
	}
}
