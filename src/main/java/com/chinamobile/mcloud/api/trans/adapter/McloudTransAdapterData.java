package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.trans.McsTransNode;

/**
 * Copies the core's transfer nodes into the facade's; null stays null.
 */
public class McloudTransAdapterData {
	public static McloudTransNode[] transNodes(McsTransNode[] nodes) {
		if (nodes == null) {
			return null;
		}
		McloudTransNode[] cnodes = new McloudTransNode[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			McsTransNode n = nodes[i];
			if (n != null) {
				McloudTransNode c = new McloudTransNode();
				c.id = n.id;
				c.type = McloudTransAdapterEnum.transType(n.type);
				c.oper = McloudTransAdapterEnum.transOper(n.oper);
				c.status = McloudBaseAdapterEnum.status(n.status);
				c.localPath = n.localPath;
				c.remotePath = n.remotePath;
				c.size = n.size;
				c.completeSize = n.completeSize;
				cnodes[i] = c;
			}
		}
		return cnodes;
	}
}
