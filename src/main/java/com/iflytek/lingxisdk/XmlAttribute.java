package com.iflytek.lingxisdk;

/**
 * xml中的属性。
 */
public class XmlAttribute
{
	/**属性值*/
	private String value;
	/**属性名*/
	private String name;
	
	/**
	 * @param name xml节点的属性名
	 * @param value xml节点的属性值
	 */
	public XmlAttribute(String name, String value)
	{
		this.setName(name);
		this.setValue(value);
	}
	
	/**获取xml节点的属性值*/
	public String getValue()
	{
		return value;
	}
	/**设置xml节点的属性值*/
	public void setValue(String value)
	{
		this.value = value;
	}
	/**获取xml节点的属性名*/
	public String getName()
	{
		return name;
	}
	/**设置xml节点的属性名*/
	public void setName(String name)
	{
		this.name = name;
	}	
}
