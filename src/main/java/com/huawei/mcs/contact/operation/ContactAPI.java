/*
 * Static factories for the contact backup operations. Each method only constructs the matching
 * operation with the caller's invoker and ContactCallback and returns it; none of them calls
 * exec(), so the caller must start the returned operation itself. McsException is declared on each
 * method for the caller to handle.
 */
package com.huawei.mcs.contact.operation;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.operation.McsBaseOperation;

public class ContactAPI {
	public static McsBaseOperation pbFileList(Object Oinvoker,
			ContactCallback callback, String localPath, int curPage,
			int pageSize, McsFileNode.Order order) throws McsException {

		return new PBFilesList(Oinvoker, callback, localPath, curPage,
                pageSize, order);
	}

	/**
	 * Builds a PBFileDownload; isDownAvatar makes it also fetch the zip entries that match the
	 * index file, not only the bak entries.
	 */
	public static McsBaseOperation pbFileDownload(Object Oinvoker,
			ContactCallback callback, String localPath, String indexFileName,
			McsTransNode.Oper oper, boolean isDownAvatar) throws McsException {

		return new PBFileDownload(Oinvoker, callback, localPath, indexFileName,
				oper, isDownAvatar);
	}

	public static McsBaseOperation pbFileUpload(Object Oinvoker,
			ContactCallback callback, String localPath, String indexFileName,
			McsTransNode.Oper oper) throws McsException {

		return new PBFileUpload(Oinvoker, callback, localPath, indexFileName,
				oper);
	}

	public static McsBaseOperation pbFileRestore(Object Oinvoker,
			ContactCallback callback, String localPath, String indexFileName,
			boolean isDownFlag, boolean isBackRest) throws McsException {

		return new PBFileRestore(Oinvoker, callback, localPath, indexFileName,
				isDownFlag, isBackRest);
	}

	public static McsBaseOperation pbFileValidate(Object invoker,
			ContactCallback callback, String localPath, String indexFileName,
			boolean isDownAvatar) throws McsException {

		return new PBFileValidate(invoker, callback, localPath, indexFileName,
				isDownAvatar);
	}

	/**
	 * catalogID, listID and isSync are passed through unchanged to PBFileDelete.
	 */
	public static McsBaseOperation pbFileDelete(Object invoker,
			ContactCallback callback, String catalogID, String[] listID,
			Boolean isSync) throws McsException {

		return new PBFileDelete(invoker, callback, catalogID, listID, isSync);
	}

	public static McsBaseOperation pbToFiles(Object invoker,
			ContactCallback callback, String localPath, boolean compress)
			throws McsException {
		return new PBToFiles(invoker, callback, localPath, compress);
	}
}
