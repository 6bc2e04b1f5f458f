package com.jx.cmcc.ict.ibelieve.db.manager;

/**
 * 数据库常量
 * @ClassName: DBContant
 */
public class DBContant {
	/** 数据库名称 */
	public final static String DB_NAME = "ibelieve_db";
}
