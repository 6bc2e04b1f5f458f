/*
 * Wraps a single McloudFileNode behind a getter and a setter. The node is null until setFileNode
 * is called.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import com.chinamobile.mcloud.api.file.McloudFileNode;

public class MCloudAppInfo {

    private McloudFileNode fileNode;

    public McloudFileNode getFileNode() {
        return fileNode;
    }

    public void setFileNode(McloudFileNode fileNode){
        this.fileNode = fileNode;
    }

}
