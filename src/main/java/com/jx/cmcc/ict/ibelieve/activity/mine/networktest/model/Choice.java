/*
 * Plain data holder for one answer choice, tied to its question through questionId; unset fields
 * stay null.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

public class Choice {

	/** 选择ID */
	public String choiceId;
	
	/** 问题ID */
	public String questionId;	
	/** 选择名字 */
	public String choiceName;

}
