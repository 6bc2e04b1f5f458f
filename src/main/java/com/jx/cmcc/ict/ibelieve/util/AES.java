/*
 * Offers AES encryption and decryption over byte arrays, with Base64, URL-encoded and hex text
 * forms, plus helpers that build "$$"-delimited auth payloads and convert between number bases and
 * hex. The encode path is: joinAuthInfo or joinAuthInfoToken builds the bytes, aesEncrypt ciphers
 * them, aesEncryptByBase64 wraps the output as MIME Base64, and aesEncode URL-encodes that.
 * aesDecode runs the same steps in reverse, and main shows one full round trip. The only shared
 * state is the default key, used by the one-argument aesEncode and aesDecode overloads.
 */
package com.jx.cmcc.ict.ibelieve.util;


import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	private static String defaultKey = "YOUR_AES_KEY_16B";

	/**
	 * Base64加密后的字节数组字符串
	 * 
	 * */
	public static String aesEncryptByBase64(byte[] inStr, byte[] aeskeybyte) throws Exception {

		byte[] ciphertext = aesEncrypt(inStr, aeskeybyte);
		// MIME Base64 breaks the text into lines of 76 characters joined by "\n", so output longer
		// than 57 cipher bytes contains newlines.
		return java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(ciphertext);
	}
	/**
	 * 16进制加密后的字节数组字符串
	 * 
	 * */
	public static String aesEncryptByHex(String inStr, byte[] aeskeybyte) throws Exception {

		byte[] ciphertext = aesEncrypt(inStr.getBytes(), aeskeybyte);
		return byte2hex(ciphertext);
	}

	/**
	 * Base64加密URLEncoder
	 * 
	 * */
	public static String aesEncode(byte[] inStr, byte[] aeskeybyte) throws Exception {

		// URL encoding escapes the '+', '/', '=' and newline characters that Base64 can produce,
		// so the result can travel inside a query string.
		return URLEncoder.encode(aesEncryptByBase64(inStr, aeskeybyte), "UTF-8");
	}
	/**
	 * Base64加密URLEncoder
	 * 
	 * */
	public static String aesEncode(byte[] inStr) throws Exception {

		byte[] aeskeybyte = defaultKey.getBytes();
		return aesEncode(inStr, aeskeybyte);
	}
	/*
	 *  AES加密
	 */
	public static byte[] aesEncrypt(byte[] in, byte[] aeskeybyte) throws Exception {

		if (aeskeybyte == null) {
			throw new Exception("The key's length is invalid");
		}
		try {
			SecretKeySpec keySpec = new SecretKeySpec(aeskeybyte, "AES");
			// The "BC" provider must be registered with the JCA before this call. AES also needs a
			// 16, 24 or 32 byte key, and any other length fails in init and is rethrown below.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);

			return cipher.doFinal(in);
		} catch (Exception ex) {
			System.out.println("Encrypt in  by AES Error!");
			// Every failure, including a bad key or a missing provider, comes out as a plain
			// Exception that wraps the original cause.
			throw new Exception(ex);
		}
	}

	public static String aesDecode(String ciphertextStr, byte[] aeskeybyte) throws Exception {

		// This reverses aesEncode: URL-decoding restores the Base64 text, newlines included, and
		// the MIME decoder ignores those line breaks.
		String ciphertext = URLDecoder.decode(ciphertextStr, "UTF-8");

		return aesDecryptByBase64(ciphertext, aeskeybyte);
	}
	public static String aesDecode(String ciphertextStr) throws Exception {

		byte[] aeskeybyte = defaultKey.getBytes();
		return aesDecode(ciphertextStr, aeskeybyte);
	}

	public static String aesDecryptByBase64(String ciphertextStr, byte[] aeskeybyte) throws Exception {

		byte[] ciphertext = java.util.Base64.getMimeDecoder().decode(ciphertextStr);
		return aesDecrypt(ciphertext, aeskeybyte);
	}

	/*
	 * AES解密
	 */
	public static String aesDecrypt(byte[] ciphertextbyte, byte[] aeskeybyte) throws Exception {

		if (aeskeybyte == null) {
			throw new Exception("The key's length is invalid");
		}
		try {
			SecretKeySpec keySpec = new SecretKeySpec(aeskeybyte, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);

			byte[] text = cipher.doFinal(ciphertextbyte);

			// The plaintext is decoded with the platform default charset, just as the encode side
			// used getBytes() with the default charset.
			return new String(text);
		} catch (Exception ex) {
			System.out.println("decrypt Encryption by AES Error!");
			throw new Exception(ex);
		}
	}

	public static String randomString(int length) {
		Random rnd = new Random();
		int[] MAX_MEMBER = { 10, 26, 26 };
		int[] BASE_ASCII = { '0', 'A', 'a' };
		char[] charArray = new char[length];
		for (int i = 0; i < length; i++) {
			// The character class is picked first and then a character within it, so each digit
			// comes out with chance 1/30 but each letter only with chance 1/78.
			int curType = rnd.nextInt(3);
			charArray[i] = (char) (rnd.nextInt(MAX_MEMBER[curType]) + BASE_ASCII[curType]);
		}
		return new String(charArray);
	}

	/*
	 * 将二进制转化为16进制字符串
	 */
	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF removes the sign, so byte -1 gives "ff", and byte 10 gives "a",
			// which is padded to "0a" and finally uppercased to "0A".
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}

	/**
	 * 将16进制转换为二进制
	 * 
	 * @param hex
	 */
	public static byte[] hex2byte(String hex) {
		// If the length is odd, the last character is ignored.
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// Each pair of characters makes one byte; for example "0a" gives (0 << 4) | 10 = 10.
			result[i] = (byte) (hexCharToByte(achar[pos]) << 4 | hexCharToByte(achar[pos + 1]));
		}
		return result;
	}

	private static byte hexCharToByte(char c) {
		return (byte) "0123456789abcdef".indexOf(c);
	}

	/*
	 * 网络字节顺序的串转换为16进制字符串
	 */
	public static String ipToHex(String ips) {

		StringTokenizer st = new StringTokenizer(ips, ".");
		int i = 24;
		long addr = 0;
		while (st.hasMoreTokens()) {
			addr += (long) Integer.parseInt(st.nextToken()) << i;
			i -= 8;
		}
		return Long.toHexString(addr);
	}

	public static byte[] join(byte[] a1, byte[] a2) {
		byte[] result = new byte[a1.length + a2.length];
		System.arraycopy(a1, 0, result, 0, a1.length);
		System.arraycopy(a2, 0, result, a1.length, a2.length);
		return result;
	}

	public static byte[] joinAll(byte[][] str) {
		byte[] result = new byte[0];

		for (int i = 0; i < str.length; i++) {
			// Each join copies the whole array built so far; an empty outer array gives an empty
			// result.
			result = join(result, str[i]);
		}

		return result;
	}

	public static String formatHexString(String ips) {
		int length = ips.length();
		StringBuffer sb = new StringBuffer();
		if (length <= 8) {
			for (int i = 0; i < (8 - length); i++) {
				sb.append("0");
			}
			ips = sb.toString() + ips;
		}
		return ips;
	}

	public static byte[] joinAuthInfo(String userid, String ip, String physiccontentid, String time, String lev) {

		byte[] useridBytes = (userid + "$$").getBytes();
		// The IP goes in as 4 raw bytes with no "$$" of its own, because it sits between the "$$"
		// that ends userid and the one that starts physiccontentid.
		byte[] ipBytes = hex2byte(formatHexString(AES.ipToHex(ip)));
		byte[] physiccontentidBytes = ("$$" + physiccontentid).getBytes();
		byte[] timeBytes = ("$$" + time).getBytes();
		byte[] levBytes = ("$$" + lev).getBytes();
		byte[][] authbyte = { useridBytes, ipBytes, physiccontentidBytes, timeBytes, levBytes };

		return joinAll(authbyte);
	}

	public static byte[] joinAuthInfoToken(String accountno, String wechattoken, String token, String anprefix, String timestamp, String random) {

		byte[] accountnoBytes = (accountno + "$$").getBytes();
		byte[] wechattokenBytes = wechattoken.getBytes();
		byte[] tokenBytes = ("$$" + token).getBytes();
		byte[] anprefixBytes = ("$$" + anprefix).getBytes();
		byte[] timestampBytes = ("$$" + timestamp).getBytes();
		byte[] randomBytes = ("$$" + random).getBytes();
		// The fields are joined by "$$", which is what lets a receiver split the decrypted text on
		// "\\$\\$" to get them back, as main does.
		byte[][] authbyte = { accountnoBytes, wechattokenBytes, tokenBytes, anprefixBytes, timestampBytes, randomBytes };

		return joinAll(authbyte);
	}

	/*
	 * 将一个10进制的数num转换为base进制的数
	 */
	public static String baseString(int num, int base) {

		if (base > 16) {
			throw new RuntimeException("进制数超出范围，base<=16");
		}
		StringBuffer str = new StringBuffer("");
		String digths = "0123456789ABCDEF";
		Stack s = new Stack();
		// The do-while makes num 0 produce "0". Digits come out least significant first and the
		// stack reverses them; for example 255 in base 16 pushes F and F, giving "FF".
		do {
			s.push(digths.charAt(num % base));
			num /= base;
		} while (num != 0);
		while (!s.isEmpty()) {
			str.append(s.pop());
		}
		return str.toString();
	}

	/*
	 * 将一个 srcBase 进制的数num转换为 destBase 进制的数
	 */
	public static String baseNum(String num, int srcBase, int destBase) {

		if (srcBase != destBase) {
			String digths = "0123456789ABCDEF";
			char[] chars = num.toCharArray();
			int len = chars.length;
			if (destBase != 10) {
				// Any conversion to a base other than 10 goes through decimal first: the source is
				// parsed to a decimal string, then rewritten in destBase by baseString.
				num = baseString(Integer.valueOf(baseNum(num, srcBase, 10)), destBase);
			} else {
				int n = 0;
				for (int i = len - 1; i >= 0; i--) {
					// Each digit's index in the table is multiplied by srcBase raised to its
					// position; for example "FF" in base 16 gives 15*16 + 15 = 255.
					n += digths.indexOf(chars[i]) * (Math.pow(srcBase, len - i - 1));
				}
				num = String.valueOf(n);
			}
		}
		return num;
	}

	public static void main(String[] args) throws Exception {

		String accountno = "weixin_share";
		String wechattoken = "weixintokenweixintoken";
		String token = "caiyuncaiyuntoken";
		String anprefix = "anprefix";

		long time = System.currentTimeMillis();
		long seconds = time / 1000;

		// The timestamp is the current Unix time in seconds, written in hex.
		String timeStamp = Long.toHexString(seconds);
		String random = randomString(10);

		byte[] in = joinAuthInfoToken(accountno, wechattoken, token, anprefix, timeStamp, random);

		byte[] aesKeyByte = defaultKey.getBytes();
		String encrpStr = aesEncryptByBase64(in, aesKeyByte);
		String encryped = aesEncode(in);

		String decryped = aesDecode(encryped);

		String[] paramsString = decryped.split("\\$\\$");

		System.out.println("encryped=====" + encryped);
		System.out.println("decryped====decryped=" + decryped);
		for (int i = 0; i < paramsString.length; i++) {
			System.out.println("====  paramsString   =" + paramsString[i]);
		}
	}
}
