/*
 * Sends a VerfyCodeInput and keeps the raw response bytes. getRequestBody packs the input,
 * setRequestHead derives a route header from the account, and onSuccess copies the inherited
 * byteData into output. Callers read output after success; until then it stays null. Unlike the
 * other requests here, this one rejects an empty account when route filling is active.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.AuthUtil;
import com.huawei.mcs.auth.data.verfyCode.VerfyCodeInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.StringUtil;

public class VerfyCode extends AuthRequest {

	private static final String TAG = "VerfyCode";

	public VerfyCode(Object context, McsResponse mcsResponse) {
		super(context, mcsResponse);
	}

	public VerfyCodeInput input;

	public byte[] output;

	@Override
	protected String getRequestBody() throws McsException {
		if (input == null) {
			throw new McsException(McsError.IllegalInputParam,
					"VerfyCode pack() input is null.", 0);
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
			// Fails with IllegalInputParam only when autoFillRouteCode is on and no route header
			// exists yet; in any other case an empty account is not checked here.
			if (StringUtil.isNullOrEmpty(input.account)) {
				throw new McsException(McsError.IllegalInputParam,
						"VerfyCode setRequestHead() account is null or empty.", 0);
			}
			String route = input.account;
			String type = null;
			// AuthUtil.getMsisdnType results 1, 2 and 3 map to types "10", "11" and "5". Any other
			// result leaves type null, so no header is written.
			switch (AuthUtil.getMsisdnType(input.account)) {
			case 1:
				type = "10";
				break;
			case 2:
				type = "11";
				break;
			case 3:
				type = "5";
				break;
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
		// Exposes the inherited response bytes through the public output field for the caller.
		output = byteData;
		return 0;
	}

	@Override
	protected int onError() {
		return 0;
	}

	@Override
	protected String getRequestUrl() throws McsException {
		return "/tellin/verfycode.do";
	}

}
