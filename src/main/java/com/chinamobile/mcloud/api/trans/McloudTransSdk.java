package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.trans.adapter.McloudTransAdapterOper;
import com.huawei.mcs.api.McsApi;

/**
 * McloudTransApi over the core SDK given at creation.
 */
public class McloudTransSdk implements McloudTransApi {
	private final McsApi mcsApi;

	private McloudTransSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudTransSdk getInstance(McsApi mcsApi) {
		return new McloudTransSdk(mcsApi);
	}

	@Override
	public McloudOperation putFile(Object sender, McloudTransListener listener, String remotePath, String localPath,
			McloudTransNode.Oper oper) {
		return McloudTransAdapterOper.putFile(mcsApi, sender, listener, remotePath, localPath, oper);
	}

	@Override
	public McloudOperation getFile(Object sender, McloudTransListener listener, String remotePath, String localPath,
			McloudTransNode.Oper oper) {
		return McloudTransAdapterOper.getFile(mcsApi, sender, listener, remotePath, localPath, oper);
	}
}
