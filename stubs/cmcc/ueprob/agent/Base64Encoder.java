/* Stand-in for a missing part of the usage-probe SDK: Base64 of the cached body (UTF-8 text). */
package cmcc.ueprob.agent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

class Base64Encoder {
	static String encryptBASE64(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	static String decryptBASE64(String text) {
		return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
