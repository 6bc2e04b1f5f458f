package com.jx.cmcc.ict.ibelieve.model.mine;

public class DecorateModel {
	/**
	 * The is* flags hold the strings "1" or "0", so compare them with equals.
	 */
	public String id;
	public String name;
	public String categoryId;
	public String categoryName;
	public String isAnim;//1为动态  0为静态
	public String isHot;//是否热门  1为是   0为否
	public String isVip;//是否vip可用  1为是   0为否
	public String decorateUrl;
	public String isHuoDong;//是否为活动 1为是   0为否
	public String huodongUrl;//活动链接
	public String sampleUrl;
}
