package com.zalritix.istouch.framework.parser;

import java.util.Map;

/**
 * Callbacks for one parse pass. Failures come through haveError.
 */
public interface ParseListener {
	/*
	 * @目的：文档开始时
	 */
	void startDocument();
	
	/*
	 * @目的：解析某一标记的开始标志时
	 * @参数：节点名称；attrs属性键值对；
	 */
	void startFlag(String name, Map<String, String> attrs);
	
	/*
	 * @目的：解析到某一标记的文本时
	 * @参数：文本内容；
	 */
	void text(String text);
	
	/*
	 * @目的：解析某一标记的结束标志时
	 * @参数：标记名称；
	 */
	void endFlag(String name);
	
	/*
	 * @目的：文档结束时
	 */
	void endDocument();
	
	/*
	 * @目的：出现错误
	 * @参数：枚举错误类型；
	 */
	void haveError(ParseError error);
}
