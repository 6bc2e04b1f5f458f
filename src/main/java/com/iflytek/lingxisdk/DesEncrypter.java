/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS7 padding through the JCE Cipher
 * API. Both methods wrap the raw key bytes in a key spec and run one doFinal over the whole input.
 * Each caught cipher failure is logged and turned into a null result, so callers must check for
 * null instead of catching exceptions.
 */
package com.iflytek.lingxisdk;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesEncrypter
{
	public static byte[] encrypt(byte[] data,byte[] key)
	{
		byte[] encrypted = null;
		
		// A null or empty key returns null before any cipher work. DES needs an 8-byte key, so a
		// shorter key ends in the InvalidKeyException branch.
		if(key == null || key.length == 0)
		{
			Logger2.debug("DESEncrypter", "Encrypt key is empty");
			return encrypted;
		}
		
		Key secretKey = new SecretKeySpec(key, "DES/ECB/PKCS7Padding");		
		
		try
		{
			// The installed security provider must know the PKCS7Padding name; otherwise a
			// NoSuchAlgorithmException or NoSuchPaddingException is logged.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// Padding always adds 1 to 8 bytes, so the output is the next multiple of 8 above the
			// input length; 13 bytes become 16, and 16 bytes become 24.
			encrypted = cipher.doFinal(data);
		}
		catch(NoSuchAlgorithmException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(NoSuchPaddingException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(InvalidKeyException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(IllegalBlockSizeException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(BadPaddingException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(IllegalStateException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		
		return encrypted;
	}
	
	public static byte[] decrypt(byte[] data,byte[] key)
	{
		byte[] decrypted = null;
		
		// Same empty-key guard as encrypt; a null return here means decryption did not run.
		if(key == null || key.length == 0)
		{
			Logger2.debug("DESEncrypter", "Decrypt key is empty");
			return decrypted;
		}
		
		Key secretKey = new SecretKeySpec(key, "DES/ECB/PKCS7Padding");		

		try
		{
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// The input must be a whole number of 8-byte blocks with valid padding. Otherwise
			// IllegalBlockSizeException or BadPaddingException is logged. A wrong key most often
			// shows up as BadPaddingException.
			decrypted = cipher.doFinal(data);	
		}
		catch(NoSuchAlgorithmException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(NoSuchPaddingException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(InvalidKeyException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(IllegalBlockSizeException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(BadPaddingException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		catch(IllegalStateException s)
		{
			Logger2.error("DESEncrypter","",s);
		}
		
		return decrypted;
	}
}
