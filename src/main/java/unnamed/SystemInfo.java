/*
 * Static helpers that read OS, device, locale, network and app facts and store referrers in the
 * "WebtrendsPrefFile" preferences. Most getters replace a null or empty value with "unknown",
 * catch exceptions, log them through DataUploader's logger and then return null. Methods that need
 * a Context take it as Object and cast it inside the try, so a wrong type ends as a logged
 * exception. getWtid hashes the Android ID through Base64Util, and generateSeededId builds a
 * 32-character id from a date and a seed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Abstract and fully static, so it is used without instances.
 */
public abstract class SystemInfo {

    public static String getOsVersion() {
        // Stays null only if reading the release string throws.
        String result = null;

        try {
            result = Build.VERSION.RELEASE;
            if (result == null || result.equals("")) {
                result = "unknown";
            }
        } catch (Exception e) {
            DataUploader.getLogger().debug("Exception fetching Build.VERSION.RELEASE value. ", e);
        }

        return result;
    }

    public static String getActiveNetworkType(Object contextObj) {
        String result = "unknown";
        // Assigned only after every step succeeds, so any exception, such as a null manager,
        // returns null rather than "unknown".
        String result2 = null;

        try {
            // targeted context in disguised as an object.
            Context context = (Context) contextObj;
            ConnectivityManager cm;

            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            // No active network leaves result as "unknown".
            if (info != null) {
                result = info.getTypeName();
                if (result == null || result.equals("")) {
                    result = "unknown";
                }
            }
            result2 = result;
        } catch (Exception e) {
            DataUploader.getLogger().debug("Exception fetching ActiveNetworkInfo value.", e);
        }

        return result2;
    }

    /**
     * The same date and seed always give the same id.
     */
    public static String generateSeededId(Date inDate, long aSeed) {
        String uuid = "2";
        String timeInMillisecond;

        // getting time in milliseconds
        timeInMillisecond = String.valueOf(inDate.getTime());
        Random random = new Random(aSeed);

        // pad with random hex digits so that the id ends up 32 characters long,
        // the time in milliseconds goes at the end.
        for (int i = 2; i <= (32 - timeInMillisecond.length()); i++) {
            // The loop adds 31 minus the time's digit count in hex digits. A 13-digit time gives
            // 18 digits, so 1 + 18 + 13 = 32 characters. A time of 31 or more digits gets no
            // padding.
            uuid = uuid + Integer.toHexString(random.nextInt(16));
        }
        uuid = uuid + timeInMillisecond;
        return uuid;
    }

    /**
     * Overwrites any earlier value under WT_Referrer; getMarketReferrer reads it back.
     */
    public static void setMarketReferrer(String referrer, Object contextObj) {
        try {
            Context context = (Context) contextObj;
            SharedPreferences webtrendsPrefs = context.getSharedPreferences("WebtrendsPrefFile",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = webtrendsPrefs.edit();
            prefsEditor.putString("WT_Referrer", referrer);
            // commit writes synchronously, and its boolean result is ignored.
            prefsEditor.commit();
        } catch (Exception ex) {
            DataUploader.getLogger().error("Exception setting referrer at setAndroidMarketReferrer", ex);
        }
    }

    public static String getDeviceModel() {
        String result = null;
        try {

            result = Build.MODEL;
            if (result == null || result.equals("")) {
                result = "unknown";
            }
        } catch (Exception e) {
            DataUploader.getLogger().debug("Exception fetching Build.MODEL value. ", e);
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    public static String getSimOperatorName2(Object contextObj) {
        // Returns null if the telephony service is missing or throws, and "unknown" for an empty
        // name.
        String result = null;
        try {
            Context context = (Context) contextObj;
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getSimOperatorName();
            if (result == null || result.equals("")) {
                result = "unknown";
            }
        } catch (Exception e) {
            DataUploader.getLogger().debug(
                    "Exception fetching TelephonyManager.getSimOperatorName value. ", e);
        }

        return result;
    }

    public static void setDcsReferrer(String referrer, Object contextObj) {
        try {
            // targeted context in disguised as an object.
            Context context = (Context) contextObj;
            SharedPreferences webtrendsPrefs = context.getSharedPreferences("WebtrendsPrefFile",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = webtrendsPrefs.edit();
            // Uses the same preferences file as the market referrer but a separate key.
            prefsEditor.putString("DCS_Dcsref", referrer);
            prefsEditor.commit();
        } catch (Exception ex) {
            DataUploader.getLogger().error("Exception setting referrer at setAndroidDcsref", ex);
        }
    }

    public static String getDisplayLanguage2() {
        String result = null;

        try {
            Locale locale = Locale.getDefault();

            // The language name is given in the default locale's own display form, for example
            // "English".
            result = locale.getDisplayLanguage();

            if (result == null || result.equals("")) {
                result = "unknown";
            }

        } catch (Exception e) {
            DataUploader.getLogger().error("Exception fetching Locale.getDefault.getDisplayLanguage",
                    e);
        }
        return result;
    }

    public static String getWtid(Object contextObj) {
        String wtid = "";
        // May be null after an exception, or "", in which case the result stays "".
        String androidId = SystemInfo.getAndroidId(contextObj);

        DataUploader.getLogger().debug(
                "WTID: The value returned from android.provider.Settings.Secure.ANDROID_ID = "
                        + androidId);

        if (androidId != null && !"".equals(androidId)) {
            // Hashes the ID to a 64-bit value, turns it into 8 bytes and Base64-encodes them, so
            // the raw ID is never returned.
            wtid = Base64Util.hashToBase64(androidId);
            DataUploader.getLogger().debug(
                    "WTID: The WTID after hashing it and base64ing the hash = " + wtid);
            if (wtid == null) {
                wtid = "";
            }
        }
        return wtid;
    }

    public static String getDisplayCountry2() {
        String result = null;

        try {
            Locale locale = Locale.getDefault();

            result = locale.getDisplayCountry();

            if (result == null || result.equals("")) {
                result = "unknown";
            }

        } catch (Exception e) {
            DataUploader.getLogger().error("Exception fetching Locale.getDefault.getDisplayCountry", e);
        }
        return result;
    }

    public static String getAppVersionCode(Object contextObj) {
        String result = null;

        try {
            Context context = (Context) contextObj;
            PackageInfo pinfo = null;

            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A numeric versionCode such as 42 becomes "42".
            result = (pinfo == null) ? "unknown" : String.valueOf(pinfo.versionCode);
        } catch (Exception ex) {
            DataUploader.getLogger().debug("Exception fetching Manifest's versionCode. ", ex);
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    public static String getScreenResolution(Object contextObj) {
        String result = null;

        try {
            Context context = (Context) contextObj;
            WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();

            // For example, "1080x1920". A display that reports "0x0" is treated as "unknown".
            result = display.getWidth() + "x" + display.getHeight();

            if (result == null || result.equals("") || result.equals("x") || result.equals("0x0")) {
                result = "unknown";
            }

        } catch (Exception e) {
            DataUploader.getLogger().error("Exception fetching Locale.getDefault.getDisplayCountry", e);
        }
        return result;
    }

    public static String getNetworkCountryIso2(Object contextObj) {
        String result = null;
        try {
            Context context = (Context) contextObj;
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Android returns a lowercase two-letter ISO country code such as "us"; an empty value
            // becomes "unknown".
            result = tMgr.getNetworkCountryIso();
            result = (result == null || result.equals("")) ? "unknown" : result;
        } catch (Exception ex) {
            DataUploader.getLogger().error("Exception fetching RadioInfo.getCountryCode", ex);
        }
        return result;
    }

    public static String getMarketReferrer(Object contextObj) {
        // A null context gives ""; a referrer that was never stored gives "unknown".
        String result = "";

        try {
            if (contextObj != null) {
                Context context = (Context) contextObj;
                SharedPreferences webtrendsPrefs =
                        context.getSharedPreferences("WebtrendsPrefFile", Context.MODE_PRIVATE);

                result = webtrendsPrefs.getString("WT_Referrer", "unknown");
            }
        } catch (Exception ex) {
            DataUploader.getLogger().error("Exception fetching referrer at getAndroidMarketReferrer", ex);
        }

        return result;
    }

    private static String getAndroidId(Object contextObj) {
        String result = null;
        // The cast is outside the try, so a non-Context argument throws ClassCastException to the
        // caller.
        Context context = (Context) contextObj;

        try {
            result = Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.System.ANDROID_ID);
            // A missing ID becomes "", while an exception leaves null; getWtid treats both as
            // absent.
            result = (result == null) ? "" : result;
        } catch (Exception ex) {
            DataUploader.getLogger().debug("Exception fetching System.ANDROID_ID value. ", ex);
        }

        return result;
    }
}
