/*
 * Holds a shared string constant for click events.
 */
package com.jx.cmcc.ict.ibelieve.util.trigger;

/**
 * 各种字符串通用定义
 */
public class CommonString {
	public static final String clickEvent = "ClickEvent";
}
