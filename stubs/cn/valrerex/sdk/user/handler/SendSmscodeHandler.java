/*
 * Stand-in for the video billing SDK: the result of sending an SMS code.
 */
package cn.valrerex.sdk.user.handler;

import cn.valrerex.sdk.user.bean.LoginSession;

public interface SendSmscodeHandler {

	void onResult(String code, String desc, LoginSession loginSession);
}
