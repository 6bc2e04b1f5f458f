package com.jx.cmcc.ict.ibelieve.model.mine;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list of local photos in a bundle. The list reference is kept as given.
 */
public class PhotoSerializable implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}

}
