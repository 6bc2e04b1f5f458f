package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;

/**
 * A partner channel or VIP programme: ids, name, detail, poster, state and playbill address.
 * Two entries are equal when they carry the same name.
 */
public class MiGuChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String channelid;
	private String contentid;
	private String name;
	private String detail;
	private String imageUrl;
	private String state;
	private String programUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProgramUrl() {
		return programUrl;
	}

	public void setProgramUrl(String programUrl) {
		this.programUrl = programUrl;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MiGuChannel && name != null && name.equals(((MiGuChannel) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
