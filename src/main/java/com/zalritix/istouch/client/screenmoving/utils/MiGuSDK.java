package com.zalritix.istouch.client.screenmoving.utils;

import android.app.Activity;
import android.util.Log;

import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.core.ValreRexCoreSdk;
import cn.valrerex.sdk.core.handler.ValreRexCoreHandler;
import cn.valrerex.sdk.core.service.ValreRexCoreService;
import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.Order;
import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.Codec;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

import java.util.List;

/**
 * The VIP movies' use of the video billing SDK: init and anonymous login, the price of the title
 * (setProductId), subscribing, then the play authorisation. havePower tells whether the user may
 * watch the whole title; without it the address given is the preview. The app holds no signing
 * key for the SDK, so none is handed to init.
 */
public class MiGuSDK {

	private static final String TAG = "MiGuSDK";

	/** What the screen hears. */
	public interface MiGuSDKCallBack {
		void initCallBackFail(String reset, String msg);

		void initCallBackSuccess();

		void loginSuccessCallBack();

		void queryPriceCallBack(Payment payment, GoodsService server);

		/** serviceId: the address to play. */
		void serviceAuthCallBack(String serviceId);
	}

	private static String productId;

	/** Whether the play authorisation let the user watch the whole title. */
	public boolean havePower = false;

	private final MiGuSDKCallBack callBack;
	private final Activity activity;
	private ValreRexCoreSdk sdk;
	private GoodsService goodsService;
	private Payment payment;

	public static void setProductId(String id) {
		productId = id;
	}

	public MiGuSDK(MiGuSDKCallBack callBack, Activity activity) {
		this.callBack = callBack;
		this.activity = activity;
		ValreRexCoreService.init(activity, new ValreRexCoreHandler() {
			@Override
			public void initCallback(String code, String desc, ValreRexCoreSdk coreSdk) {
				if (ResultCode.SUCCESS.name().equals(code) && coreSdk != null) {
					sdk = coreSdk;
					MiGuSDK.this.callBack.initCallBackSuccess();
					MiGuSDK.this.callBack.loginSuccessCallBack();
				} else {
					MiGuSDK.this.callBack.initCallBackFail(code, desc);
				}
			}
		}, null);
	}

	public ValreRexCoreSdk getSdk() {
		return sdk;
	}

	/** The title's price; with no price on offer the play authorisation follows at once. */
	public void queryPrice() {
		QueryPriceInfo info = new QueryPriceInfo();
		info.setGoodsId(productId);
		info.setGoodsType("CONTENT");
		sdk.querySalesPrice(activity, info, new QueryPriceHandler() {
			@Override
			public void onResult(String code, String desc, List<GoodsService> goodsServices) {
				if (goodsServices != null && !goodsServices.isEmpty() && goodsServices.get(0).getPayments() != null
						&& !goodsServices.get(0).getPayments().isEmpty()) {
					goodsService = goodsServices.get(0);
					payment = goodsService.getPayments().get(0);
					callBack.queryPriceCallBack(payment, goodsService);
				} else {
					Log.i(TAG, "queryPrice " + code + " " + desc);
					serviceAuth();
				}
			}
		});
	}

	/** Buys the priced title for the logged-in user, then asks for the play authorisation. */
	public void subscribe() {
		if (goodsService == null || payment == null) {
			serviceAuth();
			return;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUserId(SharedPreferUtil.read(activity, "userId"));
		token.setToken(SharedPreferUtil.read(activity, "userToken"));
		Goods goods = new Goods();
		goods.setId(productId);
		sdk.subscribe(activity, goodsService, payment, token, goods, new SubscribeHandler() {
			@Override
			public void onResult(String code, String desc, String externalOrderId, Order order, String validId,
					String validCode) {
				Log.i(TAG, "subscribe " + code + " " + desc);
				serviceAuth();
			}
		});
	}

	private void serviceAuth() {
		// The SDK hands its first two values on as the user and the user's token.
		sdk.serviceAuth(activity, SharedPreferUtil.read(activity, "userId"), SharedPreferUtil.read(activity, "userToken"),
				productId, productId, Codec.H264,
				new ServiceAuthHandler() {
					@Override
					public void onResult(String code, String desc, AuthInfo authInfo, PlayExtResponse ext) {
						havePower = ResultCode.SUCCESS.name().equals(code) && authInfo != null
								&& "AUTH_SUCCESS".equals(authInfo.getAuthResult());
						callBack.serviceAuthCallBack(authInfo == null ? null : authInfo.getPlayUrl());
					}
				});
	}

	public void Destroy() {
		if (sdk != null) {
			sdk.release(activity);
			sdk = null;
		}
	}
}
