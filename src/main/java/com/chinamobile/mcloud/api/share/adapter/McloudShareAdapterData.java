package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.huawei.mcs.api.share.McsShareNode;

/**
 * Copies the core's share nodes into the facade's; null stays null.
 */
public class McloudShareAdapterData {
	public static McloudShareNode[] shareNodes(McsShareNode[] nodes) {
		if (nodes == null) {
			return null;
		}
		McloudShareNode[] cnodes = new McloudShareNode[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				cnodes[i] = new McloudShareNode();
				cnodes[i].id = nodes[i].id;
				cnodes[i].name = nodes[i].name;
				cnodes[i].path = nodes[i].path;
				cnodes[i].sharer = nodes[i].sharer;
				cnodes[i].type = McloudShareAdapterEnum.shareType(nodes[i].type);
			}
		}
		return cnodes;
	}
}
