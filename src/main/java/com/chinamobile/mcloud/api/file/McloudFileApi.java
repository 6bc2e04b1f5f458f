package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudOperation;

/**
 * The facade's file API; each call gives an operation that exec() starts.
 */
public interface McloudFileApi {
	/** Success: paramLong {total space, available space}, in MB. */
	McloudOperation getDiskSize(Object sender, McloudFileListener listener);

	/** The nodes of a catalog ("" the root), items start..end (1-based). */
	McloudOperation listDir(Object sender, McloudFileListener listener, String path, int start, int end,
			McloudFileNode.Order order, McloudFileNode.SyncType syncType);

	McloudOperation mkdir(Object sender, McloudFileListener listener, String[] paths);

	/** Success: paramInt {deleted, asked}. */
	McloudOperation delete(Object sender, McloudFileListener listener, String[] paths);

	McloudOperation copy(Object sender, McloudFileListener listener, String[] paths, String destPath);

	McloudOperation getFileInfo(Object sender, McloudFileListener listener, String[] paths, boolean withThumbnail);
}
