/*
 * Turns text, byte arrays and file contents into lowercase hex MD5 or SHA-1 digests. md5s stores
 * its result in the public field str instead of returning it. The static byte-array overloads
 * return null on any exception. sha1(String) passes NoSuchAlgorithmException on to its caller.
 * readByteArrayFromFile loads a whole file into memory so it can be hashed with the byte-array
 * overloads.
 */
package com.brinofen.b2c.api.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成md5
 */
public class MD5Util {
	/**
	 * Holds the result of the last md5s call that succeeded. It is null before then and is left
	 * unchanged if MD5 is not available.
	 */
	public String str;

	public void md5s(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on different platforms. A null str throws NullPointerException, which the catch
			// below does not handle.
			messageDigest.update(str.getBytes());
			byte[] byteArray = messageDigest.digest();
			StringBuffer md5StrBuff = new StringBuffer("");
			for (int i = 0; i < byteArray.length; i++) {
				int converByte = byteArray[i];
				// Maps the signed byte to 0..255 and pads values below 16. For example -1 becomes
				// 255, giving "ff", and 10 becomes "0a", so the result is always 32 characters.
				if (converByte < 0)
					converByte += 256;
				if (converByte < 16)
					md5StrBuff.append("0");
				md5StrBuff.append(Integer.toHexString(converByte));
			}
			this.str = md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

	}

	public static final String md5(byte[] a) {
		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest m;
			m = java.security.MessageDigest.getInstance("MD5");
			m.update(a);
			byte[] md = m.digest();
			char str[] = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				// The byte is widened to int with its sign, and & 0xf keeps only the high nibble.
				// For example b = -16 gives 'f' here and '0' on the next line, producing "f0".
				str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	// sha1
	public static String sha1(String str) throws NoSuchAlgorithmException {
		MessageDigest messageDigest = null;
		messageDigest = MessageDigest.getInstance("SHA1");
		// Uses the same default-charset encoding as md5s, and the same padding below gives 40 hex
		// characters.
		messageDigest.update(str.getBytes());
		StringBuffer md5StrBuff = new StringBuffer();
		byte[] byteArray = messageDigest.digest();
		for (int i = 0; i < byteArray.length; i++) {
			int converByte = byteArray[i];
			if (converByte < 0)
				converByte += 256;
			if (converByte < 16)
				md5StrBuff.append("0");
			md5StrBuff.append(Integer.toHexString(converByte));
		}

		String md5Result = md5StrBuff.toString();
		return md5Result;
	}

	public static final String sha1(byte[] a) {
		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest m;
			m = java.security.MessageDigest.getInstance("SHA1");
			m.update(a);
			byte[] md = m.digest();
			char str[] = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] readByteArrayFromFile(File f) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileInputStream fis = new FileInputStream(f);
		byte[] buffer = new byte[1024];
		int readCnt = 0;
		// read returns -1 at end of file, which ends the loop. A 0-byte file yields an empty
		// array.
		while ((readCnt = fis.read(buffer)) > 0) {
			baos.write(buffer, 0, readCnt);
		}
		baos.flush();
		fis.close();
		byte[] temp = baos.toByteArray();
		baos.close();

		return temp;
	}
}
