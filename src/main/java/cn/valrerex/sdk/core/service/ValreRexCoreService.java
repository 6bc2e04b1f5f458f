/*
 * Sets up one shared service instance, signs the device in anonymously or refreshes its stored
 * token, runs a repeating log upload, and passes user, payment, sales, playback auth and account
 * calls to sub-SDK objects. init must run first: it stores the key, may run launch to get an
 * instance id, creates the instance, starts the log loop and then calls anonymousLogin, which
 * reports through initCallback. Login state lives in SharedPreferences under keys such as userId,
 * userToken, expiredOn and loginType. A MOBILE_BOSS subscription is staged in instance fields and
 * finished by the queryBind and bind handlers, and release stops the log loop and clears the
 * instance.
 */
package cn.valrerex.sdk.core.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.sdk.ValreRexSdk;
import cn.valrerex.sdk.account.ValreRexAccountSdk;
import cn.valrerex.sdk.account.handler.BindHandler;
import cn.valrerex.sdk.account.handler.QueryBindHandler;
import cn.valrerex.sdk.bean.ClientInfo;
import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.NetworkType;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.log.CrashHandler;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.DateUtil;
import cn.valrerex.sdk.common.util.NetUtil;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.core.ValreRexCoreSdk;
import cn.valrerex.sdk.core.handler.ValreRexCoreHandler;
import cn.valrerex.sdk.handler.LaunchHandler;
import cn.valrerex.sdk.pay.ValreRexPaySdk;
import cn.valrerex.sdk.pay.ValreRexSalesSdk;
import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.PayInfo;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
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
import cn.valrerex.sdk.service.auth.ValreRexAuthSdk;
import cn.valrerex.sdk.service.auth.bean.Codec;
import cn.valrerex.sdk.service.auth.bean.PlayExtRequest;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.user.ValreRexUserSdk;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;
import cn.valrerex.sdk.user.bean.UserToken;
import cn.valrerex.sdk.user.handler.DeviceLoginHandler;
import cn.valrerex.sdk.user.handler.RefreshTokenHandler;

import com.migu.sdk.api.MiguSdk;

import java.text.ParseException;
import java.util.UUID;

public class ValreRexCoreService implements ValreRexCoreSdk{

	/**
	 * Shared instance, assigned only by init when it is null and set back to null by release;
	 * anonymousLogin hands it to initCallback and calls it for login, so it must already be set.
	 */
	private static ValreRexCoreService coreService = null;
	private ValreRexSalesSdk salesSdk = new ValreRexSalesSdk();
	private ValreRexUserSdk userSdk = new ValreRexUserSdk();
	private ValreRexPaySdk paySdk = new ValreRexPaySdk();
	private ValreRexAuthSdk authSdk = new ValreRexAuthSdk();
	/**
	 * Assigned only when a MOBILE_BOSS subscription starts; onActivityCallBack uses it for request
	 * code 10001.
	 */
	private ValreRexAccountSdk accountSdk = null;
	/**
	 * These four fields hold the pending MOBILE_BOSS subscription for the bind handlers below; a
	 * later subscribe call overwrites them.
	 */
	private Context context;
	private String userId;
	private SubscribeInfo subscribeInfo;
	private SubscribeHandler subscribeHandler;
	/**
	 * Kept so release can remove the repeating log upload task.
	 */
	private Handler logHandler;
	private Runnable logTask;

	private ValreRexCoreService() {
	}

	public static void anonymousLogin(final Context context, final ValreRexCoreHandler coreHandler) {
		String str = SharedPreferUtil.read(context, "expiredOn");
		// Milliseconds left until the stored expiry. With no stored value the expiry defaults to
		// one second ago, so time is about -1000 and a device login follows; a stored value of now
		// plus 5000 gives about 5000.
		final long time = Long.parseLong(TextUtils.isEmpty(str) ? String.valueOf(System.currentTimeMillis() - 1000) : str) - System.currentTimeMillis();

		if(time < 0) {
			// Token already expired or never stored: log in by device, save the returned token
			// fields and report SUCCESS with the shared instance.
			coreService.loginByDevice(context, new DeviceLoginHandler() {
				@Override
				public void onResult(String code, String desc, UserToken userToken) {
					if(null != userToken) {
						try {
							SharedPreferUtil.write(context, "userId", userToken.getUserProfile().getUserId());
							SharedPreferUtil.write(context, "userToken", userToken.getToken());
							// Expiry is stored as epoch milliseconds so the next call can subtract
							// the current time directly; a date DateUtil cannot parse ends init
							// with ERR_INIT.
							SharedPreferUtil.write(context, "expiredOn", String.valueOf(DateUtil.parse(userToken.getExpiredOn()).getTime()));
							SharedPreferUtil.write(context, "loginType", userToken.getLoginType());
							coreHandler.initCallback(ResultCode.SUCCESS.name(), "", coreService);
						} catch (ParseException e) {
							Logg.e(LogFormat.format("login", e.getMessage()));
							coreHandler.initCallback(ResultCode.ERR_INIT.name(), "device login can not parse expiredOn", null);
						}
					} else {
						Logg.w(LogFormat.format("login", "device login can not get userToken!"));
						coreHandler.initCallback(ResultCode.ERR_INIT.name(), "device login can not get userToken", null);
					}
				}
			});
		}
		else if(time > 0 && time < ExpireClock.getReFreshTokenTime()) {
			String userId = SharedPreferUtil.read(context, "userId");
			String userToken = SharedPreferUtil.read(context, "userToken");
			coreService.refreshToken(
					context,
					userId, userToken,
					new RefreshTokenHandler() {
						@Override
						public void onResult(String code, String desc, UserToken userToken) {
							if(null != userToken) {
								try {
									SharedPreferUtil.write(context, "userId", userToken.getUserProfile().getUserId());
									SharedPreferUtil.write(context, "userToken", userToken.getToken());
									SharedPreferUtil.write(context, "expiredOn", String.valueOf(DateUtil.parse(userToken.getExpiredOn()).getTime()));
									SharedPreferUtil.write(context, "loginType", userToken.getLoginType());
									coreHandler.initCallback(ResultCode.SUCCESS.name(), "", coreService);
								} catch (ParseException e) {
									Logg.e(LogFormat.format("login", e.getMessage()));
									coreHandler.initCallback(ResultCode.ERR_INIT.name(), "refresh token can not parse expiredOn", null);
								}
							} else {
								Logg.w(LogFormat.format("login", "refresh token can not get userToken!"));
								coreHandler.initCallback(ResultCode.ERR_INIT.name(), "refresh token can not get userToken", null);
							}
						}
					});
		} else {
			// Token valid beyond the refresh window, or time exactly zero: no network call, and
			// the stored token is reused.
			coreHandler.initCallback(ResultCode.SUCCESS.name(), "", coreService);
		}
	}

	/**
	 * 初始化咪咕视频SDK
	 * @param context
	 * @param coreHandler
	 * @param pkcs8
	 */
	public static void init(final Context context, final ValreRexCoreHandler coreHandler, String pkcs8) {
		// A repeated init is ignored with no callback until release clears the shared instance.
		if(null == coreService) {
			Logg.i(LogFormat.format("core", "sdk start init"));
			// The context is cast here, so it must be an Activity.
			MiguSdk.initializeApp((Activity)context, null);
			SharedPreferUtil.write(context, "pkcs8", pkcs8);
			// 未配置instanceId时调用launch获取
			String instanceId = MetaData.getValue(context, "VALREREX_INSTANCE_ID");
			// Without a configured instance id, launch supplies one; if launch fails a random UUID
			// is stored as the instance id.
			if(TextUtils.isEmpty(instanceId)) {
				ValreRexSdk valreRexSdk = new ValreRexSdk();
				valreRexSdk.launch(context, new LaunchHandler() {
					@Override
					public void onResult(String code, String desc, String instanceId, ClientInfo clientInfo) {
						if(ResultCode.SUCCESS.name().equals(code)) {
							SharedPreferUtil.write(context, "instanceId", instanceId);
							// channelId is written only when clientInfo carries a non-empty
							// sdkInfo channelId; otherwise a warning is logged and any earlier
							// stored value stays.
							if(null != clientInfo && null != clientInfo.getSdkInfo() && !TextUtils.isEmpty((CharSequence)clientInfo.getSdkInfo().get("channelId"))) {
								SharedPreferUtil.write(context, "channelId", (String)clientInfo.getSdkInfo().get("channelId"));
							} else {
								Logg.w(LogFormat.format("launch", "Can't get [clientInfo.sdkInfo.channelId]"));
							}
						} else {
							Logg.w(LogFormat.format("launch", code, desc));
							SharedPreferUtil.write(context, "instanceId", UUID.randomUUID().toString());
						}
					}
				});
			} else {
				Log.i("ValreRexCoreService", "instanceId=" + instanceId);
			}

			// 调取匿名登录方法，处理匿名登录
			coreService = new ValreRexCoreService();
			coreService.startService(context);
			anonymousLogin(context, coreHandler);
		}
	}

	/**
	 * Installs the crash handler, logs to file only, and schedules repeating upload of log files
	 * through SendService.
	 */
	private void startService(final Context context) {
		CrashHandler.getInstance().init(context, SendService.class);
		Logg.setLogcatEnable(context, false);
		Logg.setLogToFileEnable(true, context);
		// The no-argument Handler binds to the calling thread's Looper, so init must run on a
		// thread that has one.
		final Handler handler = new Handler();
		// A one-element array lets the anonymous Runnable refer to itself so it can post itself
		// again.
		final Runnable[] timeTask = new Runnable[1];
		timeTask[0] = new Runnable() {
			@Override
			public void run() {
				Logg.sendLogFiles(context, SendService.class);
				// Posts itself again after each upload, so uploads repeat every interval until
				// release removes the task.
				handler.postDelayed(timeTask[0], ExpireClock.getLogUploadTime());
			}
		};
		logHandler = handler;
		logTask = timeTask[0];
		// With no stored logUploadTime the last upload counts as now, so the difference is zero
		// and the first upload waits a full interval; a stored time older than one interval
		// triggers an upload after one second.
		String parseTime = SharedPreferUtil.read(context, "logUploadTime");
		Long parseLong = System.currentTimeMillis();
		if(!TextUtils.isEmpty(parseTime)) {
			parseLong = Long.valueOf(parseTime);
		}
		if( System.currentTimeMillis() - parseLong > ExpireClock.getLogUploadTime()) {
			handler.postDelayed(timeTask[0], 1000);
		} else{
			handler.postDelayed(timeTask[0], ExpireClock.getLogUploadTime());
		}
	}

	/**
	 * 鉴权
	 */
	@Override
	public void authorize(Context context, String pkcs8, String userIdForSDK, AuthHandler handler){
		userSdk.authorize(context, pkcs8, userIdForSDK, handler);
	}

	@Override
	public void getOrder(Context context, String productId, String PaymentCode,
			String channelId, String EyjAccessToken, GetOrderHandler handler) {
		paySdk.getOrder(context, productId, PaymentCode, channelId, EyjAccessToken, handler);
	}

	public void loginByDevice(Context context, DeviceLoginHandler handler){
		userSdk.loginByDevice(context, handler);
	}

	@Override
	public void onActivityCallBack(int requestCode, int resultCode,
			Intent data) {
		// 按请求码分发授权和绑定回调
		switch (requestCode){
			case 10000 :
				userSdk.authorizeCallBack(requestCode, resultCode, data);
				break;
			case 10001 :
				accountSdk.bindCallBack(requestCode, resultCode, data);
				break;
		}

	}

	@Override
	public void queryOrders(Context context, String userId, String accessToken, String startTime, String endTime,
			Sort sort, int start, int count, String[] statuses, String extParam, QueryOrdersHandler handler) {
		paySdk.queryOrders(context, userId, accessToken, startTime, endTime, sort, start, count, statuses, extParam, handler);
	}

	@Override
	public void querySalesPrice(Context context, QueryPriceInfo queryPriceInfo, QueryPriceHandler handler) {
		salesSdk.querySalesPrice(context, queryPriceInfo, handler);
	}

	/**
	 * 刷新token
	 * @param context
	 * @param userId
	 * @param userToken
	 * @param handler
     */
	public void refreshToken(Context context, String userId, String userToken, RefreshTokenHandler handler){
		userSdk.refreshToken(context, userId, userToken, handler);
	}

	@Override
	public void release(Context context) {
		// Stops the payment SDK, cancels the pending log upload and clears the shared instance so
		// init can run again.
		MiguSdk.exitApp(context);
		if(null != logHandler) {
			logHandler.removeCallbacks(logTask);
		}
		coreService = null;
	}


	@Override
	public void serviceAuth(Context context, String appId, String sdkUserId,
			String contentId, String productId, Codec preferredCodec, ServiceAuthHandler serviceAuthHandler) {
		PlayExtRequest playExtRequest=new PlayExtRequest();
		// Only WIFI and UNKNOWN are kept as they are; any other network type name is reported as
		// CARRIER_NETWORK.
		String readNetType = NetUtil.getNetType(context);
		if(NetworkType.WIFI.name().equals(readNetType)) {
			playExtRequest.setNetworkType(NetworkType.WIFI);
		} else if(NetworkType.UNKNOWN.name().equals(readNetType)){
			playExtRequest.setNetworkType(NetworkType.UNKNOWN);
		} else {
			playExtRequest.setNetworkType(NetworkType.CARRIER_NETWORK);
		}
		playExtRequest.setCarrier(NetUtil.getCarrier(context));
		playExtRequest.setPreferredCodec(preferredCodec);
		authSdk.auth(context, appId, sdkUserId, contentId, productId, playExtRequest, serviceAuthHandler);
	}

	@Override
	public void stopAutoSubscription(Context context,StopAutoSubscriptionInfo stopAutoSubscriptionInfo, StopAutoSubscriptionHandler handler) {
		paySdk.stopAutoSubscription(context, stopAutoSubscriptionInfo, handler);
	}

	public void subscribe(Context context, SubscribeInfo subscribeInfo, SubscribeHandler subscribeHandler) {
		// MOBILE_BOSS payments first check the account binding and subscribe only from the
		// handlers below; every other payment code subscribes directly.
		if("MOBILE_BOSS".equals(subscribeInfo.getPayInfo().getPaymentCode())) {
			this.context = context;
			this.userId = subscribeInfo.getUserId();
			this.subscribeInfo = subscribeInfo;
			this.subscribeHandler = subscribeHandler;
			accountSdk = new ValreRexAccountSdk();
			accountSdk.queryBind(context, subscribeInfo.getUserId(), subscribeInfo.getAccessToken(), queryBindServerhandler);
		} else {
			paySdk.subscribe(context, subscribeInfo, subscribeHandler);
		}
	}

	@Override
	public void subscribe(Context context, GoodsService goodsService, Payment payment, Oauth2AccessToken oauth2AccessToken, Goods goods, SubscribeHandler subscribeHandler) {
		SubscribeInfo subscribeInfo = new SubscribeInfo();
		subscribeInfo.setUserId(oauth2AccessToken.getUserId());
		subscribeInfo.setUsernum(oauth2AccessToken.getUsernum());
		subscribeInfo.setAccessToken(oauth2AccessToken.getToken());
		subscribeInfo.setServiceInfo(goodsService.getServiceInfo());
		subscribeInfo.setProlongAuthSupport(goodsService.getServiceInfo().isSupportProlongAuth());
		// Auto subscription is set only when both the service and the payment method support it.
		if (goodsService.getServiceInfo().isAutoSubscriptionSupport() && payment.isAutoSubscriptionSupport()){
			subscribeInfo.setAutoSubscription(true);
		} else {
			subscribeInfo.setAutoSubscription(false);
		}
		PayInfo payInfo = new PayInfo();
		payInfo.setCharge(payment.getCharge());
		payInfo.setPaymentCode(payment.getCode());
		// A payment amount of zero or more is used as given; -1 or below falls back to the
		// service's last price, so an amount of -1 charges getLastPrice.
		if(payment.getAmount() > -1) {
			payInfo.setAmount(payment.getAmount());
		} else {
			payInfo.setAmount(goodsService.getLastPrice());
		}
		subscribeInfo.setPayInfo(payInfo);
		subscribeInfo.setMainDeliveryItem(goodsService.getMainDeliveryItem());
		subscribeInfo.setExtDeliveryItems(goodsService.getExtDeliveryItems());
		// Writes the service name into the caller's Goods object before attaching it.
		goods.setName(goodsService.getServiceInfo().getName());
		subscribeInfo.setGoods(goods);
		subscribe(context, subscribeInfo, subscribeHandler);
	}

	/**
	 * Continues a MOBILE_BOSS subscription: ACCEPTED with an empty authorizationUrl starts a bind,
	 * ACCEPTED with a URL subscribes at once, and any other code goes to the subscribe handler
	 * with null results.
	 */
	private QueryBindHandler queryBindServerhandler = new QueryBindHandler() {
		@Override
		public void onResult(String code, String msg, String authorizationUrl) {
			if(ResultCode.ACCEPTED.name().equals(code)) {
				if(TextUtils.isEmpty(authorizationUrl)) {
					accountSdk.bind(context, userId, bindServerhandler);
				} else {
					paySdk.subscribe(context, subscribeInfo, subscribeHandler);
				}
			} else {
				subscribeHandler.onResult(code, msg, null, null, null, null);
			}
		}
	};

	/**
	 * After a bind, ACCEPTED goes on to the subscription; any other result reaches the subscribe
	 * handler as ERR_UNKNOWN with the bind message, so the original bind code is not passed on.
	 */
	private BindHandler bindServerhandler = new BindHandler() {
		@Override
		public void onResult(String code, String msg) {
			if(ResultCode.ACCEPTED.name().equals(code)) {
				paySdk.subscribe(context, subscribeInfo, subscribeHandler);
			} else {
				subscribeHandler.onResult(ResultCode.ERR_UNKNOWN.name(), msg, null, null, null, null);
			}
		}
	};

	@Override
	public void validate(Context context, String productId, String orderId, String eyjAccessToken, String userNum, ValidateHandler validateHandler) {
		paySdk.validate(context, productId, orderId, eyjAccessToken, userNum, validateHandler);
	}

}
