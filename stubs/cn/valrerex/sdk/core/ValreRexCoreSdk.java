/*
 * Stand-in for the video billing SDK: what the app calls once init has answered (ValreRexCoreService).
 */
package cn.valrerex.sdk.core;

import android.content.Context;
import android.content.Intent;

import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;
import cn.valrerex.sdk.pay.handler.StopAutoSubscriptionHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.service.auth.bean.Codec;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

public interface ValreRexCoreSdk {

	void authorize(Context context, String pkcs8, String userIdForSDK, AuthHandler handler);

	void getOrder(Context context, String productId, String paymentCode, String channelId, String accessToken,
			GetOrderHandler handler);

	void onActivityCallBack(int requestCode, int resultCode, Intent data);

	void queryOrders(Context context, String userId, String accessToken, String startTime, String endTime, Sort sort,
			int start, int count, String[] statuses, String extParam, QueryOrdersHandler handler);

	void querySalesPrice(Context context, QueryPriceInfo queryPriceInfo, QueryPriceHandler handler);

	void release(Context context);

	void serviceAuth(Context context, String appId, String sdkUserId, String contentId, String productId,
			Codec preferredCodec, ServiceAuthHandler serviceAuthHandler);

	void stopAutoSubscription(Context context, StopAutoSubscriptionInfo stopAutoSubscriptionInfo,
			StopAutoSubscriptionHandler handler);

	void subscribe(Context context, GoodsService goodsService, Payment payment, Oauth2AccessToken oauth2AccessToken,
			Goods goods, SubscribeHandler subscribeHandler);

	void validate(Context context, String productId, String orderId, String accessToken, String userNum,
			ValidateHandler validateHandler);
}
