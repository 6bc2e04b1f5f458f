package com.chinamobile.mcloud.api.setting.adapter;

import com.chinamobile.mcloud.api.setting.McloudConfNode;
import com.huawei.mcs.api.setting.McsConfNode;

/**
 * Copies the core's settings node into the facade's; null stays null.
 */
public class McloudConfAdapterData {
	public static McloudConfNode confNode(McsConfNode node) {
		if (node == null) {
			return null;
		}
		McloudConfNode cnode = new McloudConfNode();
		cnode.values = node.values;
		return cnode;
	}
}
