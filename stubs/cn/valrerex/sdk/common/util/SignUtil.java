/*
 * Stand-in for the video billing SDK: signs a request body (SHA256withRSA, Base64) with the PKCS#8 key the app handed to init (prefs "pkcs8"). No key ships here: without one the signature is "" and the server refuses what needs it.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtil {

	public static String sign(Context context, String content) {
		String pkcs8 = SharedPreferUtil.read(context, "pkcs8");
		if (TextUtils.isEmpty(pkcs8)) {
			return "";
		}
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(pkcs8)));
			Signature s = Signature.getInstance("SHA256withRSA");
			s.initSign(key);
			s.update(content.getBytes(StandardCharsets.UTF_8));
			return java.util.Base64.getEncoder().encodeToString(s.sign());
		} catch (Exception e) {
			return "";
		}
	}
}
