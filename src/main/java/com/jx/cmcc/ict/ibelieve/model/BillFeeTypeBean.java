/*
 * Defines nine integer fee-category codes, 1 through 9, and turns a code into its Chinese display
 * label. The constants are plain ints, so nothing stops a caller from passing a code outside that
 * range.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class BillFeeTypeBean {
	public static final int ENUM_PACKAGE_FIXED_FEE=1;//套餐与固费（套餐费+固定费用 ）
	public static final int ENUM_OUT_PACKAGE_SPEECH_COMM_FEE=2;//套餐外语音通信费（语音通信费）
	public static final int ENUM_OUT_PACKAGE_NET_FEE=3;//套餐外上网费（流量费）
	public static final int ENUM_OUT_PACKAGE_SMS_FEE=4;//套餐外短彩信费（短彩信费）
	public static final int ENUM_VALUE_ADDED_FEE=5;//增值业务费（增值业务费）
	public static final int ENUM_OTHER_FEE=6;//其他费用（其他费用）
	public static final int ENUM_FAVOURABLE_FEE=7;//优惠费用（使用优惠）
	public static final int ENUM_LOWEST_FEE=8;//最低消费
	public static final int ENUM_BROADBAND_FEE=9;//宽带代收费
	
	/**
	 * Picks the label with a switch; for example, 3 matches ENUM_OUT_PACKAGE_NET_FEE and returns
	 * 套餐外上网费.
	 */
	public static String getNameById(int id){
		String name="";
		switch (id) {
		case ENUM_PACKAGE_FIXED_FEE:
			name="套餐与固费";
			break;
		case ENUM_OUT_PACKAGE_SPEECH_COMM_FEE:
			name="套餐外语音通信费";
			break;
		case ENUM_OUT_PACKAGE_NET_FEE:
			name="套餐外上网费";
			break;
		case ENUM_OUT_PACKAGE_SMS_FEE:
			name="套餐外短彩信费";
			break;			
		case ENUM_VALUE_ADDED_FEE:
			name="增值业务费";
			break;			
		case ENUM_OTHER_FEE:
			name="其他费用";
			break;			
		case ENUM_FAVOURABLE_FEE:
			name="优惠费用";
			break;		
		case ENUM_LOWEST_FEE:
			name="最低消费";
			break;			
		case ENUM_BROADBAND_FEE:
			name="宽带代收费";
			break;
		// Any other id, such as 0, 10 or a negative number, leaves name as the empty string, so
		// the method never returns null.
		default:
			break;
		}
		return name;
	}
}
