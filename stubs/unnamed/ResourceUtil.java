/*
 * Stand-in for the counter-pay SDK's resource lookup under the name its WAP screens use (absent):
 * the same job as MResource, to which it hands the call.
 */
package unnamed;

import android.content.Context;

import com.pelvotix.gtf.util.MResource;

public class ResourceUtil {
	public static int getResourceId(Context context, String type, String name) {
		return MResource.getIdByName(context, type, name);
	}
}
