/*
 * Holds the log agent's mutable static settings; InitialConfig in WXUELogAgent overwrites several
 * of them from JSON, and these defaults apply until it does.
 */
package com.jx.cmcc.ict.ibelieve.util.trigger;

/**
* 全局变量
* 
*/
public class CommonResource
{
  public static int LOG_LEVEL = 101;
  public static final String LOG_TAG = "WXLog-Agent";
  public static final String AGENT_NAME = "WXLog-Agent";
  public static final String SYSTEM_NAME = "Android";
  public static String post_log_api = "http://203.0.113.10/my.gifs";
  /**
   * InitialConfig raises any value below 3000 to 3000.
   */
  public static long new_session_timer = 60000L;
  public static String wifi_proxy_addr = null;
  public static int wifi_proxy_port = 0;
  public static String wifi_mac_addr = null;
  
  /**
   * Both policy fields take codes from PostPolicy.
   */
  public static int flag_batch_policy = PostPolicy.BATCH_AT_LAUNCH;
  public static int flag_upload_policy = PostPolicy.ANYTIME;
  
  public static boolean flag_activity_duration_track = true;
  public static boolean flag_imei_md5 = false;
  public static boolean flag_imsi_md5 = false;
  public static boolean flag_user_location_open=false;
}
