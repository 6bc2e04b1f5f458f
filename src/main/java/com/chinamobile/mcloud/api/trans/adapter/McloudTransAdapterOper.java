package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.base.McsOperation;

/**
 * Makes the core's transfers and links their callbacks to the facade listener.
 */
public class McloudTransAdapterOper {

	private static McloudOperation link(McloudTransAdapterOperListener adapter, McloudTransListener listener,
			McsOperation operation) {
		McloudBaseOperation coperation = new McloudBaseOperation(operation);
		McloudBaseAdapterOper.register(adapter, listener, operation, coperation);
		return coperation;
	}

	public static McloudOperation putFile(McsApi mcsApi, Object sender, McloudTransListener listener,
			String remotePath, String localPath, McloudTransNode.Oper oper) {
		McloudTransAdapterOperListener adapter = new McloudTransAdapterOperListener();
		return link(adapter, listener,
				mcsApi.putFile(sender, adapter, remotePath, localPath, McloudTransAdapterEnum.transOper(oper)));
	}

	public static McloudOperation getFile(McsApi mcsApi, Object sender, McloudTransListener listener,
			String remotePath, String localPath, McloudTransNode.Oper oper) {
		McloudTransAdapterOperListener adapter = new McloudTransAdapterOperListener();
		return link(adapter, listener,
				mcsApi.getFile(sender, adapter, remotePath, localPath, McloudTransAdapterEnum.transOper(oper)));
	}
}
