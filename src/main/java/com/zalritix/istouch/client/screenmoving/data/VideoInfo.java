package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

/**
 * One playable video: id, shown name and address.
 */
public class VideoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String displayName;
	private String path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
