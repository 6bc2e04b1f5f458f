/*
 * Shared constants for the illegal module: a seller identifier, a date key, an interface success
 * code, flag values for handled records, and string keys grouped in EXTRA_KEY.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.util;

public class IllegalContants {
	
	public static final String SellerId = "GW0000024";  //卖家标识(service)
	
	
	public static final String KEY_INSPECT_DATE="inspect_date";
	public static final int INTERFACE_RETURN_SUCCESS = 2000;
	
	//接口返回的违章标识值
	public static final String HANDLED = "1";
	/**
	 * These flags are strings, so they must be compared with equals against the raw response
	 * field, not parsed as numbers.
	 */
	public static final String UNHANDLED = "0";
	
	public static class EXTRA_KEY 
	{
		public static final String KEY_INSPECT_PLACE = "inspect_place";
		public static final String KEY_CITY_CODE = "city_code";
		public static final String KEY_VIP_DAY = "vip_day";
		public static final String KEY_VEHICLE_NUMBER = "vehicle_number";
		/**
		 * This key holds "lisence", a different string from KEY_LICENSE's "license", so the two
		 * keys address separate values.
		 */
		public static final String KEY_REQUIRE_LISNECE = "lisence";
		public static final String KEY_LICENSE = "license";
		public static final String KEY_USER_INFO = "user";
		public static final String KEY_VEHICLE = "vehicle";
		/**
		 * Unlike the lowercase keys, this value is identical to its constant name.
		 */
		public static final String KEY_YEAR_CHECK = "KEY_YEAR_CHECK";
		public static final String KEY_TOTAL_POINTS = "points";
		public static final String KEY_TOTAL_PAY = "PAY";
		public static final String KEY_ILLEGALS = "illegals";
		public static final String KEY_ILLEGAL = "illegal";
		public static final String KEY_CAMERA = "camera";
		public static final String KEY_CAMERA_INDEX = "index";
		 
	}
	
}
