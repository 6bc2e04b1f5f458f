package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;

/**
 * Wrapper around the native "ys" library. ENCRYPT and DECRYPT are the mode values passed to crypt.
 */
public class YS {
    public static final int ENCRYPT = 0;
    public static final int DECRYPT = 1;

    static {
        // A load failure is only printed. Each later native call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("ys");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public native static byte[] read(String path, long timeMillis);

    public native static byte[] crypt(Context context, byte[] buf, long timeMillis, int mode);

    /**
     * Encrypts the content with the native library and returns it as a hex string
     * 
     * @param content
     * @param context
     * @return the hex string, or null if encryption failed
     */
    public static String encryptToHex(String content, Context context) {
        String inHexStr = null;
        byte[] encrypted = null;
        try {
            // The catch takes only Exceptions. An UnsatisfiedLinkError is an Error, so it reaches
            // the caller after finally runs.
            encrypted = crypt(context, content.getBytes("UTF-8"), System.currentTimeMillis(), ENCRYPT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also runs after a caught failure, leaving encrypted null, so the result is null.
            inHexStr = bytes2HexStr(encrypted);
        }
        return inHexStr;
    }

    /**
     * Two lowercase hex digits per byte, so {10, -1} gives "0aff". Null or empty input gives null.
     */
    public static String bytes2HexStr(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }

        StringBuffer hexString = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < b.length; i++) {
            // Convert byte to hex string
            tmp = Long.toHexString(b[i] & 0xFF);
            // Not length 2, add a 0
            if (tmp.length() < 2) {
                hexString.append("0");
            }
            // into result
            hexString.append(tmp);
        }
        return hexString.toString();
    }

    /**
     * Inverse of bytes2HexStr: "0aff" gives {10, -1}. Empty input gives null, and an odd trailing
     * character is ignored. A non-hex character throws NumberFormatException.
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        }
        final byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            final int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            final int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // high * 16 + low is 0 to 255, and the cast turns 128 to 255 into -128 to -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
