package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudOperation;

/**
 * The facade's transfer API: a phone file into a cloud catalog, a cloud file to a phone path.
 */
public interface McloudTransApi {
	McloudOperation putFile(Object sender, McloudTransListener listener, String remotePath, String localPath,
			McloudTransNode.Oper oper);

	McloudOperation getFile(Object sender, McloudTransListener listener, String remotePath, String localPath,
			McloudTransNode.Oper oper);
}
