/*
 * Stand-in for the video billing SDK: checks order requests and builds their JSON bodies.
 */
package cn.valrerex.sdk.pay.service.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.Sort;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ValreRexPayServiceHelper {

	public static void validateGetOrder(String externalOrderId, String orderId, String userId, String accessToken)
			throws MissParameterException {
		if (TextUtils.isEmpty(externalOrderId) && TextUtils.isEmpty(orderId)) {
			throw new MissParameterException("miss info [externalOrderId or orderId]");
		}
		if (TextUtils.isEmpty(userId)) {
			throw new MissParameterException("miss info [userId]");
		}
		if (TextUtils.isEmpty(accessToken)) {
			throw new MissParameterException("miss info [accessToken]");
		}
	}

	public static void validateSubscribeInfo(SubscribeInfo info) throws MissParameterException, ParaWrongException {
		if (info == null) {
			throw new MissParameterException("miss info [subscribeInfo]");
		}
		if (TextUtils.isEmpty(info.getUserId())) {
			throw new MissParameterException("miss info [userId]");
		}
		if (TextUtils.isEmpty(info.getAccessToken())) {
			throw new MissParameterException("miss info [accessToken]");
		}
		if (info.getPayInfo() == null || TextUtils.isEmpty(info.getPayInfo().getPaymentCode())) {
			throw new MissParameterException("miss info [payInfo.paymentCode]");
		}
		if (info.getPayInfo().getAmount() < 0) {
			throw new ParaWrongException("wrong info [payInfo.amount]");
		}
	}

	public static Map<String, Object> buildGetOrder(String externalOrderId, String orderId, String clientId,
			String userId, String accessToken) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("externalOrderId", externalOrderId);
		map.put("orderId", orderId);
		map.put("clientId", clientId);
		map.put("userId", userId);
		map.put("accessToken", accessToken);
		map.put("timestamp", String.valueOf(System.currentTimeMillis()));
		return map;
	}

	public static Map<String, Object> buildQueryOrders(String clientId, String userId, String accessToken,
			String startTime, String endTime, Sort sort, int pageNum, int pageSize, String[] statuses, String keyword) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("clientId", clientId);
		map.put("userId", userId);
		map.put("accessToken", accessToken);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("sort", sort == null ? null : sort.name());
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		map.put("statuses", statuses == null ? null : Arrays.asList(statuses));
		map.put("keyword", keyword);
		return map;
	}

	public static Map<String, Object> buildSubscribe(Context context, SubscribeInfo info) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
		map.put("userId", info.getUserId());
		map.put("usernum", info.getUsernum());
		map.put("accessToken", info.getAccessToken());
		map.put("externalOrderId", info.getExternalOrderId());
		map.put("serviceInfo", info.getServiceInfo());
		map.put("autoSubscription", info.isAutoSubscription());
		map.put("payInfo", info.getPayInfo());
		map.put("mainDeliveryItem", info.getMainDeliveryItem());
		map.put("extDeliveryItems", info.getExtDeliveryItems());
		map.put("goods", info.getGoods());
		map.put("extInfo", info.getExtInfo());
		map.put("timestamp", String.valueOf(System.currentTimeMillis()));
		return map;
	}
}
