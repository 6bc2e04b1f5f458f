/*
 * Stand-in for the video billing SDK: the result of validating an order.
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

public interface ValidateHandler {

	void onResult(String code, String desc, String externalOrderId, Order order);
}
