/*
 * Stand-in for the video billing SDK: user calls (ValreRexUserService); a request that cannot be built is reported to the handler.
 */
package cn.valrerex.sdk.user;

import android.content.Context;
import android.content.Intent;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.user.auth.AuthHandler;
import cn.valrerex.sdk.user.handler.DeviceLoginHandler;
import cn.valrerex.sdk.user.handler.RefreshTokenHandler;
import cn.valrerex.sdk.user.service.ValreRexUserService;

public class ValreRexUserSdk {

	private final ValreRexUserService service = new ValreRexUserService();

	public void authorize(Context context, String appKey, String appSecret, AuthHandler handler) {
		service.authorize(context, appKey, appSecret, handler);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		service.authorizeCallBack(requestCode, resultCode, data);
	}

	public void loginByDevice(Context context, DeviceLoginHandler handler) {
		try {
			service.loginByDevice(context, handler);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
		}
	}

	public void refreshToken(Context context, String userId, String userToken, RefreshTokenHandler handler) {
		try {
			service.refreshToken(context, userId, userToken, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
		}
	}
}
