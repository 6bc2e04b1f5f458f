package com.jx.cmcc.ict.ibelieve.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede, ECB, PKCS5 padding) over UTF-8 text; the cipher text travels as Base64. The key
 * is the first 24 bytes of the key text's UTF-8 bytes, padded with zero bytes when shorter.
 * Returns null when the text cannot be processed.
 */
public class TripleDES {

	private static SecretKey key(String keyText) throws Exception {
		byte[] bytes = Arrays.copyOf(keyText.getBytes("UTF-8"), 24);
		return new SecretKeySpec(bytes, "DESede");
	}

	public static String encrypt(String text, String keyText) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(keyText));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String text, String keyText) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(keyText));
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
