/*
 * Static helpers for permission checks, device identifiers, manifest meta-data, network state,
 * proxy choice, MD5 hashing, date strings and logging. Most methods query an Android system
 * service or PackageManager on each call. They turn failures into null, "Unknown"/"unknown" or a
 * default value rather than throwing. Logging is gated by comparing PublicResource.LOG_LEVEL with
 * the three level constants, and a lower level gives more output.
 */
package cmcc.ueprob.agent;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utilities {
	/**
	 * Lower values are more verbose: error and info output needs a level below TEST, exceptions a
	 * level below RELEASE, and warnings TEST or lower.
	 */
	public static final int LOG_LEVEL_DEBUG = 101;
	public static final int LOG_LEVEL_TEST = 102;
	public static final int LOG_LEVEL_RELEASE = 103;
	
	public static boolean CheckPermision(Context ctx, String permission) {
		PackageManager pm = ctx.getPackageManager();
		boolean ret = (pm.checkPermission(permission, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED);

		return ret;
	}
	
	/**
	 * Returns the first line of /proc/cpuinfo from just after its first colon, trimmed, so
	 * "processor\t: 0" gives "0". A line without a colon is returned whole, since indexOf gives -1
	 * and substring starts at 0. An unreadable file gives null.
	 */
	public static String GetCPUInfo() {
		String line = null;
		
		try {
			FileReader reader = new FileReader("/proc/cpuinfo");
			if (reader != null) {
				try {
					BufferedReader br = new BufferedReader(reader, 1024);
					line = br.readLine();
					br.close();
					reader.close();
				} catch (IOException e) {
					Utilities.Log_Exception("Could not read from file /proc/cpuinfo", e);
				}
			}
		} catch (FileNotFoundException e) {
			Utilities.Log_Exception("Could not open file /proc/cpuinfo", e);
		}
		
		if (line != null) {
			int start = line.indexOf(':');
			line = line.substring(start + 1);
			line = line.trim();
		}
		
		return line;
	}
	
	/**
	 * Starts from port 80. The only branch that changes it is a Wi-Fi connection whose SSID equals
	 * the compared string, ignoring case, which gives 8080. The mobile APN chain only logs the
	 * name and keeps the default.
	 */
	public static int GetNetworkProxyPort(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        int default_port = 80, port = default_port;

        if (activeNetInfo == null) {
            port = default_port;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager m = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo i = m.getConnectionInfo();
            if (i.getSSID().equalsIgnoreCase("example_ssid")) {
                default_port = 8080;
            }

            port = default_port;
        } else {
            // String.valueOf turns a null extra-info into the text "null", so the equals chain
            // below cannot throw.
            String extra = String.valueOf(activeNetInfo.getExtraInfo());
            Log_Info("net type:" + extra);
            if (extra.equals("cmnet"))
                port = default_port;
            else if (extra.equals("cmwap"))
                port = default_port;
            else if (extra.equals("3gwap"))
                port = default_port;
            else if (extra.equals("3gnet"))
                port = default_port;
            else if (extra.equals("uninet"))
                port = default_port;
            else if (extra.equals("uniwap"))
                port = default_port;
            else if (extra.equals("ctwap"))
                port = default_port;
            else
                port = default_port;
        }

        return port;
    }

	/**
	 * Mobile is tested before Wi-Fi, and either one in the CONNECTED state gives true.
	 */
	public static boolean CheckIfNetworkConnected(Context context) {
		boolean ret = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			ret = false;
		} else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
			ret = true;
		} else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	public static String GetDateFormatStr() {
	    Date date = Calendar.getInstance().getTime();
	    // Produces a zero-padded year-month-day string in the default time zone;
	    // Util_SPTools.SetUpdateStatus uses it as a per-day key.
	    DateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
	    return sdformat.format(date);
	}
	
	public static String GetTimeString(Date date) {
	  // Yields 17 digits down to milliseconds; GenerateSessionID puts it at the front of each
	  // session ID.
	  DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	  return sdf.format(date);
	}
	
	/**
	 * Reads the prob_appkey meta-data string and trims it. An absent key, an absent meta-data
	 * bundle (its exception is caught) or a lookup failure all give null, which makes
	 * CreateHeaderJson return null.
	 */
	public static String GetAppKey(Context ctx) {
		String appkey = null;
		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null) {
				appkey = ai.metaData.getString("prob_appkey");
				if (appkey == null) {
				    Log_Info("Could not read prob_appkey meta-data from AndroidManifest.xml.");
				}
			}
		} catch (Exception e) {
				Log_Exception("Could not read prob_appkey meta-data from AndroidManifest.xml.", e);
				appkey = null;
		}

		return appkey != null ? appkey.trim() : null;
	}
	
	/**
	 * Builds "time_DEVICE_ID", uppercased and cut to 128 characters. DEVICE is the Wi-Fi MAC, else
	 * the IMSI when READ_PHONE_STATE is granted, else an "RID" random string if that lookup
	 * throws. With no MAC and no IMSI, the middle part becomes the text "NULL" through
	 * String.valueOf.
	 */
	public static String GenerateSessionID(String id, Context context) {
        TelephonyManager tm = null;
		Date date = Calendar.getInstance().getTime();
		String timeStr = GetTimeString(date);
		String phoneStr = GetWifiMACAddress(context);
		String temp = phoneStr;
		
		/* get imsi instead of mac */
		if (temp == null) {
			try {
				tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm != null && Utilities.CheckPermision(context,"android.permission.READ_PHONE_STATE")) {
					temp = tm.getSubscriberId();
					if (temp == null) {
						temp = phoneStr;
					}
				}
			} catch(Exception ex) {
				Log_Exception("Can NOT get imsi for session id", ex);
				// The random value is below 100001; its decimal text after "RID" is cut to 16
				// characters.
				temp = "RID"+String.valueOf(Math.random()*100000 + Math.random());
				
				if(temp.length() > 16) {
					temp = temp.substring(0, 16);
				}
			}
		}
		
		temp = String.valueOf(temp).toUpperCase();
		// id is a precondition: a null id makes toUpperCase throw.
		id = id.toUpperCase();
		String ssnID = new StringBuilder(String.valueOf(timeStr)).append("_").append(temp).append("_").append(id).toString();
		// The timestamp comes first, so truncation only ever shortens the identifier parts.
		if (ssnID.length() > 128) {
			ssnID = ssnID.substring(0, 128);
		}
		return ssnID;
	}
	
	public static String GetDeliverChannel(Context ctx) {
		String token = "unknown";
		ApplicationInfo ai = null;
		try {
			ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				// Non-string meta-data values are converted with toString. A missing key makes get
				// return null and toString throw, and the catch then leaves the result as
				// "unknown".
				String channel = ai.metaData.get("prob_app_channel").toString();
				if(channel != null) {
					token = channel;
				} else {
					Log_Error("Could not read prob_app_channel meta-data from AndroidManifest.xml.");
				}
			}
		} catch (Exception e) {
			Log_Exception("Could not read prob_app_channel meta-data from AndroidManifest.xml.", e);
		}
		
		return token;
	}
	
	/**
	 * Returns {access, subtype}, both starting as "Unknown". A connected Wi-Fi gives {"Wi-Fi",
	 * "Unknown"}, and Wi-Fi wins when both networks are up. Otherwise a connected mobile network
	 * gives {"2G/3G", its subtype name}. Without ACCESS_NETWORK_STATE, or with neither network
	 * connected, both stay "Unknown".
	 */
	public static String[] GetNetworkTypeInfo(Context ctx)
	{
		int getpermission = ctx.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, ctx.getPackageName());
		String info[] = new String[] {"Unknown", "Unknown"};

		if (getpermission != PackageManager.PERMISSION_GRANTED) {
			info[0] = "Unknown";
		} else {
			ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo getnetworkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State getstate = getnetworkinfo.getState();
			 
				if ((State.CONNECTED != getstate)) {
					getnetworkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					getstate = getnetworkinfo.getState();
					if (State.CONNECTED == getstate) {
						info[0] = "2G/3G";
						info[1] = getnetworkinfo.getSubtypeName();
					}
				} else {
					info[0] = "Wi-Fi";
				}
			} else {
				info[0] = "Unknown";
			}
		}
		
		return info;
	}

	public static Location GetLocation(Context ctx) {
		UserLocation ul = new UserLocation(ctx);
		return ul.GetLocation();
	}
	
	/**
	 * Returns null on any failure; CreateHeaderJson then records the unknown token, and
	 * GenerateSessionID falls back to the IMSI.
	 */
	public static String GetWifiMACAddress(Context ctx) {
		String MACAddress = null;
		
		try {
			WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			MACAddress = info.getMacAddress();
		} catch(Exception ex) {
			MACAddress = null;
			Log_Exception("Could not read MAC"+", forget to include " + "ACCESS_WIFI_STATE" + " permission?", ex);
		}
		return MACAddress;
	}

	/**
	 * Hashes the default-charset bytes of val. Each digest byte is mapped to 0–255 and zero-padded
	 * to two hex digits, so -1 becomes "ff" and 10 becomes "0a", giving 32 characters. If MD5 is
	 * unavailable the result is an empty string.
	 */
	public static String GetMD5Hash(String val) {
		String md5Str = null;
		
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
			byte md5Bytes[] = md5.digest();
			StringBuffer hexString = new StringBuffer("");
			
			for (int offset = 0; offset < md5Bytes.length; offset++) {
				int i = md5Bytes[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					hexString.append("0");
				hexString.append(Integer.toHexString(i));
			}
			
			md5Str = hexString.toString();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			md5Str = "";
		}

		return md5Str;
	}
    
    /**
     * Returns null, meaning no proxy, for no network, for any Wi-Fi connection and for most APN
     * names. Only three of the compared mobile APN names map to a fixed gateway host.
     */
    public static String GetNetworkProxyAddr(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo getnetworkinfo = conn.getActiveNetworkInfo();
        String proxyAddr = null;

        if (getnetworkinfo == null) {
            proxyAddr = null;
        } else if (getnetworkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info.getSSID().equalsIgnoreCase("example_ssid")) {
                proxyAddr = null;
            }
            else
            {
                proxyAddr = null;
            }
        }
        else
        {
            String extra = String.valueOf(getnetworkinfo.getExtraInfo());
            Log_Info("net type:" + extra);
            if (extra.equals("cmnet"))
                proxyAddr = null;
            else if (extra.equals("cmwap"))
                proxyAddr = "10.0.0.172";
            else if (extra.equals("3gwap"))
                proxyAddr = "10.0.0.172";
            else if (extra.equals("3gnet"))
                proxyAddr = null;
            else if (extra.equals("uninet"))
                proxyAddr = null;
            else if (extra.equals("uniwap"))
                proxyAddr = null;
            else if (extra.equals("ctwap"))
                proxyAddr = "10.0.0.200";
            else
                proxyAddr = null;
        }

        return proxyAddr;
    }    
	
	public static void Log_Exception(String msg, Throwable t) {
		if (PublicResource.LOG_LEVEL < LOG_LEVEL_RELEASE) {
			Log.e("TRACE-Agent", msg, t);
		}
	}
	
	public static void Log_Error(String msg) {
		if (PublicResource.LOG_LEVEL < LOG_LEVEL_TEST) {
			Log.e("TRACE-Agent", msg);
		}
	}
	
	public static void Log_Info(String msg) {
		if (PublicResource.LOG_LEVEL < LOG_LEVEL_TEST) {
			Log.i("TRACE-Agent", msg);
		}
	}

	/**
	 * Unlike errors and info, warnings are also logged when the level equals LOG_LEVEL_TEST.
	 */
	public static void Log_Warning(String msg) {
		if (PublicResource.LOG_LEVEL <= LOG_LEVEL_TEST) {
			Log.w("TRACE-Agent", msg);
		}
	}
}
