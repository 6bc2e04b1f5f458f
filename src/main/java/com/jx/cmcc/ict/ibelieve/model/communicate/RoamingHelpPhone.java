package com.jx.cmcc.ict.ibelieve.model.communicate;

/**
 * 应急救助号码实体
 */
public class RoamingHelpPhone {
	/** 应急类型 */
	public String phoneName;
	/** 号码 */
	public String phone;
}
