package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

import java.util.Arrays;

public class StringUtil {

    /**
     * @brief 16进制表示的字符串转换为字节数组
     *
     * @param hexString
     *            16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * @brief 字符转换为字节
     *
     * @param c
     *            字符
     * @return byte
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * @brief 字节数组转换为16进制字符串
     *
     * @param b
     *            字节数组
     * @return String 16进制字符串
     */
    public static String bytesToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * @brief 字符串左边补 '0' 至 len 长度
     *
     * @param str 原字符串
     * @param len 结果长度
     * @return String 补零后的字符串
     */
    public static String padLeft(String str, int len) {
        byte[] result = new byte[len];
        byte[] src = str.getBytes();
        Arrays.fill(result, (byte) '0');
        System.arraycopy(src, 0, result, len - src.length, src.length);
        return new String(result);
    }
}
