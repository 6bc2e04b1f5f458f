/*
 * Serializable wrapper around a list of MCloudPhotoInfo.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import java.io.Serializable;
import java.util.List;

public class MCloudPhotoSerializable implements Serializable {

	/**
	 * An explicit serialVersionUID of 1 keeps the stream identity fixed while this class's fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private List<MCloudPhotoInfo> list;

	public List<MCloudPhotoInfo> getList() {
		return list;
	}

	public void setList(List<MCloudPhotoInfo> list) {
		this.list = list;
	}

}
