/*
 * Maps between three identifiers for the eleven listed cities: integer city ids from 5400200 to
 * 5400210, hiorgid numbers from 2 to 12, and the Chinese city names. Name lookups either match by
 * substring (to a city id) or by exact equality (to a hiorgid). Number lookups switch on the boxed
 * argument. All four methods are static and keep no state. Input that matches nothing yields 0 or
 * an empty string rather than an exception, while a null argument fails at its first dereference
 * or unboxing.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

import java.io.Serializable;

/**
 * 地市
 */
public class Enum_city implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The eleven ids run consecutively from 5400200. getCitynameByCityid switches on these
	 * constants, so changing a value here changes which id maps to which name.
	 */
	public final static int ENUM_CITY_NANCHANG = 5400200;
	public final static int ENUM_CITY_GANZHOU = 5400201;
	public final static int ENUM_CITY_JIUJIANG = 5400202;
	public final static int ENUM_CITY_PINGXIANG = 5400203;
	public final static int ENUM_CITY_JINGDEZHEN = 5400204;
	public final static int ENUM_CITY_XINYU = 5400205;
	public final static int ENUM_CITY_FUZHOU = 5400206;
	public final static int ENUM_CITY_SHANGRAO = 5400207;
	public final static int ENUM_CITY_YINGTAN = 5400208;
	public final static int ENUM_CITY_YICHUN = 5400209;
	public final static int ENUM_CITY_JIAN = 5400210;

	/**
	 * 根据地市名称获取地市id
	 * 
	 * @param city
	 */
	public static Integer getCityidByName(String city) {
		// Matches by substring in this fixed order and the first hit wins, so "南昌市" gives
		// ENUM_CITY_NANCHANG. No match returns 0, and a null city throws NullPointerException at
		// the first contains.
		if (city.contains("南昌")) {
			return Enum_city.ENUM_CITY_NANCHANG;
		} else if (city.contains("赣州")) {
			return Enum_city.ENUM_CITY_GANZHOU;
		} else if (city.contains("九江")) {
			return Enum_city.ENUM_CITY_JIUJIANG;
		} else if (city.contains("萍乡")) {
			return Enum_city.ENUM_CITY_PINGXIANG;
		} else if (city.contains("景德镇")) {
			return Enum_city.ENUM_CITY_JINGDEZHEN;
		} else if (city.contains("新余")) {
			return Enum_city.ENUM_CITY_XINYU;
		} else if (city.contains("抚州")) {
			return Enum_city.ENUM_CITY_FUZHOU;
		} else if (city.contains("上饶")) {
			return Enum_city.ENUM_CITY_SHANGRAO;
		} else if (city.contains("鹰潭")) {
			return Enum_city.ENUM_CITY_YINGTAN;
		} else if (city.contains("宜春")) {
			return Enum_city.ENUM_CITY_YICHUN;
		} else if (city.contains("吉安")) {
			return Enum_city.ENUM_CITY_JIAN;
		} else {
			return 0;
		}
	}

	/**
	 * 根据hiorgid获取地市id
	 * 
	 * @param hiorgid
	 */
	public static Integer getCityidByHiOrgid(Integer hiorgid) {
		int re = 0;
		// Switching on an Integer unboxes it, so null throws NullPointerException. Numbers outside
		// 2 to 12 leave re at 0. For example, 8 gives ENUM_CITY_GANZHOU, which is 5400201.
		switch (hiorgid) {
		case 2:
			re = Enum_city.ENUM_CITY_NANCHANG;
			break;
		case 3:
			re = Enum_city.ENUM_CITY_JINGDEZHEN;
			break;
		case 4:
			re = Enum_city.ENUM_CITY_PINGXIANG;
			break;
		case 5:
			re = Enum_city.ENUM_CITY_JIUJIANG;
			break;
		case 6:
			re = Enum_city.ENUM_CITY_XINYU;
			break;
		case 7:
			re = Enum_city.ENUM_CITY_YINGTAN;
			break;
		case 8:
			re = Enum_city.ENUM_CITY_GANZHOU;
			break;
		case 9:
			re = Enum_city.ENUM_CITY_JIAN;
			break;
		case 10:
			re = Enum_city.ENUM_CITY_YICHUN;
			break;
		case 11:
			re = Enum_city.ENUM_CITY_FUZHOU;
			break;
		case 12:
			re = Enum_city.ENUM_CITY_SHANGRAO;
			break;
		}
		return re;
	}

	/**
	 * 根据地市id找到名称
	 * 
	 * @param obj_cityid
	 */
	public static String getCitynameByCityid(Integer obj_cityid) {
		String enumnameString = "";
		// The same unboxing rule applies here. An id matching no constant returns the empty
		// string, and 5400204, for example, gives 景德镇.
		switch (obj_cityid) {
		case ENUM_CITY_NANCHANG:
			enumnameString = "南昌";
			break;
		case ENUM_CITY_GANZHOU:
			enumnameString = "赣州";
			break;
		case ENUM_CITY_JIUJIANG:
			enumnameString = "九江";
			break;
		case ENUM_CITY_PINGXIANG:
			enumnameString = "萍乡";
			break;
		case ENUM_CITY_JINGDEZHEN:
			enumnameString = "景德镇";
			break;
		case ENUM_CITY_XINYU:
			enumnameString = "新余";
			break;
		case ENUM_CITY_FUZHOU:
			enumnameString = "抚州";
			break;
		case ENUM_CITY_SHANGRAO:
			enumnameString = "上饶";
			break;
		case ENUM_CITY_YINGTAN:
			enumnameString = "鹰潭";
			break;
		case ENUM_CITY_YICHUN:
			enumnameString = "宜春";
			break;
		case ENUM_CITY_JIAN:
			enumnameString = "吉安";
			break;
		}
		return enumnameString;
	}

	/**
	 * 根据地市名称获取hiorgid
	 * 
	 * @param city
	 */
	public static Integer getHiOrgidByName(String city) {
		// Uses exact equals, unlike getCityidByName, so "南昌市" returns 0 here. The numbers are the
		// inverse of getCityidByHiOrgid: "赣州" gives 8, which maps back to 5400201.
		if (city.equals("南昌")) {
			return 2;
		} else if (city.equals("赣州")) {
			return 8;
		} else if (city.equals("九江")) {
			return 5;
		} else if (city.equals("萍乡")) {
			return 4;
		} else if (city.equals("景德镇")) {
			return 3;
		} else if (city.equals("新余")) {
			return 6;
		} else if (city.equals("抚州")) {
			return 11;
		} else if (city.equals("上饶")) {
			return 12;
		} else if (city.equals("鹰潭")) {
			return 7;
		} else if (city.equals("宜春")) {
			return 10;
		} else if (city.equals("吉安")) {
			return 9;
		}

		return 0;
	}

}
