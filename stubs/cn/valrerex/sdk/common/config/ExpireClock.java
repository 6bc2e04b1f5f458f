/*
 * Stand-in for the video billing SDK: timing rules (token refresh window, log upload interval, carrier file life).
 */
package cn.valrerex.sdk.common.config;

public class ExpireClock {

	/** A token with less than this left (ms) is refreshed. */
	public static long getReFreshTokenTime() {
		return 24L * 60 * 60 * 1000;
	}

	public static long getLogUploadTime() {
		return 6L * 60 * 60 * 1000;
	}

	public static long getSunnyFileTime() {
		return 7L * 24 * 60 * 60 * 1000;
	}
}
