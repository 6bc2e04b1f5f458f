/*
 * Runs a subscription order flow against the backend and reports each stage through the caller's
 * handlers. subscribe posts a signed order; if the server answers with an order still waiting for
 * payment, invokeThirdPay starts the chosen payment SDK. That SDK's callback (aliPayHandler or
 * iPayCallback) then polls getOrder through subscribeResultHandler until the order settles or ten
 * responses have arrived. queryOrders, stopAutoSubscription and validate send the same kind of
 * signed request: a JSON string signed with SignUtil.sign, clientId from metadata, and
 * traceid/userId/accessToken headers. Every call keeps its handler, user credentials and order ids
 * in instance fields that later callbacks read, so subscribe must run on this instance before any
 * payment callback or the validate-to-payment path.
 */
package cn.valrerex.sdk.pay.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.statistics.Statistics;
import cn.valrerex.sdk.common.util.Base64;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.common.util.SignUtil;
import cn.valrerex.sdk.pay.bean.AliPayResult;
import cn.valrerex.sdk.pay.bean.Order;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubPaymentInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.Charge;
import cn.valrerex.sdk.pay.constants.AliPayResultStatus;
import cn.valrerex.sdk.pay.constants.OrderStatus;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.StopAutoSubscriptionHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.helper.ValreRexPayServiceHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.migu.sdk.api.CommonInfo;
import com.migu.sdk.api.CommonPayInfo;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayCallBack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订购服务
 * @see ValreRexPayServiceHelper
 */
public class ValreRexPayService {

	/**
	 * Tag for the android Log.i calls, which repeat what is also written through Logg.
	 */
	private static final String TAG = "ValreRexPayService";

	/**common*/
	private MGHttpClient client = new MGHttpClient();
	/**
	 * userId and accessToken are set by subscribe and stopAutoSubscription. orderId is set when
	 * the server returns an order in WAIT2PAY. The polling getOrder calls reuse all three, so
	 * getOrder itself does not store them.
	 */
	private String clientId, userId, accessToken, orderId, externalOrderId;
	/**
	 * Set by subscribe, stopAutoSubscription and validate but not by getOrder or queryOrders; the
	 * payment and polling callbacks read whichever context was stored last.
	 */
	private Context context;

	/**subscribe**/
	private String authType;
	/**
	 * Number of polling responses received since subscribe reset it to 0; subscribeResultHandler
	 * stops polling when it reaches 10.
	 */
	private int count;
	/**
	 * Receives the final outcome of subscribe. This covers payment launch errors and polling
	 * results too, including those that begin from the validate path.
	 */
	private SubscribeHandler subscribeHandler;

	/**queryOrders*/
	private QueryOrdersHandler queryOrdersHandler;

	/**getOrder*/
	private GetOrderHandler getOrderHandler;

	/**stopAutoSubscription*/
	private StopAutoSubscriptionHandler stopAutoSubscriptionHandler;

	/**validate**/
	private ValidateHandler validateHandler;

	/**
	 * JSON of the last orderInfo map built for the MOBILE_BOSS payment. sendLog attaches it to the
	 * log body, and it is reset to "" once that log request completes or fails.
	 */
	private String writeLogOrderInfoStr = "";

	/**
	 * Callback handed to MiguSdk.pay. Only flag 1 continues to order polling; any other flag ends
	 * the subscribe with ERR_UNKNOWN and the formatted trace text.
	 */
	@SuppressLint("DefaultLocale")
	private PayCallBack.IPayCallback iPayCallback= new PayCallBack.IPayCallback() {

		@Override
		public void onResult(int flag, String requestCode, String res) {
			// The requestCode argument is logged under the label statusCode and stored as
			// resultCode in traceInfo.
			String traceLog = String.format("resultCode: %s, statusCode: %s, message: %s", flag, requestCode, res);
			Map<String, String> traceInfo = new HashMap<String, String>();
			traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
			traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			traceInfo.put("resultCode", requestCode);
			traceInfo.put("desc", res);
			if (1 == flag) {
				// For a successful flag, a fresh trace id is stored under myExtInfo and read back,
				// so urlTraceId in the PayResult event matches the stored value.
				SharedPreferUtil.write(context, "myExtInfo", SdkUtil.generateTraceID());
				traceInfo.put("urlTraceId", SharedPreferUtil.read(context, "myExtInfo"));
			}
			Statistics.logEvent("PayResult", traceInfo);
			// The raw callback values go to the write-log endpoint before polling starts. Both
			// requests are asynchronous, so their completion order is not fixed.
			sendLog(context, traceLog );
			Logg.i(LogFormat.format("sunny", String.valueOf(flag), traceLog));
			Log.i(TAG, LogFormat.format("sunny", String.valueOf(flag), traceLog));
			if (1 == flag) {
				try {
					// externalOrderId is passed as null, so the lookup uses the orderId saved from
					// the WAIT2PAY response. Each poll uses a new subscribeResultHandler, while
					// the shared count field tracks the attempts.
					getOrder(context, null, orderId, userId, accessToken, new subscribeResultHandler());
				} catch (UnsupportedEncodingException e) {
					// Exceptions from getOrder's validation or encoding are turned into
					// subscribeHandler results here and are not thrown back into the payment SDK's
					// callback.
					subscribeHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null
							, null, null, null);
				} catch (MissParameterException e) {
					subscribeHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null
							, null, null, null);
				}
			} else {
				subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "SunnyResultStatus=" + traceLog, null
						, null, null, null);
			}
		}
	};

	/**
	 * Receives the Alipay result in msg.obj, which it casts to String and parses with
	 * AliPayResult.
	 */
	@SuppressLint("HandlerLeak")
	private Handler aliPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
			String resultStatus = aliPayResult.getResultStatus();

			Map<String, String> traceInfo = new HashMap<String, String>();
			traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
			traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			traceInfo.put("resultCode", resultStatus);
			// Only these two status strings lead to polling, in the same way as flag 1 in
			// iPayCallback; every other status ends the subscribe.
			if ("9000".equals(resultStatus) || "8000".equals(resultStatus)) {
				SharedPreferUtil.write(context, "myExtInfo", SdkUtil.generateTraceID());
				traceInfo.put("urlTraceId", SharedPreferUtil.read(context, "myExtInfo"));
			}
			Statistics.logEvent("PayResult", traceInfo);

			if ("9000".equals(resultStatus) || "8000".equals(resultStatus)) {
				try {
					getOrder(context, null, orderId, userId, accessToken, new subscribeResultHandler());
				} catch (UnsupportedEncodingException e) {
					subscribeHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null
							, null, null, null);
				} catch (MissParameterException e) {
					subscribeHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null
							, null, null, null);
				}
			} else {
				// For other statuses, the text is looked up in AliPayResultStatus.resultMap by the
				// raw status string.
				subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "AliPayResultStatus=" + AliPayResultStatus.resultMap.get(resultStatus), null
						, null, null, null);
			}
		}
	};

	/**
	 * 支付后轮询订单状态，直到订单进入最终状态或达到查询次数上限
	 */
	class subscribeResultHandler extends GetOrderHandler {

		/**
		 * count is incremented before any check. Reporting to subscribeHandler stops the polling;
		 * otherwise another getOrder is sent at once, with no delay in this code. Example:
		 * subscribe sets count to 0. If the order stays WAIT2DELIVER, the ninth response (count 9)
		 * sends a tenth request, and the tenth response (count 10) reports that still-waiting
		 * order.
		 */
		@Override
		public void onResult(String resultCode, String resultDesc, Order order) {
			count++;
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				if (OrderStatus.SUCCESS.name().equals(order.getStatus())) {
					// SUCCESS is reported with the externalOrderId field from the subscribe
					// request, not a value from this response.
					subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
				} else if (!OrderStatus.WAIT2PAY.name().equals(order.getStatus())
						&& !OrderStatus.WAIT2DELIVER.name().equals(order.getStatus())) {
					// Every status other than WAIT2PAY and WAIT2DELIVER is treated as final and
					// reported as it stands.
					subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
				} else if (count == 10) {
					// This is an equality check, and only subscribe resets count, so the limit
					// applies to each subscribe call.
					subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
				} else {
					try {
						getOrder(context, null, orderId, userId, accessToken, new subscribeResultHandler());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Any resultCode other than ACCEPTED stops the polling and reports with no order.
				subscribeHandler.onResult(resultCode, resultDesc, null, null, null, null);
			}
		}
	}

	/**
	 * <br/>method describe：queryOrders
	 * <pre>
	 * 查询订单记录
	 * </pre>
	 *
	 * @param context
	 * @param userId
	 * @param accessToken
	 * @param statuses 状态集
	 * @param keyword
	 * @param queryOrdersHandler
	 * @throws UnsupportedEncodingException 
	 */
	public void queryOrders(Context context, String userId, String accessToken, String startTime, String endTime, Sort sort, int pageNum, int pageSize, String[] statuses, String keyword, QueryOrdersHandler queryOrdersHandler) throws UnsupportedEncodingException {
		// The handler field is overwritten on each call, so a response goes to the handler of the
		// most recent queryOrders. This method stores no context or credentials and does no
		// validation.
		this.queryOrdersHandler = queryOrdersHandler;

		// The same JSON string is sent as the "request" query parameter and used as the input for
		// the signature. It must not be rebuilt between signing and sending.
		String request_queryOrderString = JSON.toJSONString(ValreRexPayServiceHelper.buildQueryOrders(null, userId, accessToken, startTime, endTime, sort, pageNum, pageSize, statuses, keyword));
		Logg.d( request_queryOrderString);

		Map<String, String> header_content = new HashMap<String, String>();
		// Every request gets a new traceid header.
		header_content.put("traceid", SdkUtil.generateTraceID());
		header_content.put("userId", userId);
		header_content.put("accessToken", accessToken);

		MGHeader mgHeader = new MGHeader("application/json", header_content);

		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		params.put("request", request_queryOrderString);
		String sign_queryOrder = SignUtil.sign(context, request_queryOrderString);
		params.put("sign", sign_queryOrder);

		// GET request: the signed JSON travels in params and the body is null.
		MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getOrderQueryOrders(), MGRequestMethod.GET, mgHeader, params, null);

		client.startAsyncHttpRequest(context, mgHttpRequest, new QueryOrdersServerHandler());
	}

	class QueryOrdersServerHandler extends MGHttpResponseHandler {
		@Override
		public void onFailure(String resultCode, String resultDesc) {
			// Transport failures report the same defaults that onSuccess uses for a non-ACCEPTED
			// code: count 0, page 1, no list.
			queryOrdersHandler.onResult(resultCode, resultDesc, 0, 1, null);
		}

		@Override
		public void onSuccess(JSONObject response) {
			String resultCode = response.getString("resultCode");
			String resultDesc = response.getString("resultDesc");

			int count = 0;
			int page = 1;
			List<Order> orders = null;
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				// totalCount, pageNum and orders are read only when the code is ACCEPTED; the
				// orders field is read as a string and then parsed into a list of Order.
				count = response.getIntValue("totalCount");
				page = response.getIntValue("pageNum");
				String orderStrs = response.getString("orders");
				orders = JSONObject.parseArray(orderStrs, Order.class);
			}
			queryOrdersHandler.onResult(resultCode, resultDesc, count, page, orders);
		}
	}

	/**
	 * <br/>method describe：stopAutoSubscription
	 * <pre>
	 * 终止自动续订(调用服务端)
	 * </pre>
	 *
	 * @param context
	 * @param stopAutoSubscriptionInfo
	 * @param stopAutoSubscriptionHandler
	 * @throws UnsupportedEncodingException 
	 */
	public void stopAutoSubscription(Context context, StopAutoSubscriptionInfo stopAutoSubscriptionInfo, StopAutoSubscriptionHandler stopAutoSubscriptionHandler) throws MissParameterException, UnsupportedEncodingException {

		// The checks run in this order and the first missing value throws. Nothing is stored and
		// no request is sent when one fails.
		if (null == stopAutoSubscriptionInfo) {
			throw new MissParameterException("miss info [stopAutoSubscriptionInfo]");
		}
		if (TextUtils.isEmpty(stopAutoSubscriptionInfo.getUserId())) {
			throw new MissParameterException("miss info [stopAutoSubscriptionInfo.getUserId]");
		}
		if (TextUtils.isEmpty(stopAutoSubscriptionInfo.getAccessToken())) {
			throw new MissParameterException("miss info [stopAutoSubscriptionInfo.getAccessToken]");
		}
		if (TextUtils.isEmpty(stopAutoSubscriptionInfo.getOrderId())) {
			throw new MissParameterException("miss info [stopAutoSubscriptionInfo.getOrderId]");
		}

		// Fields are assigned only after validation passes, so a rejected call leaves the state
		// from the previous call in place.
		this.context = context;
		this.stopAutoSubscriptionHandler = stopAutoSubscriptionHandler;

		this.userId = stopAutoSubscriptionInfo.getUserId();
		this.accessToken = stopAutoSubscriptionInfo.getAccessToken();

		Map<String, String> body = new HashMap<String, String>();

		// The body holds only orderId; userId and accessToken travel as headers.
		body.put("orderId", stopAutoSubscriptionInfo.getOrderId());

		String requestJsonString = JSON.toJSONString(body);

		Map<String, String> header_content = new HashMap<String, String>();
		header_content.put("traceid", SdkUtil.generateTraceID());
		header_content.put("userId", userId);
		header_content.put("accessToken", accessToken);
		MGHeader mgHeader = new MGHeader("application/json", header_content);

		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		String sign = SignUtil.sign(context, requestJsonString);
		params.put("sign", sign);

		// POST with the signed JSON as the body; params carry only clientId and sign.
		MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getOrderStopAutoSub(), MGRequestMethod.POST, mgHeader, params, requestJsonString);

		client.startAsyncHttpRequest(context, mgHttpRequest, new StopAutoSubscriptionViaServerOrderHandler());		 
	}

	class StopAutoSubscriptionViaServerOrderHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			stopAutoSubscriptionHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject response) {
			String resultCode = response.getString("resultCode");
			String result = response.getString("resultDesc");
			Order order = null;
			// This endpoint checks for ResultCode.SUCCESS, while the other handlers here check
			// ACCEPTED. The order is parsed only on that code.
			if (ResultCode.SUCCESS.name().equals(resultCode)) {
				order = response.getObject("order", Order.class);
			}
			stopAutoSubscriptionHandler.onResult(resultCode, result, order);
		}
	}


    /**
	 * <br/>method describe：getOrder
	 * <pre>
	 * 获取订单信息
	 * </pre>
	 *
	 * @param context
	 * @param externalOrderId
	 * @param orderId
	 * @param userId
	 * @param accessToken
	 * @param getOrderHandler
	 * @throws UnsupportedEncodingException 
	 */
	public void getOrder(Context context,  String externalOrderId,String orderId,String userId,String accessToken, GetOrderHandler getOrderHandler) throws MissParameterException, UnsupportedEncodingException {
        // The helper checks the arguments and can throw MissParameterException before the handler
        // field is replaced.
        ValreRexPayServiceHelper.validateGetOrder(externalOrderId,orderId,userId,accessToken);
		// GetOrderServerHandler reads this field when the response arrives, so each result goes to
		// the handler of the most recent getOrder call, including polling calls.
		this.getOrderHandler = getOrderHandler;

		// The third argument to the builder is always null here; the built request is serialized,
		// signed and sent as the "request" query parameter.
		String getOrderRequestString = JSON.toJSONString(ValreRexPayServiceHelper.buildGetOrder(externalOrderId,orderId,null,userId,accessToken));
		Logg.d( getOrderRequestString);

		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		params.put("request", getOrderRequestString);
		String sign_getOrder = SignUtil.sign(context, getOrderRequestString);
		params.put("sign", sign_getOrder);

		Map<String, String> header_content = new HashMap<String, String>();
		header_content.put("traceid", SdkUtil.generateTraceID());
		header_content.put("userId", userId);
		header_content.put("accessToken", accessToken);
		MGHeader mgHeader = new MGHeader("application/json", header_content);

		MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getOrderGetOrder(), MGRequestMethod.GET, mgHeader, params, null);

		client.startAsyncHttpRequest(context, mgHttpRequest, new GetOrderServerHandler());
	}

	class GetOrderServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			getOrderHandler.onResult(resultCode, resultDesc, null);
		}

		@Override
		public void onSuccess(JSONObject response) {
			String resultCode = response.getString("resultCode");
			String result = response.getString("resultDesc");
			Order order = null;
			// The order is parsed only for ACCEPTED; every other code reaches the handler with a
			// null order.
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				order = response.getObject("order", Order.class);
			}
			getOrderHandler.onResult(resultCode, result, order);
		}
	}


    /**
     * <br/>method describe：subscribe
     * <pre>
     * 订购
     * </pre>
     *
     * @param context
     * @param memberSubscribeInfo
     * @param subscribeHandler
     * @throws UnsupportedEncodingException
     */
    public void subscribe(Context context, SubscribeInfo memberSubscribeInfo, SubscribeHandler subscribeHandler)
            throws MissParameterException, ParaWrongException, UnsupportedEncodingException {

        // Validation runs first, so invalid input throws before any field or handler is replaced.
        ValreRexPayServiceHelper.validateSubscribeInfo(memberSubscribeInfo);

        this.context = context;
        this.subscribeHandler = subscribeHandler;
        this.externalOrderId = memberSubscribeInfo.getExternalOrderId();
        this.userId = memberSubscribeInfo.getUserId();
        this.accessToken = memberSubscribeInfo.getAccessToken();
        // Resets the polling counter that subscribeResultHandler compares with 10.
        count = 0;

        // add resourceId and resourceType to the request body.
        String myResourceId = SharedPreferUtil.read(context, "resourceId");
        String myResourceType = SharedPreferUtil.read(context, "resourceType");
        Map<String, Object> extInfo = memberSubscribeInfo.getExtInfo();
        if (null == extInfo) {
            extInfo = new HashMap<String, Object>();
        }
        // resourceId and resourceType from shared preferences replace any caller values under
        // those keys. setExtInfo writes the map back into the caller's SubscribeInfo.
        extInfo.put("resourceId", myResourceId);
        extInfo.put("resourceType", myResourceType);
        memberSubscribeInfo.setExtInfo(extInfo);

        String request_subscribeRequestString = JSON.toJSONString(ValreRexPayServiceHelper.buildSubscribe(context, memberSubscribeInfo));
        Logg.d( request_subscribeRequestString);

        // authType is updated only for a MOBILE_BOSS payment code; for other codes it keeps the
        // value from an earlier subscribe. invokeThirdPay reads it later.
        if (PaymentCode.is_SUNNY_MOBILE_BOSS(memberSubscribeInfo.getPayInfo().getPaymentCode())) {
            this.authType = memberSubscribeInfo.getMainDeliveryItem().getAuthorization().getAuthType();
        }

        Map<String, String> header_content = new HashMap<String, String>();
        header_content.put("traceid", SdkUtil.generateTraceID());
        header_content.put("userId", userId);
        header_content.put("accessToken", accessToken);
        MGHeader mgHeader = new MGHeader("application/json", header_content);

        Map<String, String> params = new HashMap<String, String>();
        params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
        String sign_subscribe = SignUtil.sign(context, request_subscribeRequestString);
        params.put("sign", sign_subscribe);

        // POST with the signed JSON body. The SubscribeRequest event below is logged before the
        // request is started.
        MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getOrderSubscribe(), MGRequestMethod.POST, mgHeader, params, request_subscribeRequestString);

        Map<String, String> traceInfo = new HashMap<String, String>();
        traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
        traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
        traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
        Statistics.logEvent("SubscribeRequest", traceInfo);

        client.startAsyncHttpRequest(context, mgHttpRequest, new SubscribeServerHandler());
    }

	class SubscribeServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			subscribeHandler.onResult(resultCode, resultDesc, null, null, null, null);
		}

		@Override
		public void onSuccess(JSONObject response) {
			String resultCode = response.getString("resultCode");
			String result = response.getString("resultDesc");

			Map<String, String> traceInfo = new HashMap<String, String>();
			traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
			traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			traceInfo.put("resultCode",resultCode);
			Statistics.logEvent("SubscribeResult", traceInfo);

			// ACCEPTED with WAIT2PAY saves orderId and starts payment; the final result then comes
			// from the payment callback and polling. Any other ACCEPTED order is reported directly
			// with the externalOrderId from this response.
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				String externalOrderId = response.getString("externalOrderId");
				Order order = response.getObject("order", Order.class);
				if (OrderStatus.WAIT2PAY.name().equals(order.getStatus())) {
					//待支付订单
					orderId = order.getOrderId();
					clientId = clientId;
					invokeThirdPay(order);
				} else {
					subscribeHandler.onResult(resultCode, result, externalOrderId, order, null, null);
				}
			} else if (ResultCode.NEED_VALIDATE_ORDER.name().equals(resultCode)) {
				/**订购需要短信验证码确认*/
				String validId = response.getString("validId");
				String outputStream = response.getString("outputStream");
				subscribeHandler.onResult(resultCode, result, null, null, validId, outputStream);
			} else {
				//处理失败
				subscribeHandler.onResult(resultCode, result, null, null, null, null);
			}
		}

	}

	/**
	 * <br/>method describe：validate
	 * <pre>
	 * 短信验证码验证
	 * </pre>
	 *
	 * @param context
	 * @param userId
	 * @param accessToken
	 * @param validId
	 * @param validCode
	 * @param validateHandler
	 * @throws UnsupportedEncodingException 
	 */
	public void validate(Context context, String userId, String accessToken, String validId, String validCode, ValidateHandler validateHandler) throws MissParameterException, UnsupportedEncodingException {
        // Both checks run before any state changes; a missing value throws MissParameterException.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
            throw new MissParameterException("missing info [userId] or [accessToken]");
        }
        if (TextUtils.isEmpty(validId) || TextUtils.isEmpty(validCode)) {
            throw new MissParameterException("missing info [validId] or [validCode]");
        }

        this.context = context;
        this.validateHandler = validateHandler;

		Map<String, String> validParams = new HashMap<String, String>();
		validParams.put("validId", validId);
		validParams.put("validCode",validCode);

		// The signed body holds only validId and validCode.
		String requestJsonString = JSON.toJSONString(validParams);

		Map<String, String> header_content = new HashMap<String, String>();
		header_content.put("traceid", SdkUtil.generateTraceID());
		header_content.put("userId", userId);
		header_content.put("accessToken", accessToken);
		MGHeader mgHeader = new MGHeader("application/json", header_content);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		String sign = SignUtil.sign(context, requestJsonString);
		params.put("sign", sign);

		MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getOrderValidate(), MGRequestMethod.POST, mgHeader, params, requestJsonString);

		client.startAsyncHttpRequest(context, mgHttpRequest, new ValidateServerHandler());
	}

	class ValidateServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			validateHandler.onResult(resultCode, resultDesc, null, null);
		}

		@Override
		public void onSuccess(JSONObject response) {
			String resultCode = response.getString("resultCode");
			String result = response.getString("resultDesc");
			// Same branching as SubscribeServerHandler. An order in WAIT2PAY goes to
			// invokeThirdPay, whose errors and poll results go to subscribeHandler rather than
			// validateHandler.
			if (ResultCode.ACCEPTED.name().equals(resultCode)) {
				String externalOrderId = response.getString("externalOrderId");
				Order order = response.getObject("order", Order.class);
				if (OrderStatus.WAIT2PAY.name().equals(order.getStatus())) {
					//待支付
					orderId = order.getOrderId();
					clientId = clientId;
					invokeThirdPay(order);
				} else {
					validateHandler.onResult(resultCode, result, externalOrderId, order);
				}
			} else {
				validateHandler.onResult(resultCode, result, null, null);
			}
		}
	}

	/**
	 * <br/>method describe：invokeThirdPay
	 * <pre>
	 * 第三方支付的调起
	 * </pre>
	 * @param order
	 */
	@SuppressWarnings("unchecked")
	private void invokeThirdPay(Order order) {
		// Only the first sub-payment whose code is ALI_PAY or passes is_SUNNY_MOBILE_BOSS is used;
		// later entries are ignored.
		List<SubPaymentInfo> subPaymentInfos = order.getCurrentPaymentInfo().getSubPaymentInfoList();
		SubPaymentInfo subPaymentInfoCahced = null;//处理子支付列表，暂时只做一个优先选择
		for (int index = 0; index < subPaymentInfos.size(); index++) {
			SubPaymentInfo subPaymentInfo = subPaymentInfos.get(index);
			if ("ALI_PAY".equals(subPaymentInfo.getPaymentCode()) 
					|| PaymentCode.is_SUNNY_MOBILE_BOSS(subPaymentInfo.getPaymentCode())) {
				subPaymentInfoCahced = subPaymentInfos.get(index);
				break;							
			}
		}

		// No matching sub-payment ends the subscribe with ERR_UNKNOWN and starts no payment.
		if (null == subPaymentInfoCahced) {
			subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "no supported payment code", null
					, null, null, null);
			return;
		}

		//invoke alipay
		if ("ALI_PAY".equals(subPaymentInfoCahced.getPaymentCode())) {
			// The string under extData key "orderInfo" is passed unchanged to AliPayService, which
			// reports back through aliPayHandler.
			String orderInfo = (String) subPaymentInfoCahced.getExtData().get("orderInfo");

			Map<String, String> traceInfo = new HashMap<String, String>();
			traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
			traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			traceInfo.put("paymentCode", subPaymentInfoCahced.getPaymentCode());
			traceInfo.put("orderInfo", orderInfo);
			Statistics.logEvent("PayRequest", traceInfo);

			new AliPayService().invoke(context, orderInfo, aliPayHandler);
		}

		//invoke billerService
		if (PaymentCode.is_SUNNY_MOBILE_BOSS(subPaymentInfoCahced.getPaymentCode())) {
			Charge charge = null;
			String chargeStr = null;
			boolean isMonthly = false;
			String operType = null;
			CommonInfo commonInfo = null;
			CommonPayInfo valrerexPayInfo = null;
			if ("BOSS_MONTH".equals(this.authType)) {
				chargeStr = SharedPreferUtil.read(context, this.authType); //"BOSS_MONTH"
				isMonthly = true;
			} else {
				chargeStr = SharedPreferUtil.read(context, "BOSS_PERIOD"); //"BOSS_PERIOD"
			}

			Logg.d(LogFormat.format("sunny", chargeStr));
			charge = JSONObject.parseObject(chargeStr, Charge.class);

			commonInfo = new CommonInfo();
			// The current paymentId is used as the order id for both CommonInfo and CommonPayInfo;
			// the price is the sub-payment amount converted with String.valueOf.
			commonInfo.setOrderId(order.getCurrentPaymentInfo().getPaymentId());
			commonInfo.setcType("5");
			commonInfo.setPrice(String.valueOf(subPaymentInfoCahced.getAmount()));

			valrerexPayInfo = new CommonPayInfo();
			valrerexPayInfo.setOrderId(order.getCurrentPaymentInfo().getPaymentId());
			valrerexPayInfo.setChannelId(MetaData.getValue(context, "SUNNY_CHANNEL_ID"));
			valrerexPayInfo.setCpId(charge.getCpCode());
			valrerexPayInfo.setContentId(""/*现在没有contentId*/);
			valrerexPayInfo.setProductId(charge.getProductId());
			valrerexPayInfo.setDescription("");
			valrerexPayInfo.setPrice(String.valueOf(subPaymentInfoCahced.getAmount()));
			valrerexPayInfo.setServCode(charge.getOperCode());

			// Both branches set operType "0". Only the monthly branch also sets spCode and marks
			// CommonInfo as monthly.
			if (isMonthly) {
				valrerexPayInfo.setSpCode(charge.getCpCode());
				operType = "0";
				commonInfo.setOperType(operType);
				commonInfo.setMonthly(true);//自动续订
			} else {
				operType = "0";
				commonInfo.setOperType(operType);
				commonInfo.setMonthly(false);//非自动续订
			}

			Logg.i(LogFormat.format("sunny", JSON.toJSONString(commonInfo)));
			Logg.i(LogFormat.format("sunny", JSON.toJSONString(valrerexPayInfo)));
			Log.i(TAG, LogFormat.format("sunny", JSON.toJSONString(commonInfo)));
			Log.i(TAG, LogFormat.format("sunny", JSON.toJSONString(valrerexPayInfo)));
			Map<String, String> traceInfo = new HashMap<String, String>();
			traceInfo.put("traceId", SharedPreferUtil.read(context, "myTraceId"));
			traceInfo.put("timestamp", String.valueOf(System.currentTimeMillis()));
			traceInfo.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			traceInfo.put("paymentCode", subPaymentInfoCahced.getPaymentCode());
			traceInfo.put("commonInfo", JSON.toJSONString(commonInfo));
			traceInfo.put("commonPayInfo", JSON.toJSONString(valrerexPayInfo));
			Statistics.logEvent("PayRequest", traceInfo);
			// The map is serialized to JSON, encoded to UTF-8 bytes and Base64 encoded as the
			// extra string for MiguSdk.pay. The same JSON is kept in writeLogOrderInfoStr for
			// sendLog.
			Map orderInfo = new HashMap();
			orderInfo.put("version","v2.5.*");
			orderInfo.put("requestFrom","SDK");
			orderInfo.put("traceId",SdkUtil.generateTraceID());
			orderInfo.put("paymentId",order.getCurrentPaymentInfo().getPaymentId());
			orderInfo.put("operCode",charge.getOperCode());
			orderInfo.put("chargeMode",charge.getOperType());
			orderInfo.put("cpCode", charge.getCpCode());
			orderInfo.put("requestTime",String.valueOf(System.currentTimeMillis()));
			Logg.i(LogFormat.format("sunny", JSON.toJSONString(orderInfo)));
			writeLogOrderInfoStr = JSON.toJSONString(orderInfo);
			String orderInfoStr="";
			try{
				orderInfoStr= Base64.encode(JSON.toJSONString(orderInfo).getBytes("UTF-8"));
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}

			// The pay result comes back through iPayCallback.
			MiguSdk.pay(context, commonInfo, new CommonPayInfo[]{valrerexPayInfo},orderInfoStr , null, iPayCallback);
		}

	}

	/**
	 * Posts clientId, traceLog and the stored orderInfo JSON to the write-log resource, with only
	 * a traceid header. An exception while building the request clears the stored JSON and is not
	 * passed on.
	 */
	public void sendLog(Context context,  String traceLog) {
		try{
			Map<String, String> body = new HashMap<String, String>();
			body.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			body.put("value",traceLog);
			body.put("orderInfo", writeLogOrderInfoStr);
			String requestJsonString = JSON.toJSONString(body);

			Map<String, String> header_content = new HashMap<String, String>();
			header_content.put("traceid", SdkUtil.generateTraceID());
			MGHeader mgHeader = new MGHeader("application/json", header_content);

			Map<String, String> params = new HashMap<String, String>();
			params.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
			String sign = SignUtil.sign(context, requestJsonString);
			params.put("sign", sign);
			MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getWriteLog(), MGRequestMethod.POST, mgHeader, params, requestJsonString);
			client.startAsyncHttpRequest(context, mgHttpRequest, new SendLogServerHandler());
		}catch(Exception e){
			writeLogOrderInfoStr = "";
		}

	}

	/**
	 * Ignores the response content and clears writeLogOrderInfoStr on both outcomes, so each
	 * stored orderInfo is attached to at most one completed log request.
	 */
	class SendLogServerHandler extends MGHttpResponseHandler {

		@Override
		public void onFailure(String resultCode, String resultDesc) {
			writeLogOrderInfoStr = "";
		}

		@Override
		public void onSuccess(JSONObject response) {
			writeLogOrderInfoStr = "";
		}
	}
}
