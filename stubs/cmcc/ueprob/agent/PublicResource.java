/* Stand-in for a missing part of the usage-probe SDK: the probe's settings, set by UEProbAgent.InitialConfig. */
package cmcc.ueprob.agent;

class PublicResource {
	static int LOG_LEVEL = Utilities.LOG_LEVEL_RELEASE;
	static String service_api = null;
	static int upload_policy = 29;
	static int batch_policy = 11;
	static boolean flag_imei_md5 = true;
	static boolean flag_imsi_md5 = true;
	static boolean flag_user_location_open = false;
	static String wifi_mac_addr = null;
}
