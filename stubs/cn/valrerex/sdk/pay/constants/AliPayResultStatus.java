/*
 * Stand-in for the video billing SDK: what the wallet app's result statuses mean.
 */
package cn.valrerex.sdk.pay.constants;

import java.util.HashMap;
import java.util.Map;

public class AliPayResultStatus {

	public static final Map<String, String> resultMap = new HashMap<String, String>();

	static {
		resultMap.put("9000", "paid");
		resultMap.put("8000", "processing");
		resultMap.put("4000", "failed");
		resultMap.put("6001", "cancelled by the user");
		resultMap.put("6002", "network error");
	}
}
