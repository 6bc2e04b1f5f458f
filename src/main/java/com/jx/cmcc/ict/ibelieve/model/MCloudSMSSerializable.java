/*
 * Serializable holder that carries a list of McloudMsgNode items as one object.
 */
package com.jx.cmcc.ict.ibelieve.model;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;

import java.io.Serializable;
import java.util.List;

/**
 * 彩信查看大图序列化bean
 */
public class MCloudSMSSerializable implements Serializable{
	/**
	 * The fixed serialVersionUID keeps the stream identity stable while the fields stay the same;
	 * writing succeeds only if the list and its elements are serializable.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	private List<McloudMsgNode> list;

    public List<McloudMsgNode> getList() {
        return list;
    }

    public void setList(List<McloudMsgNode> list) {
        this.list = list;
    }
}
