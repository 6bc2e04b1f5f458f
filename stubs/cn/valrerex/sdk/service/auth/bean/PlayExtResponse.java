/*
 * Stand-in for the video billing SDK: what the play reply says about the stream.
 */
package cn.valrerex.sdk.service.auth.bean;

public class PlayExtResponse {

	private String codec;
	private String rate;

	public String getCodec() {
		return codec;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
