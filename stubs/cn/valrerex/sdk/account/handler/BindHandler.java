/*
 * Stand-in for the video billing SDK: the result of binding the account.
 */
package cn.valrerex.sdk.account.handler;


public interface BindHandler {

	void onResult(String code, String msg);
}
