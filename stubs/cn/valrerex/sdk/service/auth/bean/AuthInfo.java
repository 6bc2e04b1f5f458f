/*
 * Stand-in for the video billing SDK: a play authorisation: whether the user may watch (authResult AUTH_SUCCESS) and the address to play (the whole title, or the free preview).
 */
package cn.valrerex.sdk.service.auth.bean;

public class AuthInfo {

	private String authResult;
	private String playUrl;
	private long previewSeconds;

	public String getAuthResult() {
		return authResult;
	}

	public void setAuthResult(String authResult) {
		this.authResult = authResult;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public long getPreviewSeconds() {
		return previewSeconds;
	}

	public void setPreviewSeconds(long previewSeconds) {
		this.previewSeconds = previewSeconds;
	}
}
