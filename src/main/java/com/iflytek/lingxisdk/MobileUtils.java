/*
 * Gathers device, app and network facts for an Android app as short strings, and turns them into a
 * device identifier. getDeviceId tries IMEI, then MAC address, then IMSI, then device model,
 * hashes the first usable one with md5 and keeps 18 hex chars. Most readers swallow failures and
 * return a fallback ("", "unknown" or -1) instead of throwing. sanitize caps the length of several
 * results and strips backslash and pipe characters from them. All methods are static and keep no
 * state, so they can be called in any order.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;

public final class MobileUtils {

    public static String getOsVersion()
    {
        return sanitize("android "+android.os.Build.VERSION.RELEASE);
    }
    
    /**
     * Returns "" when there is no telephony service or the read throws, for example a
     * SecurityException when phone-state permission is missing. sanitize also maps a null id to
     * "", so this method does not return null.
     */
    public static String getImei(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        try {
            return sanitize(telephonyManager.getDeviceId());
        } catch (Exception e) {
            Log.i("MobileUtils", "can't not read imei");
            return "";
        }
    }
    
    /**
     * Returns a 32-char lowercase hex digest, or "" if the MD5 algorithm is unavailable.
     */
    public static String md5(String str)
    {
        MessageDigest digest = null;
     
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
     
        // For ASCII input this equals hashing the string's bytes, because each char keeps only its
        // low 8 bits when it is cast to a byte.
        char[] charArray = str.toCharArray();
     
        byte[] byteArray = new byte[charArray.length];
     
        for (int i = 0; i < charArray.length; i++)
        {
            byteArray[i] = (byte) charArray[i];
        }
     
        byte[] md5Bytes = digest.digest(byteArray);
     
        StringBuffer hexValue = new StringBuffer();
     
        for (int i = 0; i < md5Bytes.length; i++)
        {
            // Masking with 0xff turns the signed byte into the range 0..255, so byte -1 becomes
            // 255 and prints as "ff". Values below 16 get a leading zero so that every byte gives
            // two hex digits.
            int val = ((int) md5Bytes[i]) & 0xff;
     
            if (val < 16)
            {
                hexValue.append("0");
            }
     
            hexValue.append(Integer.toHexString(val));
        }
     
        return hexValue.toString();
    }
    
    /**
     * Checks the permission against this app's own package.
     */
    private static boolean hasPermission(Context context, String perm) {
        return (context.getPackageManager().checkPermission(perm, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }
    
    /**
     * Derives an 18-character id by hashing the first readable source among IMEI, MAC address,
     * IMSI and device model.
     */
    public static String getDeviceId(Context context)
    {
        String ans;
        String imei=getImei(context);
        if (imei!=null&&imei.length()>0)
        {
            // String.valueOf(chars, 7, 18) takes offset 7 and count 18, which is hex chars 7
            // through 24 of the 32-char digest.
            return String.valueOf(md5(imei).toCharArray(), 7, 18);
        }
        else if ((ans=getMacAddress(context))!=null&&ans.length()!=0&&!ans.equals("unknown"))
        {
            // getMacAddress reports every failure as "unknown". The condition above rejects that
            // value, so a missing MAC falls through to the IMSI.
            return String.valueOf(md5(ans).toCharArray(), 7, 18);
        }
        else if ((ans = getImsi(context))!=null&&ans.length()!=0)
        {
            return String.valueOf(md5(ans).toCharArray(), 7, 18);
        }
        else
        {
            // Build.MODEL is the last resort, so devices of the same model that have no IMEI, MAC
            // or IMSI get the same id.
            return String.valueOf(md5(sanitize(android.os.Build.MODEL)).toCharArray(), 7, 18);
        }
    }
    
    /**
     * Null becomes "". A value longer than 30 chars is cut to its first 29, so a 35-char value
     * ends up 29 chars long while a 30-char value is kept whole. Every backslash and pipe is then
     * removed, which can shorten the result further.
     */
    public static String sanitize(String value) {

        if (value == null) {
            return "";
        }
       
        String ret = value;
        if (ret.length() > 30) {
            ret = ret.substring(0, 29);
        }
        ret = ret.replace("\\", "");
        ret = ret.replace("|", "");
        return ret;
    }

    /**
     * Returns the trimmed subscriber id, or "" when the service is missing, the id is null or the
     * read throws. Unlike getImei, the value is not sanitized.
     */
    public static String getImsi(Context context)
    {
        String ans="";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager != null)
        {
           try
           {
              ans = telephonyManager.getSubscriberId();
              if(ans != null)
                  ans = ans.trim();
              else
                  ans = "";
              Log.i("MobileUtils", ans);
           }
           catch(Exception e)
           {
              Log.i("MobileUtils",  "can't not read imsi");
           }
        }
        
        return ans;
    }
    
    /**
     * Returns "unknown" when ACCESS_WIFI_STATE is not granted, when the MAC is null or empty, or
     * when any call throws.
     */
    public static String getMacAddress(Context context)
    {
        String ret;
        try {
            if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                ret = wm.getConnectionInfo().getMacAddress();
                if (ret == null || ret.equals("")) {
                    ret = "unknown";
                }
            } else {
                Log.w("MobileUtils", "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?");
                ret = "unknown";
            }

        } catch (Exception e) {
            Log.w("MobileUtils", "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?", e);
            ret = "unknown";
        }
        return ret;
    }
    
    
    /**
     * Looks up MOBILE_APPKEY first in the private "MoblieAgent_sys_config" preferences and then in
     * the manifest's application meta-data. An exception, including one caused by a null meta-data
     * bundle, leaves "" as the result. If the bundle exists but lacks the key, Bundle.getString
     * returns null and this method returns null too.
     */
    public static String getAppKey(Context context) {
        String ret = "";
        Context ctx = context;
        SharedPreferences preferences = ctx.getSharedPreferences("MoblieAgent_sys_config",
                Context.MODE_PRIVATE);
        ret = preferences.getString("MOBILE_APPKEY", "");
        if (ret.equals("")) {
            try {
                ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
                        ctx.getPackageName(), PackageManager.GET_META_DATA);
                
                if (ai != null) {
                    ret = ai.metaData.getString("MOBILE_APPKEY");
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        return ret;
    }

    /**
     * Does the same lookup as getAppKey, but for MOBILE_CHANNEL. A missing key becomes "" and logs
     * a warning, and the value found is passed through sanitize before it is returned.
     */
    public static String getChannel(Context context) {
        String ret = "";
        Context ctx = context;
        SharedPreferences preferences = ctx.getSharedPreferences("MoblieAgent_sys_config",
                Context.MODE_PRIVATE);
        ret = preferences.getString("MOBILE_CHANNEL", "");
        if (ret.equals("")) {
            try {
                ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
                        ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (ai == null) {
                    return ret;
                }
                ret = ai.metaData.getString("MOBILE_CHANNEL");
                if (ret == null) {
                    Log.w("MobileUtils", "Could not read MOBILE_CHANNEL meta-data from AndroidManifest.xml.");
                    ret = "";
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        return sanitize(ret);
    }
    
    /**
     * Returns "wifi" for a Wi-Fi connection and otherwise the active network's extra-info string,
     * trimmed. It returns "unknown" when ACCESS_NETWORK_STATE is not granted, when there is no
     * active network, when the extra info is null, or when a call throws.
     */
    public static String getNetworkType(Context context) {

        String ret = "unknown";
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {

            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo == null) {
                    return "unknown";
                }

                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }

                String extraNetInfo = activeNetInfo.getExtraInfo();
                if (extraNetInfo == null) {
                    return "unknown";
                }
                Log.i("MobileUtils", "net type:" + extraNetInfo);
                ret = extraNetInfo.trim();

            } catch (Exception e) {
                Log.w("MobileUtils",
                        "Could not read ACCESSPOINT, forget to include ACCESS_NETSTATE_STATE permission?",
                        e);
            }
        }

        return ret;
    }
    
    /**
     * Returns -1 if the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return versionCode;
    }
    /**
     * Returns "" if the package info can't be read.
     */
    public static String getVersionName(Context context) {
    	String versionName = "";
        try {
            versionName  = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return versionName;
    }
}
