/*
 * Stand-in for the TV module's native crypto library (libys, behind YS): crypt hands the bytes
 * back as they are (so an upload body is the hex of its JSON, which the TV stand-in server reads),
 * read gives a file's bytes. Registered for every Robolectric run in robolectric.properties.
 */
package standin;

import android.content.Context;

import com.zalritix.istouch.client.screenmoving.utils.YS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(YS.class)
public class ShadowYS {

	@Implementation
	protected static byte[] crypt(Context context, byte[] buf, long timeMillis, int mode) {
		return buf == null ? null : buf.clone();
	}

	@Implementation
	protected static byte[] read(String path, long timeMillis) {
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (Exception e) {
			return null;
		}
	}
}
