/*
 * Stand-in for the video billing SDK: the result of a device login.
 */
package cn.valrerex.sdk.user.handler;

import cn.valrerex.sdk.user.bean.UserToken;

public interface DeviceLoginHandler {

	void onResult(String code, String desc, UserToken userToken);
}
