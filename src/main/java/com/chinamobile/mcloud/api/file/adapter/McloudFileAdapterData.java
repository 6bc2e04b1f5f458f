package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.file.McsFileNode;

/**
 * Copies the core's file nodes into the facade's; null stays null.
 */
public class McloudFileAdapterData {
	public static McloudFileNode fileNode(McsFileNode node) {
		if (node == null) {
			return null;
		}
		McloudFileNode cnode = new McloudFileNode();
		cnode.id = node.id;
		cnode.parentID = node.parentID;
		cnode.name = node.name;
		cnode.isFile = node.isFile;
		cnode.size = node.size;
		cnode.type = McloudFileAdapterEnum.fileType(node.type);
		cnode.shareType = McloudFileAdapterEnum.fileShareType(node.shareType);
		cnode.createTime = node.createTime;
		cnode.updateTime = node.updateTime;
		cnode.digest = node.digest;
		cnode.version = node.version;
		cnode.thumbnailURL = node.thumbnailURL;
		cnode.bigThumbURL = node.bigThumbURL;
		cnode.localPath = node.localPath;
		return cnode;
	}

	public static McloudFileNode[] fileNodes(McsFileNode[] nodes) {
		if (nodes == null) {
			return null;
		}
		McloudFileNode[] cnodes = new McloudFileNode[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			cnodes[i] = fileNode(nodes[i]);
		}
		return cnodes;
	}
}
