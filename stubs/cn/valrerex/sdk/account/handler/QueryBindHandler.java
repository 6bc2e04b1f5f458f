/*
 * Stand-in for the video billing SDK: the account binding (an authorization URL when bound).
 */
package cn.valrerex.sdk.account.handler;


public interface QueryBindHandler {

	void onResult(String code, String msg, String authorizationUrl);
}
