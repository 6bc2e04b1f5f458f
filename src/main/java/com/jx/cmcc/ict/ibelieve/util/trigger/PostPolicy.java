/*
 * Integer codes for when logs are uploaded; the BATCH_ values in the 10s go into
 * flag_batch_policy, and the 20s values go into flag_upload_policy.
 */
package com.jx.cmcc.ict.ibelieve.util.trigger;

public class PostPolicy {
	/**
	 * 每天只上传一次
	 */
	public static final int ONLY_DAILY = 21;
	
	/**
	 * 联网状态下，发生日志即上传
	 */
	public static final int ONLY_FLUSH = 20;
	
	/**
	 * 无论何种联网状态，均实时上传
	 */
	public static final int ANYTIME = 29;
	
	/**
	 * 仅在WiFi联网时上传
	 *
	 */
	public static final int ONLY_WIFI = 22;
	
	/**
	 * 收集日志至queue，程序启动时上传
	 */
	public static final int BATCH_AT_LAUNCH = 11;
	
	/**
	 * 收集日志至queue，程序结束（onTerminate）时上传
	 */
	public static final int BATCH_AT_TERMINATE = 12;
	
	/**
	 * 只收集日志不批量上传，实时上传
	 */
	public static final int BATCH_ON_REALTIME = 10;
	

}
