/*
 * Builds the request that sends a PcModifyPWDInput: getRequestBody packs the public input,
 * setRequestHead adds gzip and route headers under McsConfig flags, and getRequestUrl gives the
 * endpoint path. The input must be assigned before the request is built, because both methods read
 * its fields.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.pcmodifypwd.PcModifyPWDInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class PcModifyPWD extends AuthRequest {

	private static final String TAG = "PcModifyPWD";

	public PcModifyPWD(Object context, McsResponse mcsResponse) {
		super(context, mcsResponse);
	}

	public PcModifyPWDInput input;

	@Override
	protected String getRequestBody() throws McsException {
		if (input == null) {
			throw new McsException(McsError.IllegalInputParam,
					"PcModifyPWD pack() getModifyPWDInput is null.", 0);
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
			// The route always comes from input.user, and only usertype picks the type. "0" maps
			// to "2", while "10" and "11" pass through, so user "a" with usertype "0" gives
			// "routeCode=a,type=2".
			String route = input.user;
			String type = null;
			if ("0".equals(input.usertype)) {
				type = "2";
			} else if ("10".equals(input.usertype)) {
				type = "10";
			} else if ("11".equals(input.usertype)) {
				type = "11";
			}
			// Any other usertype, null included, leaves the header unset.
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
		Logger.d(TAG, "PcModifyPWD onSuccess.");
		return 0;
	}

	@Override
	protected int onError() {
		return 0;
	}

	@Override
	protected String getRequestUrl() throws McsException {
		return "/tellin/pcmodifyPWD.do";
	}

}
