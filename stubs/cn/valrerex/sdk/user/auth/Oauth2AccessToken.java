/*
 * Stand-in for the video billing SDK: an OAuth access token of a user.
 */
package cn.valrerex.sdk.user.auth;

public class Oauth2AccessToken {

	private String userId;
	private String usernum;
	private String token;
	private String expirein;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsernum() {
		return usernum;
	}

	public void setUsernum(String usernum) {
		this.usernum = usernum;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpirein() {
		return expirein;
	}

	public void setExpirein(String expirein) {
		this.expirein = expirein;
	}
}
