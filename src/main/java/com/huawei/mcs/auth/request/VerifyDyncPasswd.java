/*
 * Builds the request that sends a VerifyDyncPwdInput: getRequestBody packs the public input,
 * setRequestHead adds gzip and route headers under McsConfig flags, and getRequestUrl names the
 * path. Both the body and header methods read input, so it must be assigned before the request
 * runs.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.verifydyncpwd.VerifyDyncPwdInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class VerifyDyncPasswd extends AuthRequest {

	private static final String TAG = "VerifyDyncPasswd";

	public VerifyDyncPasswd(Object context, McsResponse mcsResponse) {
		super(context, mcsResponse);
	}

	public VerifyDyncPwdInput input;

	@Override
	protected String getRequestBody() throws McsException {
		if (input == null) {
			throw new McsException(McsError.IllegalInputParam,
					"VerifyDyncPasswd pack() input is null.", 0);
		}
		return input.pack();

	}

	@Override
	protected void setRequestHead() throws McsException {
		if ((Boolean) McsConfig.getObject("Mcs_GZip_Response")) {
			mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
		}
		if ((Boolean) McsConfig.getObject("autoFillRouteCode")
				&& StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
			String route = null;
			String type = null;
			// account takes priority over msisdn, which is used only when account is empty. An "@"
			// in msisdn selects type "11" and its absence selects "10", so msisdn "x@y" gives
			// "routeCode=x@y,type=11".
			if (!StringUtil.isNullOrEmpty(input.account)) {
				route = input.account;
				type = "2";
			} else if (!StringUtil.isNullOrEmpty(input.msisdn)) {
				route = input.msisdn;
				if (input.msisdn.contains("@")) {
					type = "11";
				} else {
					type = "10";
				}
			}
			// With both fields empty, no route header is written.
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
		// Only logs on success; nothing from the response is stored.
		Logger.d(TAG, "VerifyDyncPasswd onSuccess.");
		return 0;
	}

	@Override
	protected int onError() {
		return 0;
	}

	@Override
	protected String getRequestUrl() throws McsException {
		return "/tellin/verifyDyncPasswd.do";
	}

}
