/*
 * Stand-in for the video billing SDK: a page of orders.
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.Order;

import java.util.List;

public interface QueryOrdersHandler {

	void onResult(String code, String desc, int total, int count, List<Order> orders);
}
