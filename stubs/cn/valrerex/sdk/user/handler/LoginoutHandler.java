/*
 * Stand-in for the video billing SDK: the result of a logout.
 */
package cn.valrerex.sdk.user.handler;


public interface LoginoutHandler {

	void onResult(String code, String desc);
}
