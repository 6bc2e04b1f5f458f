/*
 * Stand-in for the POS SDK's byte helpers (the SDK can't be had): hex text and bytes, new TLV lists.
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

	public static TLVPackage newTlvPackage() {
		return new TLVPackage();
	}
}
