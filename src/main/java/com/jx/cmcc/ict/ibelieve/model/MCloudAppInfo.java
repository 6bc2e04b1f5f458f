/*
 * Wraps a single McloudFileNode from the mobile cloud API with a getter and setter; the node is
 * null until set.
 */
package com.jx.cmcc.ict.ibelieve.model;

import com.chinamobile.mcloud.api.file.McloudFileNode;

public class MCloudAppInfo {
	private McloudFileNode fileNode;

	public McloudFileNode getFileNode() {
		return fileNode;
	}

	public void setFileNode(McloudFileNode fileNode) {
		this.fileNode = fileNode;
	}

}
