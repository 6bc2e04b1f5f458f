/*
 * Stand-in for the counter-pay SDK's local cipher (absent): the pay code is kept on the phone
 * DES-encrypted under the caller's 8-character key, as hex text; decryption reverses it and refuses
 * text that is not such a code.
 */
package com.pelvotix.gtf.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionDecryption {
	public static String encryption(String text, String key) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : out) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String decryption(String hex, String key) throws Exception {
		if (hex.length() == 0 || hex.length() % 16 != 0) {
			throw new IllegalArgumentException("not an encrypted code: " + hex);
		}
		byte[] in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++) {
			in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return c;
	}
}
