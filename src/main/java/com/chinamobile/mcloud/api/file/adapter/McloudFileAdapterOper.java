package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.base.McsOperation;

/**
 * Makes the core's file operations and links their callbacks to the facade listener.
 */
public class McloudFileAdapterOper {

	private static McloudOperation link(McloudFileAdapterOperListener adapter, McloudFileListener listener,
			McsOperation operation) {
		McloudBaseOperation coperation = new McloudBaseOperation(operation);
		McloudBaseAdapterOper.register(adapter, listener, operation, coperation);
		return coperation;
	}

	public static McloudOperation getDiskSize(McsApi mcsApi, Object sender, McloudFileListener listener) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.getDiskSize(sender, adapter));
	}

	public static McloudOperation listDir(McsApi mcsApi, Object sender, McloudFileListener listener, String path,
			int start, int end, McloudFileNode.Order order, McloudFileNode.SyncType syncType) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.listDir(sender, adapter, path, start, end,
				McloudFileAdapterEnum.fileOrder(order), McloudFileAdapterEnum.fileSyncType(syncType)));
	}

	public static McloudOperation mkdir(McsApi mcsApi, Object sender, McloudFileListener listener, String[] paths) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.mkdir(sender, adapter, paths));
	}

	public static McloudOperation delete(McsApi mcsApi, Object sender, McloudFileListener listener, String[] paths) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.delete(sender, adapter, paths));
	}

	public static McloudOperation copy(McsApi mcsApi, Object sender, McloudFileListener listener, String[] paths,
			String destPath) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.copy(sender, adapter, paths, destPath));
	}

	public static McloudOperation getFileInfo(McsApi mcsApi, Object sender, McloudFileListener listener,
			String[] paths, boolean withThumbnail) {
		McloudFileAdapterOperListener adapter = new McloudFileAdapterOperListener();
		return link(adapter, listener, mcsApi.getFileInfo(sender, adapter, paths, withThumbnail));
	}
}
