package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;

/**
 * Copies message nodes between the core and the facade; null stays null.
 */
public class McloudMsgAdapterData {
	public static McloudMsgNode[] msgNodes(McsMsgNode[] nodes) {
		if (nodes == null) {
			return null;
		}
		McloudMsgNode[] cnodes = new McloudMsgNode[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			cnodes[i] = nodes[i] == null ? null : new McloudMsgNode(nodes[i]);
		}
		return cnodes;
	}

	public static McsMsgNode[] mcsMsgNodes(McloudMsgNode[] cnodes) {
		if (cnodes == null) {
			return null;
		}
		McsMsgNode[] nodes = new McsMsgNode[cnodes.length];
		for (int i = 0; i < cnodes.length; i++) {
			McloudMsgNode c = cnodes[i];
			if (c != null) {
				McsMsgNode n = new McsMsgNode();
				n.id = c.id;
				n.msgType = McloudMsgAdapterEnum.msgType(c.msgType);
				n.boxType = McloudMsgAdapterEnum.msgBoxType(c.boxType);
				n.time = c.time;
				n.sender = c.sender;
				n.receiver = c.receiver;
				n.content = c.content;
				n.isSend = c.isSend;
				n.isRead = c.isRead;
				n.locked = c.locked;
				n.result = McloudMsgAdapterEnum.msgResult(c.result);
				nodes[i] = n;
			}
		}
		return nodes;
	}
}
