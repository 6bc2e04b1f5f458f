/* Stand-in for the share SDK (not served): the base of platforms an app adds itself. */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
	protected CustomPlatform(Context context) {
		super(context);
	}
}
