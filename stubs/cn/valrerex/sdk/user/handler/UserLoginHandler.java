/*
 * Stand-in for the video billing SDK: the result of a user login.
 */
package cn.valrerex.sdk.user.handler;

import cn.valrerex.sdk.user.bean.LoginSession;
import cn.valrerex.sdk.user.bean.MiguLoginInfo;
import cn.valrerex.sdk.user.bean.UserToken;

public interface UserLoginHandler {

	void onResult(String code, String desc, MiguLoginInfo loginInfo, UserToken userToken, LoginSession loginSession);
}
