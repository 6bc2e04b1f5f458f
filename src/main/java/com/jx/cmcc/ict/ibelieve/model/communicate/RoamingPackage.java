/*
 * Public-field record for one overseas package, matching LocalPackage field for field;
 * RoamingPackageGroup.sort orders these by the state string.
 */
package com.jx.cmcc.ict.ibelieve.model.communicate;

/**
 * 海外包对象
 */
public class RoamingPackage {
	public String suiteName;
	public String price;
	public String classfyTime;

	/**
	 * 0正常 1未生效 2已失效
	 * */
	public String state;

	public String beginTime;
	public String endTime;

	/**
	 * 剩余时间，单位为：月，分别表示1个月、3个月、6个月、限量版从生效到截止的一个时间
	 * */
	public String leftDay;

	public String countryLogoUrl;

	public String countryCode;
	public String countryName;
}
