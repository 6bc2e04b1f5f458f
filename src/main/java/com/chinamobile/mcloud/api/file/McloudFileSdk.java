package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterOper;
import com.huawei.mcs.api.McsApi;

/**
 * McloudFileApi over the core SDK given at creation.
 */
public class McloudFileSdk implements McloudFileApi {
	private final McsApi mcsApi;

	private McloudFileSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudFileSdk getInstance(McsApi mcsApi) {
		return new McloudFileSdk(mcsApi);
	}

	@Override
	public McloudOperation getDiskSize(Object sender, McloudFileListener listener) {
		return McloudFileAdapterOper.getDiskSize(mcsApi, sender, listener);
	}

	@Override
	public McloudOperation listDir(Object sender, McloudFileListener listener, String path, int start, int end,
			McloudFileNode.Order order, McloudFileNode.SyncType syncType) {
		return McloudFileAdapterOper.listDir(mcsApi, sender, listener, path, start, end, order, syncType);
	}

	@Override
	public McloudOperation mkdir(Object sender, McloudFileListener listener, String[] paths) {
		return McloudFileAdapterOper.mkdir(mcsApi, sender, listener, paths);
	}

	@Override
	public McloudOperation delete(Object sender, McloudFileListener listener, String[] paths) {
		return McloudFileAdapterOper.delete(mcsApi, sender, listener, paths);
	}

	@Override
	public McloudOperation copy(Object sender, McloudFileListener listener, String[] paths, String destPath) {
		return McloudFileAdapterOper.copy(mcsApi, sender, listener, paths, destPath);
	}

	@Override
	public McloudOperation getFileInfo(Object sender, McloudFileListener listener, String[] paths,
			boolean withThumbnail) {
		return McloudFileAdapterOper.getFileInfo(mcsApi, sender, listener, paths, withThumbnail);
	}
}
