/*
 * Stand-in for the video billing SDK: account binding for phone-bill payment (ValreRexAccountService).
 */
package cn.valrerex.sdk.account;

import android.content.Context;
import android.content.Intent;

import cn.valrerex.sdk.account.handler.BindHandler;
import cn.valrerex.sdk.account.handler.QueryBindHandler;
import cn.valrerex.sdk.account.service.ValreRexAccountService;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;

public class ValreRexAccountSdk {

	private final ValreRexAccountService service = new ValreRexAccountService();

	public void bind(Context context, String userId, BindHandler handler) {
		try {
			service.bind(context, userId, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg);
		}
	}

	public void bindCallBack(int requestCode, int resultCode, Intent data) {
		service.bindCallBack(requestCode, resultCode, data);
	}

	public void queryBind(Context context, String userId, String accessToken, QueryBindHandler handler) {
		try {
			service.queryBind(context, userId, accessToken, handler);
		} catch (MissParameterException e) {
			handler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
		} catch (Exception e) {
			handler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
		}
	}
}
