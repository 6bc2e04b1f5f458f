/* Stand-in for the cloud-storage SDK core (not served): what the cloud facade asks of the core. */
package com.huawei.mcs.api;

import android.content.Context;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.msg.McsMsgListener;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;

public interface McsApi {
	void init(Context context);

	void set(String key, String value);

	boolean check(String target, String expression);

	McsOperation ssoLogin(Object label, McsAuthListener listener, String account, String token, String ssoKey,
			String userAgent, String clientType, String cpid, String version, String channel, String extInfo);

	McsOperation getDiskSize(Object label, McsFileListener listener);

	McsOperation listDir(Object label, McsFileListener listener, String path, int start, int end,
			McsFileNode.Order order, McsFileNode.SyncType syncType);

	McsOperation mkdir(Object label, McsFileListener listener, String[] paths);

	McsOperation delete(Object label, McsFileListener listener, String[] paths);

	McsOperation copy(Object label, McsFileListener listener, String[] paths, String destPath);

	McsOperation getFileInfo(Object label, McsFileListener listener, String[] paths, boolean withThumbnail);

	McsOperation backupMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds);

	McsOperation listMsg(Object label, McsMsgListener listener, int page, int pageSize, McsMsgNode.Order order,
			String[] boxIds);

	McsOperation deleteMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds,
			boolean deleteAll);

	McsOperation restoreMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds);

	McsOperation putFile(Object label, McsTransListener listener, String remotePath, String localPath,
			McsTransNode.Oper oper);

	McsOperation getFile(Object label, McsTransListener listener, String remotePath, String localPath,
			McsTransNode.Oper oper);
}
