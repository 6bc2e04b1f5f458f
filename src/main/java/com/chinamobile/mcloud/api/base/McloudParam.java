package com.chinamobile.mcloud.api.base;

import com.huawei.mcs.api.base.McsParam;

/**
 * The values an event carries, copied from the core's McsParam (an error event gives the error
 * name in paramString[0]).
 */
public class McloudParam {
	public int[] paramInt;
	public long[] paramLong;
	public String[] paramString;

	public McloudParam(McsParam param) {
		if (param != null) {
			paramInt = param.paramInt;
			paramLong = param.paramLong;
			paramString = param.paramString;
		}
	}
}
