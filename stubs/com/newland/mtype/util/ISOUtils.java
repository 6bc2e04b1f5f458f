/*
 * Stand-in for the POS SDK's byte helpers (the SDK can't be had): hex text and bytes, new TLV
 * lists, big-endian int bytes, leading zeros off.
 */
package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

public class ISOUtils {
	public static byte[] hex2byte(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String hexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0xf, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(x & 0xf, 16)));
		}
		return sb.toString();
	}

	/** The four big-endian bytes of i; with compact, its leading zero bytes dropped (one byte stays). */
	public static byte[] intToBytes(int i, boolean compact) {
		int n = 4;
		while (compact && n > 1 && (i >>> (8 * (n - 1))) == 0) {
			n--;
		}
		byte[] b = new byte[n];
		for (int k = 0; k < n; k++) {
			b[k] = (byte) (i >>> (8 * (n - 1 - k)));
		}
		return b;
	}

	/** s without its leading zeros; one digit stays ("0156" gives "156", "00" gives "0"). */
	public static String zeroUnPad(String s) {
		int i = 0;
		while (i < s.length() - 1 && s.charAt(i) == '0') {
			i++;
		}
		return s.substring(i);
	}

	public static TLVPackage newTlvPackage() {
		return new TLVPackage();
	}
}
