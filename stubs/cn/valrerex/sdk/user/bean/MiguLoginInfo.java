/*
 * Stand-in for the video billing SDK: what a user login returns about the account.
 */
package cn.valrerex.sdk.user.bean;

public class MiguLoginInfo {

	private String userId;
	private String usernum;
	private String nickname;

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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
