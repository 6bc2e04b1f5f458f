/* Stand-in for a missing part of the usage-probe SDK: the private file that keeps the records not yet sent. */
package cmcc.ueprob.agent;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

class Util_FileCache {
	static String GetCacheFileName(Context ctx) {
		return "ueprob_cache_" + ctx.getPackageName();
	}

	static void DelCacheFile(Context ctx) {
		ctx.deleteFile(GetCacheFileName(ctx));
	}

	/** Replaces the cache with the Base64 of the body. */
	static void WriteCacheFile(Context ctx, String body) {
		try (FileOutputStream os = ctx.openFileOutput(GetCacheFileName(ctx), Context.MODE_PRIVATE)) {
			os.write(Base64Encoder.encryptBASE64(body).getBytes());
		} catch (IOException e) {
			Utilities.Log_Exception("Could not write the probe cache", e);
		}
	}
}
