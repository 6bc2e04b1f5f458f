/*
 * Stand-in for the video billing SDK: an order looked up.
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

public abstract class GetOrderHandler {

	public abstract void onResult(String code, String desc, Order order);
}
