package com.jx.cmcc.ict.ibelieve.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.wrapper.WXMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Util
{
  public Util(Context context)
  {
    mContext = context;
  }
  
  /**
   * True only when cls resolves to an activity and is the base activity of one of the first 10
   * running tasks.
   */
  public static boolean isExsitActivity(Context context, Class<?> cls)
  {
    boolean isAppRunning = false;
    Intent intent = new Intent(context, cls);
    ComponentName cn = intent.resolveActivity(context.getPackageManager());
    if (cn != null)
    {
      ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
      for (ActivityManager.RunningTaskInfo info : list) {
        if (info.baseActivity.equals(cn))
        {
          isAppRunning = true;
          break;
        }
      }
    }
    return isAppRunning;
  }
  
  /**
   * Returns "" if the lookup throws.
   */
  public static String getIMEI(Context context)
  {
    String deviceId = "";
    try
    {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = tm.getDeviceId();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return deviceId;
  }
  
  // Reads the first line of the wlan0 address file; null if it is empty, "" on read failure
  public static String getMac()
  {
    String str = "";
    String macSerial = null;
    try
    {
      Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
      InputStreamReader ir = new InputStreamReader(pp.getInputStream());
      LineNumberReader input = new LineNumberReader(ir);
      while (null != str) {
        str = input.readLine();
        if (str != null)
        {
          macSerial = str.trim();
          break;
        }
      }
    }
    catch (IOException ex)
    {
      macSerial = str;
      ex.printStackTrace();
    }
    return macSerial;
  }
  
  /**
   * The hashed text is the app id, the device-clock date as yyyyMMdd, the phone number and the
   * secret, all lowercased. The signature therefore changes at local midnight.
   */
  @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
  public static String GetWapVerifyInfo(String phoneNum)
  {
    Map<String, String> params = new HashMap();
    params.put("key0", "pMobile");
    params.put("value0", phoneNum);
    String secret = "YOUR_SIGNATURE_SECRET";
    StringBuffer sb = new StringBuffer();
    sb.append("YOUR_APP_ID");
    
    Date currentTime = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    String dateString = formatter.format(currentTime);
    sb.append(dateString);
    
    System.out.println(dateString);
    // Reads value0 up to value(n-1), where n is params.size(), here 2. Only value0 exists, so
    // value1 is null and skipped.
    for (int i = 0; i < params.size(); i++) {
      if (params.get("value" + i) != null) {
        sb.append(params.get("value" + i).toString());
      }
    }
    sb.append(secret).toString();
    return md5(sb.toString().toLowerCase());
  }
  
  public static boolean isIdentifyNumber(String idCard)
  {
    boolean rt = false;
    // Null or blank input is false. Only lengths 15 and 18 are checked, and every other length is
    // false.
    if ((idCard != null) && (!idCard.trim().equals("")))
    {
      if (idCard.length() == 15)
      {
        String regex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
        rt = idCard.matches(regex);
      }
      else if (idCard.length() == 18)
      {
        // Eighteen characters: a 6-digit area with no leading zero, a year not starting with 0,
        // month, day, 3 digits, and a final digit or uppercase X. A lowercase x fails.
        String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        rt = idCard.matches(regex);
      }
    }
    else {
      rt = false;
    }
    return rt;
  }
  
  public static String telephoneSetSecreat(String msisdn)
  {
    // Only 11-character input is masked, e.g. 13812345678 -> 138****5678. Other lengths come back
    // unchanged, and null throws.
    if (msisdn.length() == 11) {
      msisdn = msisdn.substring(0, 3) + "****" + msisdn.substring(7, msisdn.length());
    }
    return msisdn;
  }
  
  public static String initTelephone(String msisdn)
  {
    // Groups as 3-4-4, e.g. 13812345678 -> "138 1234 5678"; other lengths come back unchanged.
    if (msisdn.length() == 11) {
      msisdn = msisdn.substring(0, 3) + " " + msisdn.substring(3, 7) + " " + msisdn.substring(7, msisdn.length());
    }
    return msisdn;
  }
  
  public static int getScreenWidth(Context context)
  {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
  
  public static int getScreenHeight(Context context)
  {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
  
  public static float getScreenDensity(Context context)
  {
    return context.getResources().getDisplayMetrics().density;
  }
  
  public static int dip2px(Context context, float dp)
  {
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 3dp
    // at density 1.5 is 4.5, which becomes 5 rather than 4.
    return (int)(dp * getScreenDensity(context) + 0.5D);
  }
  
  public static String getVersion(Context context)
  {
    String versionName = "";
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try
    {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return versionName;
  }
  
  public static int getVersionCode(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    // Stays -1 when the app's own package is not found.
    int versionCode = -1;
    try
    {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return versionCode;
  }
  
  /**
   * The first resource string contained in userSubInfo wins, checked in this order. Unmatched
   * input falls back to "791", and null input returns "" via the catch.
   */
  public static String cityToCode(String userSubInfo)
  {
    String carrierCode = "";
    try
    {
      String carrierName = userSubInfo;
      if (carrierName.contains(StringUtils.getString(R.string.city_nanchang))) {
        carrierCode = "791";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_jiujiang))) {
        carrierCode = "792";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_shangrao))) {
        carrierCode = "793";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_fuzhou))) {
        carrierCode = "794";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_yichun))) {
        carrierCode = "795";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_jian))) {
        carrierCode = "796";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_ganzhou))) {
        carrierCode = "797";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_jingdezhen))) {
        carrierCode = "798";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_pingxiang))) {
        carrierCode = "799";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_xinyu))) {
        carrierCode = "790";
      } else if (carrierName.contains(StringUtils.getString(R.string.city_yingtan))) {
        carrierCode = "701";
      } else {
        carrierCode = "791";
      }
    }
    catch (Exception e) {}
    return carrierCode;
  }
  
  public static String codeToCity(String code)
  {
    String carrierName = "";
    try
    {
      int carrierCode = 0;
      // One leading "0" is dropped, so "0791" and "791" map alike. Unknown or non-numeric codes
      // get the same name as 791.
      if (code.startsWith("0")) {
        carrierCode = Integer.parseInt(code.substring(1, code.length()));
      } else {
        carrierCode = Integer.parseInt(code);
      }
      switch (carrierCode)
      {
      case 791: 
        carrierName = StringUtils.getString(R.string.city_nanchang);
        break;
      case 792: 
        carrierName = StringUtils.getString(R.string.city_jiujiang);
        break;
      case 793: 
        carrierName = StringUtils.getString(R.string.city_shangrao);
        break;
      case 794: 
        carrierName = StringUtils.getString(R.string.city_fuzhou);
        break;
      case 795: 
        carrierName = StringUtils.getString(R.string.city_yichun);
        break;
      case 796: 
        carrierName = StringUtils.getString(R.string.city_jian);
        break;
      case 797: 
        carrierName = StringUtils.getString(R.string.city_ganzhou);
        break;
      case 798: 
        carrierName = StringUtils.getString(R.string.city_jingdezhen);
        break;
      case 799: 
        carrierName = StringUtils.getString(R.string.city_pingxiang);
        break;
      case 790: 
        carrierName = StringUtils.getString(R.string.city_xinyu);
        break;
      case 701: 
        carrierName = StringUtils.getString(R.string.city_yingtan);
        break;
      default: 
        carrierName = StringUtils.getString(R.string.city_nanchang);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      carrierName = StringUtils.getString(R.string.city_nanchang);
    }
    return carrierName;
  }
  
  public static String buildStampFromResource(Context context, String time)
  {
    String ret = "";
    String stampKey = context.getResources().getString(R.string.stamp_key);
    ret = TripleDES.encrypt(time, stampKey);
    return ret;
  }
  
  public static String smsString(Context context, String from, String to)
  {
    String message = "";
    // "from|to" is encrypted and then URL-encoded with the platform default charset so it can sit
    // in the stamp query value.
    message = context.getResources().getString(R.string.share_invite_text) + 
      "http://share.example/app?type=android&stamp=" + URLEncoder.encode(TripleDES.encrypt(new StringBuilder().append(from).append("|").append(to).toString(), STAMP_KEY)) + 
      "\n";
    return message;
  }
  
  public static String inviteStealSmsString(Context context, String from, String to)
  {
    String text = "";
    // Builds the same text as buildShareMessage.
    text = context.getResources().getString(R.string.share_invite_text) + 
      "http://share.example/app?type=android&stamp=" + URLEncoder.encode(TripleDES.encrypt(new StringBuilder().append(from).append("|").append(to).toString(), STAMP_KEY)) + 
      "\n";
    return text;
  }
  
  public static String buildStampUrl(String phonenum, String managerId)
  {
    String stamp = "";
    stamp = 
      "http://share.example/app?type=android&stamp=" + URLEncoder.encode(TripleDES.encrypt(new StringBuilder().append(phonenum).append("|").append(managerId).toString(), STAMP_KEY));
    
    return stamp;
  }
  
  public static String webViewUrlString(String url, String phonenum)
  {
    // Uses "&" when the URL already has a query string, "?" otherwise.
    if (url.contains("?")) {
      url = url + "&terminalId=" + URLEncoder.encode(TripleDES.encrypt(phonenum, TERMINAL_KEY));
    } else {
      url = url + "?terminalId=" + URLEncoder.encode(TripleDES.encrypt(phonenum, TERMINAL_KEY));
    }
    return url;
  }
  
  /**
   * The request body's text form: callers pass the serialized message as new String(bytes); its
   * UTF-8 bytes go as Base64, so that the body stays plain text in the protocol wrapper.
   */
  public static String getTString(Context context, String body) {
    try {
      return getTString(context, body.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return "";
    }
  }

  /** The same for the serialized message's own bytes, which go as Base64 unchanged. */
  public static String getTString(Context context, byte[] body) {
    return Base64.encodeToString(body, Base64.NO_WRAP);
  }

  public static String addProtocolHeader(Context context, String msgType, String content)
  {
    WXMessage.Builder messageBuilder = new WXMessage.Builder();
    messageBuilder.content(content);
    messageBuilder.createTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
    messageBuilder.msgType(msgType);
    messageBuilder.version("" + getVersionCode(context));
    WXMessage wxMessage = messageBuilder.build();
    
    String portMessage = "";
    try
    {
      // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes carry over
      // one-to-one. It is a charset every JVM must support.
      portMessage = new String(wxMessage.toByteArray(), "ISO-8859-1");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return portMessage;
  }
  
  public static boolean isExistInContact(Context context, String number)
  {
    boolean hasContact = false;
    try
    {
      ContentResolver cr = context.getContentResolver();
      // The number matches as a substring against stored numbers with dashes or spaces removed, so
      // a partial number also counts. The number is passed as a bound argument.
      Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "replace(data1, '-', '') like ? OR replace(data1, ' ', '') like ?", new String[] { "%" + number + "%", "%" + number + "%" }, null);
      if ((cursor != null) && (cursor.getCount() > 0)) {
        hasContact = true;
      } else {
        hasContact = false;
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return hasContact;
  }
  
  public static String getNameFromContact(Context context, String number)
  {
    String contactName = null;
    try
    {
      ContentResolver cr = context.getContentResolver();
      // Takes the first match in localized display-name order. Returns null when nothing matches
      // or the query fails.
      Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "replace(data1, '-', '') like ? OR replace(data1, ' ', '') like ?", new String[] { "%" + number + "%", "%" + number + "%" }, "display_name COLLATE LOCALIZED ASC");
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex("display_name");
        contactName = cursor.getString(idx);
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return contactName;
  }
  
  public static int getIdFromContact(Context context, String number)
  {
    // Stays -100000 when nothing matches or the query fails.
    int contactId = -100000;
    try
    {
      ContentResolver cr = context.getContentResolver();
      Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "replace(data1, '-', '') like ? OR replace(data1, ' ', '') like ?", new String[] { "%" + number + "%", "%" + number + "%" }, "display_name COLLATE LOCALIZED ASC");
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex("_id");
        contactId = cursor.getInt(idx);
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return contactId;
  }
  
  public static boolean isValidPhoneNumber(String mobileNumber)
  {
    boolean rt = false;
    if ((mobileNumber != null) && (!mobileNumber.trim().equals("")))
    {
      String regex = "^((13[0-9])|(15[0-9])|(14[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
      rt = mobileNumber.matches(regex);
    }
    else {
      rt = false;
    }
    return rt;
  }
  
  /**
   * Depth-first: children are removed before their directory, because a non-empty directory cannot
   * be deleted. A missing path only posts what 0 to the log handler. Delete results are not
   * checked.
   */
  public static void deleteRecursively(File file)
  {
    if (!file.exists()) {
      deleteHandler.sendEmptyMessage(0);
    } else if (file.isFile()) {
      file.delete();
    } else if (file.isDirectory()) {
      File[] files = file.listFiles();
      if ((files == null) || (files.length == 0)) {
        file.delete();
      } else {
        for (File subFile : files) {
          deleteRecursively(subFile);
        }
        file.delete();
      }
    }
  }
  
  /**
   * Returns {"itemList":[...],"msgType":"getLocalContactRsp"}. Gives "" when the query returns no
   * cursor or anything throws.
   */
  public static String getLocalJxContact(Context context)
  {
    String contactsJson = "";
    Cursor cursor = null;
    JXHD numberFilter = new JXHD();
    try
    {
      List<SelectedContactInfo> selectedList = new ArrayList();
      SharePreferenceUtil preferences = new SharePreferenceUtil(context);
      cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
      if (cursor != null)
      {
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++)
        {
          SelectedContactInfo contactInfo = new SelectedContactInfo();
          if (!cursor.isNull(cursor.getColumnIndex("data1")))
          {
            contactInfo.phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
            // Strips "+86", dashes and spaces, e.g. "+86 138-1234-5678" -> "13812345678".
            contactInfo.phoneNumber = contactInfo.phoneNumber.trim().replace("+86", "").replace("-", "").replace(" ", "");
          }
          if (!cursor.isNull(cursor.getColumnIndex("display_name"))) {
            contactInfo.name = cursor.getString(cursor.getColumnIndex("display_name"));
          }
          contactInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
          // A row is kept only if it has more than 7 chars, its first 7 chars are a known prefix,
          // and it is not the user's own number. Rows with no number are skipped.
          if ((contactInfo.phoneNumber != null) && (contactInfo.phoneNumber.length() > 7) && (numberFilter.isInJxhd(contactInfo.phoneNumber.substring(0, 7))) && 
            (!contactInfo.phoneNumber.equals(preferences.getTelephone()))) {
            selectedList.add(contactInfo);
          }
          cursor.moveToNext();
        }
        cursor.close();
        
        Gson gson = new GsonBuilder().create();
        JsonElement jsonElement = gson.toJsonTree(selectedList);
        JsonArray itemArr = jsonElement.getAsJsonArray();
        contactsJson = itemArr.toString();
        contactsJson = "{\"itemList\":" + contactsJson + ",\"msgType\":\"getLocalContactRsp\"}";
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((cursor != null) && (!cursor.isClosed())) {
        cursor.close();
      }
    }
    finally {
      // Closes the cursor when an exception skipped the close above.
      if ((cursor != null) && (!cursor.isClosed())) {
        cursor.close();
      }
    }
    return contactsJson == null ? "" : contactsJson;
  }
  
  /**
   * Push is unregistered and the access token cleared before the login screen opens, so it starts
   * signed out. Errors are only logged.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void clearDataAndStartLogin()
  {
    try
    {
      XGPushManager.unregisterPush(mContext);
      SharePreferenceUtil preferences = new SharePreferenceUtil(mContext);
      preferences.clearToken();
      ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
      if (info != null) {
        info.get(0).topActivity.toString();
      }
      Toast.makeText(mContext, StringUtils.getString(R.string.toast_login_expired), Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      intent.setClassName(mContext, "com.jx.cmcc.ict.ibelieve.activity.LoginActivity");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      mContext.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static final int[] iconResIds = { R.drawable.bg_circle_1, R.drawable.bg_circle_2, R.drawable.bg_circle_3, R.drawable.bg_circle_4, R.drawable.bg_circle_5 };
  private Context mContext;
  private static final int[] thred = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
  private static final String[] firstLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "w", "x", "y", "z" };
  static Handler deleteHandler = new FileDeleteLogHandler();
  
  public static int getCircleBg(int groupId)
  {
    // groupId modulo 5 picks one of the five icons. A negative groupId gives a negative index and
    // throws.
    int index = groupId % 5;
    return iconResIds[index];
  }
  
  public static String get1stLetter(String pinyin)
  {
    String firstChar = "";
    if ((pinyin != null) && (!pinyin.trim().equals("")) && (pinyin.length() > 0))
    {
      String nPinyin = new String(pinyin);
      // the replace results are not assigned, so the first character of the input is returned
      nPinyin.replace("(", "");
      nPinyin.replace(")", "");
      nPinyin.replace("*", "");
      nPinyin.replace("#", "");
      nPinyin.replace("-", "");
      nPinyin.replace("/", "");
      nPinyin.replace("\\", "");
      firstChar = nPinyin.substring(0, 1);
    }
    else
    {
      // "无" is returned for null or blank input.
      firstChar = "无";
    }
    return firstChar;
  }
  
  public static void initWorkFolder(Context context)
  {
    try
    {
      String state = Environment.getExternalStorageState();
      // Creates the folder when storage is mounted or not removable. Only one directory level is
      // made.
      if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
        File imageDir = new File(Environment.getExternalStorageDirectory(), "woxin");
        if (!imageDir.exists()) {
          imageDir.mkdir();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns subtracted minus subtractor, floored at 0, as a float string, e.g. ("3","5") -> "2.0".
   * Returns "0" when either value fails to parse.
   */
  public static String getLeftCount(String subtractor, String subtracted)
  {
    String result = "0";
    try
    {
      float a = Float.parseFloat(subtractor);
      float b = Float.parseFloat(subtracted);
      float r = b - a;
      r = r < 0.0F ? 0.0F : r;
      result = String.valueOf(r);
    }
    catch (Exception e) {}
    return result;
  }
  
  /**
   * Integer form: ("3","5") -> "2", ("7","5") -> "0". Returns "0" on a parse failure.
   */
  public static String getLeftCountInt(String subtractor, String subtracted)
  {
    String result = "0";
    try
    {
      int a = Integer.parseInt(subtractor);
      int b = Integer.parseInt(subtracted);
      int r = b - a;
      r = r < 0 ? 0 : r;
      result = String.valueOf(r);
    }
    catch (Exception e) {}
    return result;
  }
  
  /**
   * Gives subtractor as a percent of subtracted, truncated and clamped to 0..100, e.g. ("1","3")
   * -> 33. Returns 0 when the divisor is zero or parsing fails.
   */
  public static int getUsedPercent(String subtractor, String subtracted)
  {
    int percent = 0;
    try
    {
      float a = Float.parseFloat(subtractor);
      float b = Float.parseFloat(subtracted);
      if (b == 0.0F) {
        return percent;
      }
      percent = (int)(a / b * 100.0F);
      if (percent < 0) {
        percent = 0;
      }
      percent = percent > 100 ? 100 : percent;
    }
    catch (Exception e) {}
    return percent;
  }
  
  /**
   * Returns "" when there is no connected network or the lookup throws.
   */
  public static String GetNetworkType(Context context)
  {
    String netWorkText = "";
    try
    {
      ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      if ((info != null) && (info.isConnected())) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
          netWorkText = "WIFI";
        }
        else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
        {
          String subTypeName = info.getSubtypeName();
          // Subtype numbers are bucketed into 2G, 3G and 4G. Unknown subtypes fall back to their
          // name, except TD-SCDMA, WCDMA and CDMA2000, which count as 3G.
          switch (info.getSubtype())
          {
          case TelephonyManager.NETWORK_TYPE_GPRS: 
          case TelephonyManager.NETWORK_TYPE_EDGE: 
          case TelephonyManager.NETWORK_TYPE_CDMA: 
          case TelephonyManager.NETWORK_TYPE_1xRTT: 
          case TelephonyManager.NETWORK_TYPE_IDEN: 
            netWorkText = "2G";
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS: 
          case TelephonyManager.NETWORK_TYPE_EVDO_0: 
          case TelephonyManager.NETWORK_TYPE_EVDO_A: 
          case TelephonyManager.NETWORK_TYPE_HSDPA: 
          case TelephonyManager.NETWORK_TYPE_HSUPA: 
          case TelephonyManager.NETWORK_TYPE_HSPA: 
          case TelephonyManager.NETWORK_TYPE_EVDO_B: 
          case TelephonyManager.NETWORK_TYPE_EHRPD: 
          case TelephonyManager.NETWORK_TYPE_HSPAP: 
            netWorkText = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE: 
            netWorkText = "4G";
            break;
          default: 
            if ((subTypeName.equalsIgnoreCase("TD-SCDMA")) || (subTypeName.equalsIgnoreCase("WCDMA")) || (subTypeName.equalsIgnoreCase("CDMA2000"))) {
              netWorkText = "3G";
            } else {
              netWorkText = subTypeName;
            }
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return netWorkText;
  }
  
  /**
   * When eventInWT is true, the event is sent under eventValue with WT.event. Otherwise it is sent
   * under eventDesc with WT.si_n and WT.si_x. Failures are only logged.
   */
  public static void trackEvent(Context context, String eventDesc, String eventValue, String logicType, boolean eventInWT)
  {
    try
    {
      Map<String, String> topParams = new HashMap();
      SharePreferenceUtil preferences = new SharePreferenceUtil(context);
      topParams.put("WT.mobile", preferences.getTelephone());
      topParams.put("WT.cid", getIMEI(context));
      if (eventInWT)
      {
        topParams.put("WT.event", eventValue);
        sendEvent("/" + eventValue, "", topParams);
      }
      else
      {
        topParams.put("WT.si_n", eventDesc);
        topParams.put("WT.si_x", logicType);
        sendEvent("/" + eventDesc, "", topParams);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The scenario form: the event is sent under eventDesc with WT.si_n, WT.si_x and the step label
   * in WT.si_s.
   */
  public static void trackEvent(Context context, String eventDesc, String eventValue, String logicType, String stepLabel)
  {
    uploadLog(context, eventDesc, eventValue, logicType, stepLabel);
  }
  
  /**
   * Like trackEvent's eventDesc path, with the source added as WT.si_s.
   */
  public static void uploadLog(Context context, String eventDesc, String eventValue, String logicType, String eventSource)
  {
    try
    {
      Map<String, String> topParams = new HashMap();
      SharePreferenceUtil preferences = new SharePreferenceUtil(context);
      topParams.put("WT.mobile", preferences.getTelephone());
      topParams.put("WT.cid", getIMEI(context));
      topParams.put("WT.si_n", eventDesc);
      topParams.put("WT.si_x", logicType);
      topParams.put("WT.si_s", eventSource);
      sendEvent("/" + eventDesc, "", topParams);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns "" when no task info is available.
   */
  public static String getTopActivityClassName(Context context)
  {
    String className = "";
    List<ActivityManager.RunningTaskInfo> mTasks = getRunningTopTask(context);
    if ((!isListEmpty(mTasks)) && (mTasks.size() > 0)) {
      className = mTasks.get(0).topActivity.getClassName();
    }
    return className;
  }
  
  public static final List<ActivityManager.RunningTaskInfo> getRunningTopTask(Context context)
  {
    return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
  }
  
  private static final boolean isListEmpty(List<? extends Object> list)
  {
    boolean isEmpty = false;
    if ((list == null) || (list.isEmpty())) {
      isEmpty = true;
    }
    return isEmpty;
  }

  public static final int TYPE_UNKNOWN = 0;
  public static final int TYPE_2G = 1;
  public static final int TYPE_3G = 2;
  public static final int TYPE_4G = 3;
  public static final int TYPE_GSM = 1;
  public static final int TYPE_CDMA = 2;
  public static final int TYPE_WCDMA = 3;
  public static final int TYPE_LTE = 4;
  private static final String STAMP_KEY = "<STAMP_KEY>";
  private static final String TERMINAL_KEY = "<TERMINAL_KEY>";
  
  private static String md5(String text)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
  
  // Analytics events go to the log until the analytics collector takes them.
  private static void sendEvent(String path, String desc, Map<String, String> params)
  {
    Log.d("Util", "event " + path + " " + params);
  }
  
  /**
   * The official-app check: true only when the server's signature value matches the certificate
   * this app is signed with (its MD5 in hex, or the certificate's own text form).
   */
  public static boolean signaturesCheck(Context context, String serverSignature)
  {
    if (serverSignature == null || serverSignature.trim().equals("")) {
      return false;
    }
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (info.signatures == null) {
        return false;
      }
      for (android.content.pm.Signature signature : info.signatures)
      {
        byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
          sb.append(String.format("%02x", b & 0xff));
        }
        if (sb.toString().equalsIgnoreCase(serverSignature.trim()) || signature.toCharsString().equals(serverSignature.trim())) {
          return true;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  public static int px2dip(Context context, float px)
  {
    return (int)(px / getScreenDensity(context) + 0.5F);
  }
  
  public static String getNowDateTime()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
  }
  
  public static String getPhoneUa(Context context)
  {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
  
  public static boolean checkNetworkAvailable(Context context)
  {
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
  
  /** 6 to 16 letters or digits. */
  public static boolean checkPasswordValid(String password)
  {
    return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
  }
  
  /** 0 weak (one kind of character), 1 medium (two kinds), 2 strong (digits, letters and others). */
  public static int checkStrength(String password)
  {
    if (password == null) {
      return 0;
    }
    int kinds = 0;
    if (password.matches(".*[0-9].*")) {
      kinds++;
    }
    if (password.matches(".*[A-Za-z].*")) {
      kinds++;
    }
    if (password.matches(".*[^A-Za-z0-9].*")) {
      kinds++;
    }
    return kinds <= 1 ? 0 : kinds - 1;
  }
  
  /** Shows an animated (APNG) image; decorations keep the view empty when there is no url. */
  public static void displayApng(String url, ImageView imageView, boolean isDecorate)
  {
    if (url == null || url.equals(""))
    {
      if (isDecorate) {
        imageView.setImageDrawable(null);
      }
      return;
    }
    if (ImageLoader.getInstance().isInited()) {
      ImageLoader.getInstance().displayImage(url, imageView);
    }
  }
  
  /**
   * The class name a "native" action url names inside this app's package: the url's path (or the
   * url itself), either a full name or a name relative to the package or to one of its screen
   * packages (e.g. "MyFlowJuanActivity"); "" when no such class exists.
   */
  public static String getActivity(Context context, String url)
  {
    if (url == null) {
      return "";
    }
    String name = url.trim();
    int query = name.indexOf('?');
    if (query >= 0) {
      name = name.substring(0, query);
    }
    int slash = name.lastIndexOf('/');
    if (slash >= 0) {
      name = name.substring(slash + 1);
    }
    if (name.startsWith(".")) {
      name = name.substring(1);
    }
    String[] packages = { "", "com.jx.cmcc.ict.ibelieve.", "com.jx.cmcc.ict.ibelieve.activity.", "com.jx.cmcc.ict.ibelieve.activity.mine.", "com.jx.cmcc.ict.ibelieve.activity.communicate.", "com.jx.cmcc.ict.ibelieve.activity.life.", "com.jx.cmcc.ict.ibelieve.activity.preferential.", "com.jx.cmcc.ict.ibelieve.activity.nocmcc.", "com.jx.cmcc.ict.ibelieve.ui." };
    for (String prefix : packages)
    {
      String candidate = prefix + name;
      if (!candidate.startsWith("com.jx.cmcc.ict.ibelieve.")) {
        continue;
      }
      try
      {
        Class.forName(candidate, false, context.getClassLoader());
        return candidate;
      }
      catch (Throwable e) {}
    }
    return "";
  }
  
  /** Sends the phone's network environment (type, IMEI, MAC) as an analytics event. */
  public static void uploadNetworkInfo(Context context, String eventDesc, String eventValue, String logicType, String eventSource)
  {
    try
    {
      Map<String, String> topParams = new HashMap();
      SharePreferenceUtil preferences = new SharePreferenceUtil(context);
      topParams.put("WT.mobile", preferences.getTelephone());
      topParams.put("WT.cid", getIMEI(context));
      topParams.put("WT.si_n", eventDesc);
      topParams.put("WT.si_x", logicType);
      topParams.put("WT.si_s", eventSource);
      topParams.put("WT.net", GetNetworkType(context));
      topParams.put("WT.mac", "" + getMac());
      sendEvent("/" + eventDesc, eventValue, topParams);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static int getClassType(TelephonyManager telephonyManager, int networkType)
  {
    switch (networkType)
    {
    case TelephonyManager.NETWORK_TYPE_GPRS: 
    case TelephonyManager.NETWORK_TYPE_EDGE: 
    case TelephonyManager.NETWORK_TYPE_CDMA: 
    case TelephonyManager.NETWORK_TYPE_1xRTT: 
    case TelephonyManager.NETWORK_TYPE_IDEN: 
    case TelephonyManager.NETWORK_TYPE_GSM: 
      return TYPE_2G;
    case TelephonyManager.NETWORK_TYPE_UMTS: 
    case TelephonyManager.NETWORK_TYPE_EVDO_0: 
    case TelephonyManager.NETWORK_TYPE_EVDO_A: 
    case TelephonyManager.NETWORK_TYPE_HSDPA: 
    case TelephonyManager.NETWORK_TYPE_HSUPA: 
    case TelephonyManager.NETWORK_TYPE_HSPA: 
    case TelephonyManager.NETWORK_TYPE_EVDO_B: 
    case TelephonyManager.NETWORK_TYPE_EHRPD: 
    case TelephonyManager.NETWORK_TYPE_HSPAP: 
    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: 
      return TYPE_3G;
    case TelephonyManager.NETWORK_TYPE_LTE: 
    case TelephonyManager.NETWORK_TYPE_IWLAN: 
      return TYPE_4G;
    default: 
      return TYPE_UNKNOWN;
    }
  }
  
  public static String getClassName(TelephonyManager telephonyManager, int networkType)
  {
    switch (getClassType(telephonyManager, networkType))
    {
    case TYPE_2G: 
      return "2G";
    case TYPE_3G: 
      return "3G";
    case TYPE_4G: 
      return "4G";
    default: 
      return "UNKNOWN";
    }
  }
  
  public static String getNetworkTypeName(TelephonyManager telephonyManager, int networkType)
  {
    switch (networkType)
    {
    case TelephonyManager.NETWORK_TYPE_GPRS: 
      return "GPRS";
    case TelephonyManager.NETWORK_TYPE_EDGE: 
      return "EDGE";
    case TelephonyManager.NETWORK_TYPE_UMTS: 
      return "UMTS";
    case TelephonyManager.NETWORK_TYPE_HSDPA: 
      return "HSDPA";
    case TelephonyManager.NETWORK_TYPE_HSUPA: 
      return "HSUPA";
    case TelephonyManager.NETWORK_TYPE_HSPA: 
      return "HSPA";
    case TelephonyManager.NETWORK_TYPE_CDMA: 
      return "CDMA";
    case TelephonyManager.NETWORK_TYPE_EVDO_0: 
      return "CDMA - EvDo rev. 0";
    case TelephonyManager.NETWORK_TYPE_EVDO_A: 
      return "CDMA - EvDo rev. A";
    case TelephonyManager.NETWORK_TYPE_EVDO_B: 
      return "CDMA - EvDo rev. B";
    case TelephonyManager.NETWORK_TYPE_1xRTT: 
      return "CDMA - 1xRTT";
    case TelephonyManager.NETWORK_TYPE_LTE: 
      return "LTE";
    case TelephonyManager.NETWORK_TYPE_EHRPD: 
      return "CDMA - eHRPD";
    case TelephonyManager.NETWORK_TYPE_IDEN: 
      return "iDEN";
    case TelephonyManager.NETWORK_TYPE_HSPAP: 
      return "HSPA+";
    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: 
      return "TD-SCDMA";
    default: 
      return "UNKNOWN";
    }
  }
}
