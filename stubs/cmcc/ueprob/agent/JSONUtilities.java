/* Stand-in for a missing part of the usage-probe SDK: the JSON keys of the probe's header and body. */
package cmcc.ueprob.agent;

class JSONUtilities {
	static final token_pair tkn_unknown = new token_pair("unknown", "unknown");
	static final token_pair tkn_header = new token_pair("header", null);
	static final token_pair tkn_body = new token_pair("body", null);
	static final token_pair tkn_userid = new token_pair("user_id", null);
	static final token_pair tkn_device_mac = new token_pair("mac", null);
	static final token_pair tkn_device_id = new token_pair("imei", null);
	static final token_pair tkn_device_imsi = new token_pair("imsi", null);
	static final token_pair tkn_device_model = new token_pair("device_model", null);
	static final token_pair tkn_device_manufacture = new token_pair("manufacturer", null);
	static final token_pair tkn_channel = new token_pair("channel", null);
	static final token_pair tkn_appkey = new token_pair("appkey", null);
	static final token_pair tkn_app_version = new token_pair("app_version", null);
	static final token_pair tkn_version_code = new token_pair("version_code", null);
	static final token_pair tkn_sdk_type = new token_pair("sdk_type", null);
	static final token_pair tkn_sdk_version = new token_pair("sdk_version", null);
	static final token_pair tkn_os = new token_pair("os", null);
	static final token_pair tkn_os_version = new token_pair("os_version", null);
	static final token_pair tkn_country = new token_pair("country", null);
	static final token_pair tkn_language = new token_pair("language", null);
	static final token_pair tkn_timezone = new token_pair("timezone", null);
	static final token_pair tkn_resolution = new token_pair("resolution", null);
	static final token_pair tkn_access = new token_pair("access", null);
	static final token_pair tkn_access_subtype = new token_pair("access_subtype", null);
	static final token_pair tkn_carrier = new token_pair("carrier", null);
	static final token_pair tkn_lat = new token_pair("lat", null);
	static final token_pair tkn_lng = new token_pair("lng", null);
	static final token_pair tkn_cpu = new token_pair("cpu", null);
	static final token_pair tkn_pages = new token_pair("pages", null);
	static final token_pair tkn_events = new token_pair("events", null);
}
