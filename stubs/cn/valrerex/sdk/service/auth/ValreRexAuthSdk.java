/*
 * Stand-in for the video billing SDK: play authorisation (ValreRexAuthService); a request that cannot be built is reported to the handler.
 */
package cn.valrerex.sdk.service.auth;

import android.content.Context;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.service.auth.bean.PlayExtRequest;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.service.auth.service.ValreRexAuthService;

public class ValreRexAuthSdk {

	private final ValreRexAuthService service = new ValreRexAuthService();

	public void auth(Context context, String userId, String accessToken, String resourceId, String resourceType,
			PlayExtRequest playExtRequest, ServiceAuthHandler handler) {
		try {
			service.auth(context, userId, accessToken, resourceId, resourceType, playExtRequest, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
		}
	}
}
