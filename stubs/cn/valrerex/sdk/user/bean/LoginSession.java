/*
 * Stand-in for the video billing SDK: an SMS login in progress.
 */
package cn.valrerex.sdk.user.bean;

public class LoginSession {

	private String loginSessionId;

	public String getLoginSessionId() {
		return loginSessionId;
	}

	public void setLoginSessionId(String loginSessionId) {
		this.loginSessionId = loginSessionId;
	}
}
