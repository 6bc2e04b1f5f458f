/*
 * Builds the request that sends a VerfyCodeAuthInput: getRequestBody packs the public input and
 * throws IllegalInputParam when it is unset, setRequestHead adds headers, and getRequestUrl
 * supplies the path. Route filling here uses only the account field.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.verfyCodeAuth.VerfyCodeAuthInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class VerfyCodeAuth extends AuthRequest {

	private static final String TAG = "VerfyCodeAuth";

	public VerfyCodeAuth(Object context, McsResponse mcsResponse) {
		super(context, mcsResponse);
	}

	public VerfyCodeAuthInput input;

	@Override
	protected String getRequestBody() throws McsException {
		if (input == null) {
			throw new McsException(McsError.IllegalInputParam,
					"VerfyCodeAuth pack() input is null", 0);
		}
		return input.pack();

	}

	@Override
	protected void setRequestHead() throws McsException {
		if ((Boolean) McsConfig.getObject("Mcs_GZip_Response")) {
			mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
		}
		// Skipped when the flag is off or a caller has already set x-ExpRoute-Code. An account
		// "a1" gives "routeCode=a1,type=2", while an empty account adds nothing.
		if ((Boolean) McsConfig.getObject("autoFillRouteCode")
				&& StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
			String route = null;
			String type = null;
			if (!StringUtil.isNullOrEmpty(input.account)) {
				route = input.account;
				type = "2";
			}
			if (type != null) {
				StringBuffer builder = new StringBuffer();
				builder.append("routeCode=");
				builder.append(route);
				builder.append(",");
				builder.append("type=");
				builder.append(type);
				mRequestHeadMap.put("x-ExpRoute-Code", builder.toString());
			}
		}

	}

	@Override
	protected int onSuccess() {
		// Only logs; no response data is kept, and both callbacks return 0.
		Logger.d(TAG, "VerfyCodeAuth onSuccess.");
		return 0;
	}

	@Override
	protected int onError() {
		return 0;
	}

	@Override
	protected String getRequestUrl() throws McsException {
		// Returns a path only; no host is joined in this method.
		return "/tellin/verfycodeauth.do";
	}

}
