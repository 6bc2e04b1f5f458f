/*
 * Wraps a cloud McloudFileNode together with a boolean choose flag that starts false and changes
 * only through setChoose.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import com.chinamobile.mcloud.api.file.McloudFileNode;

public class MCloudPhotoInfo {
	
	private McloudFileNode fileNode;
	
	public McloudFileNode getFileNode() {
		return fileNode;
	}

	private boolean choose = false;

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public void setFileNode(McloudFileNode fileNode) {
		this.fileNode = fileNode;
	}

}
