/*
 * Stand-in for the video billing SDK: the billing server's addresses (base URL from setting valrerex.url).
 */
package cn.valrerex.sdk.common.net;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class Resource {

	private static String base() {
		return ServerUrl.get("valrerex.url", "https://api.video.example");
	}

	public static String getSdkLaunch() {
		return base() + "/sdk/launch";
	}

	public static String getLoginCmwap() {
		return base() + "/login/cmwap";
	}

	public static String getLoginDevice() {
		return base() + "/login/device";
	}

	public static String getLoginSendSmsCode() {
		return base() + "/login/sendSmsCode";
	}

	public static String getLoginLoginout() {
		return base() + "/login/loginout";
	}

	public static String getLoginTokenRefresh() {
		return base() + "/login/tokenRefresh";
	}

	public static String getOauth2Authorize() {
		return base() + "/oauth2/default.jsp";
	}

	public static String getOauth2AccessToken() {
		return base() + "/oauth2/accessToken";
	}

	public static String getSalesPrice() {
		return base() + "/sales/price";
	}

	public static String getOrderSubscribe() {
		return base() + "/order/subscribe";
	}

	public static String getOrderGetOrder() {
		return base() + "/order/getOrder";
	}

	public static String getOrderQueryOrders() {
		return base() + "/order/queryOrders";
	}

	public static String getOrderStopAutoSub() {
		return base() + "/order/stopAutoSub";
	}

	public static String getOrderValidate() {
		return base() + "/order/validate";
	}

	public static String getPaymentBind() {
		return base() + "/payment/bind";
	}

	public static String getPaymentQueryBind() {
		return base() + "/payment/queryBind";
	}

	public static String getServiceAuth() {
		return base() + "/service/auth";
	}

	public static String getWriteLog() {
		return base() + "/log/write";
	}
}
