/*
 * String bean for one share entry: a name, a description, a date, an app name, a source, and three
 * image URLs for the app, the source and the item, each with a plain getter and setter.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 分享
 */
public class ShareListModel {
	/**
	 * The URL fields are stored exactly as given, with no validation or resolution, so loading
	 * code must handle null or malformed values.
	 */
	private String appimgurl;
	private String appname;
	/**
	 * The date is kept as text in whatever format the source supplied; it is never parsed here.
	 */
	private String date;
	private String describe;
	private String from;
	private String fromimgurl;
	private String imgurl;
	private String name;

	public String getAppimgurl() {
		return appimgurl;
	}

	public String getAppname() {
		return appname;
	}

	public String getDate() {
		return date;
	}

	public String getDescribe() {
		return describe;
	}

	public String getFrom() {
		return from;
	}

	public String getFromimgurl() {
		return fromimgurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public void setAppimgurl(String appimgurl) {
		this.appimgurl = appimgurl;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFromimgurl(String fromimgurl) {
		this.fromimgurl = fromimgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
