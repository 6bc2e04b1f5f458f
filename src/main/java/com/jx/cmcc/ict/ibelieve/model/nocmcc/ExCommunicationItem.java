/*
 * Public-field record for one communication category entry, with its icon, H5 target, type and
 * type-specific extras.
 */
package com.jx.cmcc.ict.ibelieve.model.nocmcc;

/**
 * 泛通信类别
 */
public class ExCommunicationItem {
	public String name;
	public String iconUrl;
	/** 活动应用跳转H5的地址 */
	public String h5Url;
	public String h5Title;
	public String type;
	public String sort;// 对端返回type是discounts
	public String packageName;// 对端返回type是gift
}
