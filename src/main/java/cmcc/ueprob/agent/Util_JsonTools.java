/*
 * Builds the device and app header JSON that is cached with collected data, and reloads a cached
 * body JSON from a Base64-encoded private file. CreateHeaderJson gathers identifiers from
 * TelephonyManager and Wi-Fi, plus manifest meta-data, package info, locale, display, network and
 * CPU details. It writes each value under a key taken from a JSONUtilities token, then stores the
 * finished object through Util_SPTools.WriteHeaderFileSP before returning it.
 * CreateBodyJsonFormFileCache reads the file named by Util_FileCache, decodes and parses it, and
 * on a parse failure deletes both the cached header and the cache file. Both methods report
 * failure by returning null rather than throwing.
 */
package cmcc.ueprob.agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Util_JsonTools {
	/**
	 * Returns null in these cases: no TelephonyManager, all of IMEI, IMSI and MAC unavailable, no
	 * appkey in the manifest, or a JSONException or SecurityException. Any other missing value is
	 * written as the unknown token or a fallback, and the build carries on.
	 */
	public static JSONObject CreateHeaderJson(Context ctx) {
		JSONObject jobj = null;
		JSONObject jobjRet = null;
		
		String tempString = null;
		String strIMEI = null, strIMSI = null, strMAC = null;
		// These flags record which identifiers were really read; the unknown-token fallbacks leave
		// their flag false, so the check below rejects a header built only from placeholders.
		boolean flag_get_mac = false;
		boolean flag_get_imei = false, flag_get_imsi = false;

		try {
			jobjRet = new JSONObject();

			/* get telephony manager */
			TelephonyManager tm= (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				Utilities.Log_Error("No IMEI & IMSI");
				return null;
			}
			
			/* get device imsi/imei through telephone_mgr need read phone_state permission */
			try {
				/* check access-permitted: android.permission.READ_PHONE_STATE */
				if (Utilities.CheckPermision(ctx, "android.permission.READ_PHONE_STATE") == false) {
					// Without READ_PHONE_STATE both IDs stay null, and org.json's put with a null
					// value leaves those keys out of the header.
					strIMEI = strIMSI = null;
					flag_get_imei = flag_get_imsi = false;
				} else {
					/* get imei */
					tempString = tm.getDeviceId();
					if (tempString == null) {
						strIMEI = JSONUtilities.tkn_unknown.getToken();
						flag_get_imei = false;
					} else {
						strIMEI = tempString;
						flag_get_imei = true;
						// When the PublicResource md5 flag is set, the raw ID is replaced by its
						// 32-character lowercase hex MD5 digest, and the flag still records that a
						// real value was read.
						if (PublicResource.flag_imei_md5 == true) {
							strIMEI = Utilities.GetMD5Hash(tempString);
						}
					}
					/* get imsi */
					tempString = tm.getSubscriberId();
					if (tempString == null) {
						strIMSI = JSONUtilities.tkn_unknown.getToken();
						flag_get_imsi = false;
					} else {
						strIMSI = tempString;
						flag_get_imsi = true;
						if (PublicResource.flag_imsi_md5 == true) {
							strIMSI = Utilities.GetMD5Hash(tempString);
						}
					}
				}
			} catch (Exception e) {
				// A failure here keeps whatever ID values were already assigned and falls through
				// to the MAC lookup; the header is abandoned only if the MAC is missing too.
				Utilities.Log_Exception("Exception: No IMEI & IMSI", e);
			}
			
			/* get mac address */
			try {
				strMAC = Utilities.GetWifiMACAddress(ctx);
				if (strMAC == null) {
					strMAC = JSONUtilities.tkn_unknown.getToken();
					Utilities.Log_Error("Failed to GET mac");
					// PublicResource.wifi_mac_addr is shared state: it is set to the MAC on
					// success and cleared on both failure paths here, so it reflects this latest
					// lookup.
					PublicResource.wifi_mac_addr = null;
				} else {
					PublicResource.wifi_mac_addr = strMAC; 
					flag_get_mac = true;
				}
			} catch(Exception ex) {
				Utilities.Log_Exception("Exception: No MAC", ex);
				PublicResource.wifi_mac_addr = null;
			}
			
			// Example: no phone-state permission and no Wi-Fi MAC leave all three flags false, and
			// null is returned. Any one real identifier is enough to continue.
			if ((flag_get_mac == false) && (flag_get_imsi == false) && (flag_get_imei == false)) {
				Utilities.Log_Error("No IMEI, NO MAC, NO IMSI");
				return null;
			}

			jobjRet.put(JSONUtilities.tkn_device_mac.getKey(), strMAC);
			jobjRet.put(JSONUtilities.tkn_device_id.getKey(), strIMEI);
			jobjRet.put(JSONUtilities.tkn_device_imsi.getKey(), strIMSI);
			jobjRet.put(JSONUtilities.tkn_device_model.getKey(), android.os.Build.MODEL);
			jobjRet.put(JSONUtilities.tkn_device_manufacture.getKey(), android.os.Build.MANUFACTURER);
			
			/* get deliver channel*/
			tempString = Utilities.GetDeliverChannel(ctx);
			jobjRet.put(JSONUtilities.tkn_channel.getKey(), tempString);
			
			/* get appkey */
			tempString = Utilities.GetAppKey(ctx);
			if (tempString == null) {
				Utilities.Log_Error("No appkey");
				return null;
			}
			jobjRet.put(JSONUtilities.tkn_appkey.getKey(), tempString);
			
			/* get userid */
			tempString = Util_SPTools.GetUserID(ctx).getString(JSONUtilities.tkn_userid.getKey(), "unknown");
			jobjRet.put(JSONUtilities.tkn_userid.getKey(), tempString);
			
			/* get app-version, app version-code */
			try {
				PackageManager packageManager = ctx.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
				String versionName = packageInfo.versionName;
				int versionCode = packageInfo.versionCode;
				jobjRet.put(JSONUtilities.tkn_app_version.getKey(), versionName);
				jobjRet.put(JSONUtilities.tkn_version_code.getKey(), versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				jobjRet.put(JSONUtilities.tkn_app_version.getKey(), JSONUtilities.tkn_unknown.getToken());
				jobjRet.put(JSONUtilities.tkn_version_code.getKey(), JSONUtilities.tkn_unknown.getToken());
			}
			
			/* get sdk-type, sdk-version, os, os-version */
			jobjRet.put(JSONUtilities.tkn_sdk_type.getKey(), "Android");
			jobjRet.put(JSONUtilities.tkn_sdk_version.getKey(), android.os.Build.VERSION.SDK_INT);
			jobjRet.put(JSONUtilities.tkn_os.getKey(), "Android");
			jobjRet.put(JSONUtilities.tkn_os_version.getKey(), android.os.Build.VERSION.RELEASE);
			
	        /* get country, language, timezone */
	        Configuration eConfig = new Configuration();
	        // getConfiguration fills the freshly created Configuration in place; if it yields no
	        // locale, the fixed value 8 is written as the timezone.
	        Settings.System.getConfiguration(ctx.getContentResolver(), eConfig);
	        if(eConfig == null || eConfig.locale == null) {
	        	jobjRet.put(JSONUtilities.tkn_country.getKey(), JSONUtilities.tkn_unknown.getToken());
				jobjRet.put(JSONUtilities.tkn_language.getKey(), JSONUtilities.tkn_unknown.getToken());
				jobjRet.put(JSONUtilities.tkn_timezone.getKey(), 8);
	        } else {
	        	jobjRet.put(JSONUtilities.tkn_country.getKey(), eConfig.locale.getCountry());
	        	jobjRet.put(JSONUtilities.tkn_language.getKey(), eConfig.locale.toString());
	        
				// Calendar.getInstance with a locale still uses the device's default time zone;
				// the locale only shapes the calendar.
				Calendar cal = Calendar.getInstance(eConfig.locale);
				if (null != cal) {
				TimeZone tz = cal.getTimeZone();
					if (null != tz) {
						// The raw offset is in milliseconds and excludes daylight saving; integer
						// division truncates it to whole hours, so +19800000 ms (+5:30) gives 5.
						jobjRet.put(JSONUtilities.tkn_timezone.getKey(), tz.getRawOffset() / (60 * 60 * 1000));
					} else {
						jobjRet.put(JSONUtilities.tkn_timezone.getKey(), 8);
					}
				} else {
					jobjRet.put(JSONUtilities.tkn_timezone.getKey(), 8);
				}
	        }
			
			/* get resolution */
			try {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				display.getMetrics(displayMetrics);
				
				int width = displayMetrics.widthPixels;
				int height = displayMetrics.heightPixels;
				// Height is written first, so a portrait display 1080 wide and 1920 tall gives
				// "1920*1080".
				String resolution = new StringBuilder(String.valueOf(height)).append("*").append(String.valueOf(width)).toString();
				jobjRet.put(JSONUtilities.tkn_resolution.getKey(), resolution);
			} catch (Exception e) {
				jobjRet.put(JSONUtilities.tkn_resolution.getKey(), JSONUtilities.tkn_unknown.getToken());
			}
	
			/* get access */
			try {
				String access_info[] = Utilities.GetNetworkTypeInfo(ctx);
	    		jobjRet.put(JSONUtilities.tkn_access.getKey(), access_info[0]);
	    		// GetNetworkTypeInfo returns {type, subtype}. The subtype is kept only when the
	    		// type is "2G/3G"; Wi-Fi or Unknown access records the unknown token instead.
	    		if (access_info[0].equals("2G/3G") == true) {
	    			jobjRet.put(JSONUtilities.tkn_access_subtype.getKey(), access_info[1]);
	    		} else {
	    			jobjRet.put(JSONUtilities.tkn_access_subtype.getKey(), JSONUtilities.tkn_unknown.getToken());
	    		}
			} catch (Exception e) {
				jobjRet.put(JSONUtilities.tkn_access.getKey(), JSONUtilities.tkn_unknown.getToken());
			}
			
			/* get carrier */
			try {
				tempString = tm.getNetworkOperatorName();
				jobjRet.put(JSONUtilities.tkn_carrier.getKey(), tempString);
			} catch (Exception e) {
				jobjRet.put(JSONUtilities.tkn_carrier.getKey(), JSONUtilities.tkn_unknown.getToken());
			}
			
			/* get location if flag_user_location_open == true*/
			if (PublicResource.flag_user_location_open == true) {
				Location location = Utilities.GetLocation(ctx);
				if (location != null) {
					jobjRet.put(JSONUtilities.tkn_lat.getKey(), String.valueOf(location.getLatitude()));
					jobjRet.put(JSONUtilities.tkn_lng.getKey(), String.valueOf(location.getLongitude()));
				} else {
					jobjRet.put(JSONUtilities.tkn_lat.getKey(), 0.0);
					jobjRet.put(JSONUtilities.tkn_lng.getKey(), 0.0);
				}
			}
			
			/* get cpu-info */
			tempString = Utilities.GetCPUInfo();
			jobjRet.put(JSONUtilities.tkn_cpu.getKey(), tempString);
		}
		catch (JSONException e) 							{ return null; }
		catch (SecurityException sex) 						{ Utilities.Log_Exception("Failed to get IMEI. Forget to add permission READ_PHONE_STATE", sex); return null; }

		jobj = jobjRet;
		// The header is persisted only after every field is in place, and every failure path
		// returns before this point, so a failed build never overwrites the cached header.
		Util_SPTools.WriteHeaderFileSP(ctx, jobj);
		
		Utilities.Log_Info(jobj.toString());

		return jobj;
	}

	/**
	 * Reads the whole cache file into one String in 16384-byte chunks, Base64-decodes it and
	 * parses it as a JSONObject. An empty, missing or unreadable file gives null.
	 */
	public static JSONObject CreateBodyJsonFormFileCache(Context ctx) {
		String buffer = null;
		JSONObject jobj = null;
		String fileName = Util_FileCache.GetCacheFileName(ctx);
		FileInputStream is = null;

		try {
			is = ctx.openFileInput(fileName);
			int len;
			byte[] temp = new byte[16384];

			buffer = "";
			while ((len = is.read(temp)) != -1) {
				// Each chunk is turned into text on its own with the platform default charset and
				// appended.
				buffer += new String(temp, 0, len);
			}

			if(buffer.length() == 0)
			{
				jobj = null; 
			}
			else 
			{
				try {
					// decode it and parse it
					String decryptString = Base64Encoder.decryptBASE64(buffer);
					jobj =  new JSONObject(decryptString);
				} catch (JSONException e) {
					// A parse failure discards the cached header along with the cache file, so
					// both are dropped together rather than one being kept.
					Util_SPTools.DelHeaderFileSP(ctx);
					Util_FileCache.DelCacheFile(ctx);
					jobj = null;
				}
				finally {
					is.close();
				}
			}
		} catch (FileNotFoundException e) {
			jobj = null;
		} catch (IOException e) {
			jobj = null;
		} finally {
			// The outer finally closes the stream on every path, including the empty-file case;
			// closing it again after the inner finally has no further effect on a FileInputStream.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return jobj;
	}
}
