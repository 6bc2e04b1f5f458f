/*
 * Stand-in for the video billing SDK: a price request for goods.
 */
package cn.valrerex.sdk.pay.bean.sales;

import java.util.Map;

public class QueryPriceInfo {

	private String goodsId;
	private String goodsType;
	private Map<String, String> goodsProperties;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public Map<String, String> getGoodsProperties() {
		return goodsProperties;
	}

	public void setGoodsProperties(Map<String, String> goodsProperties) {
		this.goodsProperties = goodsProperties;
	}
}
