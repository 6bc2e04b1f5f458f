/*
 * Describes one photo album: an image id, an album name, two path strings and a list of PhotoInfo
 * entries. It implements Serializable, so it can be passed as a serialized object.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo implements Serializable{
	/**
	 * 相册信息类
	 */
	private int image_id;//图片id
	private String name_album;//相册名称
	private String path_absolute;//图片绝对路径
	private String path_file;//图片文件夹路径
	/**
	 * Stored and returned as the same reference, so changes made through getList show up in this
	 * object. Java serialization fails unless the list implementation and its elements are
	 * serializable.
	 */
	private List<PhotoInfo>list;
	/**
	 * A fixed serialVersionUID keeps the stream version stable, so a serialized form can still be
	 * read back after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	public int getImage_id() {
		return image_id;
	}
	public List<PhotoInfo> getList() {
		return list;
	}
	public String getName_album() {
		return name_album;
	}
	public String getPath_absolute() {
		return path_absolute;
	}
	public String getPath_file() {
		return path_file;
	}
	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}
	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
	public void setName_album(String name_album) {
		this.name_album = name_album;
	}
	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}
	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}
	
	
	

}
