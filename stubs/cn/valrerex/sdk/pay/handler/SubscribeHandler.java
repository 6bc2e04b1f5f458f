/*
 * Stand-in for the video billing SDK: the result of a subscription (validId/validCode when the order must be validated).
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

public interface SubscribeHandler {

	void onResult(String code, String desc, String externalOrderId, Order order, String validId, String validCode);
}
