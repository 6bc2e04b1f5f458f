/*
 * Plain bean for one search history entry: a row id, the search text and how many times it was
 * searched. Its getters and setters store values without checks.
 */
package com.zalritix.istouch.client.screenmoving.data;

/**
 * @Description 搜索历史记录
 */
public class SearchRecordData {
	/**
	 * 主键ID
	 */
	private int _id;

	/**
	 * 搜索词
	 */
	private String recordText;

	/**
	 * 搜索次数
	 */
	private int searchCount;

	
	public String getRecordText() {
		return recordText;
	}

	public int getSearchCount() {
		return searchCount;
	}

	public int get_id() {
		return _id;
	}

	public void setRecordText(String recordText) {
		this.recordText = recordText;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	public void set_id(int _id) {
		this._id = _id;
	}


}
