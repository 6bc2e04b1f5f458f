/*
 * Builds the logout request: getRequestBody packs the assigned LogoutInput, setRequestHead adds
 * optional headers, and getRequestUrl gives the endpoint path. The public input field must be set
 * before these methods run, since both the body and header code read it. Two McsConfig flags
 * control the headers, and a route header already in mRequestHeadMap is left untouched.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.logout.LogoutInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class Logout extends AuthRequest {

	private static final String TAG = "Logout";

	public Logout(Object context, McsResponse mcsResponse) {
		super(context, mcsResponse);
	}

	public LogoutInput input;

	@Override
	protected String getRequestBody() throws McsException {
		// A missing input is reported as an McsException with IllegalInputParam instead of
		// producing an empty body.
		if (input == null) {
			throw new McsException(McsError.IllegalInputParam,
					"Logout pack() getLogoutInput is null.", 0);
		}
		return input.pack();

	}

	@Override
	public void setRequestHead() throws McsException {
		if ((Boolean) McsConfig.getObject("Mcs_GZip_Response")) {
			mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
		}
		// Fills x-ExpRoute-Code only when none is set yet, and userid wins over msisdn: userid
		// "u1" gives "routeCode=u1,type=3". With both fields empty, no header is added.
		if ((Boolean) McsConfig.getObject("autoFillRouteCode")
				&& StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
			String route = null;
			String type = null;
			if (!StringUtil.isNullOrEmpty(input.userid)) {
				route = input.userid;
				type = "3";
			} else if (!StringUtil.isNullOrEmpty(input.msisdn)) {
				route = input.msisdn;
				if (input.msisdn.contains("@")) {
					type = "11";
				} else {
					type = "10";
				}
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
		Logger.d(TAG, "Logout onSuccess.");
		return 0;
	}

	@Override
	protected int onError() {
		return 0;
	}

	@Override
	public String getRequestUrl() throws McsException {
		return "/tellin/logout.do";
	}

}
