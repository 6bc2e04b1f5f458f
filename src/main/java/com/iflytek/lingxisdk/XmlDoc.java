/*
 * Holds a document's root XmlElement. createRoot replaces any earlier root, and getRoot returns
 * null until createRoot has been called.
 */
package com.iflytek.lingxisdk;

/**
 * xml的文档类
 */
public class XmlDoc
{
	/**xml根节点*/
	private XmlElement root;

	/**获取根节点*/
	public XmlElement getRoot()
	{
		return root;
	}

	/**创建使用根节点*/
	public XmlElement createRoot(String name)
	{
		root = new XmlElement(name);
		return root;
	}
	

	@Override
	public String toString()
	{
		return "XmlDoc [mRoot=" + root + "]";
	}
}
