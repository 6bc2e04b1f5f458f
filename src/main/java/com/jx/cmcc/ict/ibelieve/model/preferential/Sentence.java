/*
 * A plain holder for one announcement line: its position and the text drawn for it.
 */
package com.jx.cmcc.ict.ibelieve.model.preferential;

/**
 * 公告的模型
 */
public class Sentence {

	public int index;

	public String name;
}
