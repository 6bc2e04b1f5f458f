/*
 * Stand-in for the video billing SDK: the result of a token refresh.
 */
package cn.valrerex.sdk.user.handler;

import cn.valrerex.sdk.user.bean.UserToken;

public interface RefreshTokenHandler {

	void onResult(String code, String desc, UserToken userToken);
}
