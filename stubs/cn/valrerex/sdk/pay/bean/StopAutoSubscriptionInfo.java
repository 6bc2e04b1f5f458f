/*
 * Stand-in for the video billing SDK: a request to end an automatic renewal.
 */
package cn.valrerex.sdk.pay.bean;

public class StopAutoSubscriptionInfo {

	private String userId;
	private String accessToken;
	private String orderId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
