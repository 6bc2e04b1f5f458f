/*
 * Holds an item's name, image, type, address and sort value as strings.
 */
package com.jx.cmcc.ict.ibelieve.model.preferential;

public class PreferentialModel {
	//名称
	public String name;
	//图片
	public String Img;
	public String type;
	public String address;
	public String sort;
}
