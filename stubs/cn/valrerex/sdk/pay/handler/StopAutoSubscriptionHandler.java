/*
 * Stand-in for the video billing SDK: the end of an automatic renewal.
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

public interface StopAutoSubscriptionHandler {

	void onResult(String code, String desc, Order order);
}
