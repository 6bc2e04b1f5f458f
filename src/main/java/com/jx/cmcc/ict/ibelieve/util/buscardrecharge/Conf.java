/*
 * Keeps process-wide settings in public static fields and provides two stateless helpers. One
 * helper splits a URL query string into a key-value map. The other builds an MD5 signature from
 * the values of a sorted map.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

public class Conf {

    /**
     * These fields are public and not final, so any code can replace them, and the new value is
     * then seen by every caller in the process.
     */
    public static String connectUrl = "http://203.0.113.10:15001/HEBao/RechargeServlet";
    public static String phone = "";
    public static String CHANNEL = "";
    public static String PLATFORM_ANDRROID = "android";

    /**
     * Takes the text after the first '?' (or the whole string when there is none), splits it on
     * '&', and cuts each pair at its first '='. For example, 'x?a=1&b=2=3&c' gives {a=1, b=2=3};
     * 'c' has no '=' and is dropped. Text after a second '?' is ignored, and a repeated key keeps
     * its last value.
     */
    public static Map<String, String> getParamsFrmUrl(String url) {

        Map<String, String> tmp = new HashMap<String, String>();

        try {

            String[] tmpstr = url.split("\\?");
            String[] param;
            if (tmpstr.length == 1) {
                param = tmpstr[0].split("&");
            } else {
                param = tmpstr[1].split("&");
            }

            for (int i = 0; i < param.length; i++) {

                int index = param[i].indexOf("=");

                if (index != -1) {

                    String key = param[i].substring(0, index);
                    String value = param[i].substring(index + 1);

                    tmp.put(key, value);
                }
            }
        } catch (Exception e) {

            // A null url throws inside the try and ends up here, so the caller gets an empty map
            // rather than an exception.
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Joins the non-blank values in ascending key order with '=;' between them, leaves the keys
     * out, and returns the lowercase hex MD5 of that text. For example, {a=1, b=' ', c=3} hashes
     * '1=;3'. Values are appended untrimmed, and a null or empty map hashes an empty string.
     */
    public static String sign(TreeMap<String, String> treeMap) {
        StringBuffer sb = new StringBuffer();

        if (treeMap != null && !treeMap.isEmpty()) {
            Iterator<String> iterator = treeMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = treeMap.get(key);
                if (value != null && !value.trim().isEmpty()) {
                    if (!sb.toString().isEmpty()) {
                        sb.append("=;");
                    }
                    sb.append(value);
                }
            }

        }
        return DigestUtils.md5Hex(sb.toString());
    }
}
