/* Stand-in for a missing part of the usage-probe SDK: the last known location, when the app may read it. */
package cmcc.ueprob.agent;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class UserLocation {
	private final Context ctx;

	UserLocation(Context ctx) {
		this.ctx = ctx;
	}

	Location GetLocation() {
		if (!Utilities.CheckPermision(ctx, "android.permission.ACCESS_COARSE_LOCATION")
				&& !Utilities.CheckPermision(ctx, "android.permission.ACCESS_FINE_LOCATION")) {
			return null;
		}
		try {
			LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
			return best;
		} catch (Exception e) {
			return null;
		}
	}
}
