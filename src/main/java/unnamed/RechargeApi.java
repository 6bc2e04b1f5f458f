/*
 * Keeps the recharge server settings as mutable static strings, with two helpers. One splits a URL
 * query into key/value pairs. The other joins parameter values in key order and passes the result
 * through StringEncoder.encode.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 充值接口
 */
public class RechargeApi {

    // 服务器URL
    public static String serverUrl = "http://203.0.113.10:15001/recharge/RechargeServlet";
    // 电话号码
    public static String servicePhone = "15500000000";
    // APP用户名
    public static String appUser = "appuser";
    // Platform
    public static String platform = "android";

    /**
     * 解析请求参数
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String[] qs;
            // Parses the text after the first '?', or the whole string if there is none, and
            // ignores any later '?' segment; a null query is caught and yields an empty map.
            String[] ss = query.split("\\?");
            if (ss.length == 1)
                qs = ss[0].split("&");
            else
                qs = ss[1].split("&");
            for (int i = 0; i < qs.length; i++) {
                int pos = qs[i].indexOf("=");
                // Pairs without '=' are skipped, a repeated key keeps its last value, and values
                // are not URL-decoded.
                if (pos != -1) {
                    String key = qs[i].substring(0, pos);
                    String value = qs[i].substring(pos + 1);
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 处理签名
     */
    public static String buildSignString(TreeMap<String, String> params) {
        StringBuffer plain = new StringBuffer();
        if (params == null || params.isEmpty())
            return StringEncoder.encode(plain.toString());
        // TreeMap iterates keys in sorted order and only values enter the string; e.g. {b=2, a=1,
        // c=" "} gives 1=;2 because blank values are skipped.
        for (String key : params.keySet()) {
            String val = params.get(key);
            if (val == null || val.trim().isEmpty())
                continue;
            // 拼接参数
            if (!plain.toString().isEmpty()) {
                plain.append("=;");
            }
            plain.append(val);
        }
        return StringEncoder.encode(plain.toString());
    }
}
