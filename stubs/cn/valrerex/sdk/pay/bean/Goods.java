/*
 * Stand-in for the video billing SDK: the goods a subscription buys.
 */
package cn.valrerex.sdk.pay.bean;

public class Goods {

	private String id;
	private String name;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
