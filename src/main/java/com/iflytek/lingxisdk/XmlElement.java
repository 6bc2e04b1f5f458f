/*
 * In-memory element tree that XmlParser builds and XmlWriter serializes. Attributes are keyed by
 * name, so adding a name that already exists replaces its value but keeps its first position.
 * Children are grouped into one list per name, in the order each name first appeared. Children
 * added as a, b, a are therefore held, and later written, as a, a, b.
 */
package com.iflytek.lingxisdk;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * xml中的节点
 */

public class XmlElement
{
	/**节点名*/
	private String name;
	/**节点的值*/
	private String value;
	/**节点的属性*/
	private LinkedHashMap<String, XmlAttribute> attributes = new LinkedHashMap<String, XmlAttribute>();
	/**
	 * Each child list is a CopyOnWriteArrayList, so adding a child while that list is being
	 * iterated does not throw.
	 */
	private LinkedHashMap<String, List<XmlElement>> subElements = new LinkedHashMap<String, List<XmlElement>>();

	/**
	 * @param name xml节点的节点名
	 */
	public XmlElement(String name)
	{
		this.name = name;
	}

	/**
	 * 添加节点的属性
	 * @param name 属性名
	 * @param value 属性值
	 * @return 已经被添加的属性
	 */
	public XmlAttribute addAttribute(String name, String value)
	{
		XmlAttribute attribute = new XmlAttribute(name, value);
		attributes.put(name, attribute);
		return attribute;
	}

	/**获取节点名*/
	public String getName()
	{
		return name;
	}

	/**
	 * @param element 添加一个子节点
	 */
	public void addSubElement(XmlElement element)
	{
		// A null child is ignored.
		if (element == null)
			return;
		List<XmlElement> list = subElements.get(element.getName());

		if (list == null)
		{
			list = new CopyOnWriteArrayList<XmlElement>();
			list.add(element);
		}
		else
			list.add(element);

		// Putting an existing name again keeps the same list and its map position; only a new name
		// adds an entry.
		subElements.put(element.getName(), list);
	}

	/**
	 * 设置节点的值
	 * @param val 节点的值
	 */
	public void setValue(String val)
	{
		// An element holds a single text value, and each call overwrites the previous one.
		this.value = val;
	}

	/**
	 * 创建一个子节点
	 * @param name 子节点的节点名
	 * @return 新创建的子节点
	 */
	public XmlElement createSubElement(String name)
	{
		// Same grouping as addSubElement, but the new child is created here and returned so the
		// caller can fill it.
		XmlElement element = new XmlElement(name);
		List<XmlElement> list = subElements.get(name);

		if (list == null)
		{
			list = new CopyOnWriteArrayList<XmlElement>();
			list.add(element);
		}
		else
			list.add(element);

		subElements.put(name, list);
		return element;
	}

	/**获取节点的值*/
	public String getValue()
	{
		return value;
	}

	/**获取节点的属性*/
	public LinkedHashMap<String, XmlAttribute> getAttributes()
	{
		// This returns the live map, so changes made through it alter the element directly.
		return attributes;
	}

	/**
	 * 获取指定节点名子的节点列表
	 * */
	public List<XmlElement> getSubElementList(String key)
	{
		// Returns null for a name with no children.
		return  subElements.get(key);
	}

	/**获取节点的子节点*/
	public LinkedHashMap<String, List<XmlElement>> getSubElements()
	{
		return subElements;
	}

	/**
	 * 各成员变量的显示
	 * */
	@Override
	public String toString()
	{
		return "XmlElement [mName=" + name + ", mValue=" + value
				+ ", mAttribute=" + attributes + ", mSubElements="
				+ subElements + "]";
	}
}
