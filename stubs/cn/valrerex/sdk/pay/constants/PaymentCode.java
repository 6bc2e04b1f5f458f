/*
 * Stand-in for the video billing SDK: payment codes.
 */
package cn.valrerex.sdk.pay.constants;


public class PaymentCode {

	/** The carrier (phone bill) payments: MOBILE_BOSS and its SUNNY_ forms. */
	public static boolean is_SUNNY_MOBILE_BOSS(String code) {
		return code != null && (code.equals("MOBILE_BOSS") || code.startsWith("SUNNY_MOBILE_BOSS"));
	}
}
