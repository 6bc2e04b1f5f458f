/*
 * Stand-in for the video billing SDK: the wallet app's result (resultStatus={9000};memo={..};result={..}).
 */
package cn.valrerex.sdk.pay.bean;

public class AliPayResult {

	private final String resultStatus;

	public AliPayResult(String raw) {
		String status = null;
		if (raw != null) {
			for (String part : raw.split(";")) {
				if (part.startsWith("resultStatus=")) {
					status = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
				}
			}
		}
		resultStatus = status;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
