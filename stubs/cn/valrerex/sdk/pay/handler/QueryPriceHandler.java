/*
 * Stand-in for the video billing SDK: the prices of goods.
 */
package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.sales.GoodsService;

import java.util.List;

public interface QueryPriceHandler {

	void onResult(String code, String desc, List<GoodsService> goodsServices);
}
