package com.chinamobile.mcloud.api.base.adapter;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudResult;
import com.huawei.mcs.api.base.McsOperation;

/**
 * A facade operation over one core operation.
 */
public class McloudBaseOperation implements McloudOperation {
	private final McsOperation operation;

	public McloudBaseOperation(McsOperation operation) {
		this.operation = operation;
	}

	@Override
	public void exec() {
		operation.exec();
	}

	@Override
	public McloudResult result() {
		McloudResult result = new McloudResult();
		result.mcloudError = McloudBaseAdapterEnum.error(operation.result().mcsError);
		result.mcloudDesc = operation.result().mcsDesc;
		return result;
	}
}
