/*
 * Stand-in for the video billing SDK: a login token: the user, the token, its expiry (yyyy-MM-dd HH:mm:ss) and how the user logged in.
 */
package cn.valrerex.sdk.user.bean;

public class UserToken {

	private UserProfile userProfile;
	private String token;
	private String expiredOn;
	private String loginType;

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiredOn() {
		return expiredOn;
	}

	public void setExpiredOn(String expiredOn) {
		this.expiredOn = expiredOn;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/** The logged-in user. */
	public static class UserProfile {

		private String userId;
		private String usernum;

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
	}
}
