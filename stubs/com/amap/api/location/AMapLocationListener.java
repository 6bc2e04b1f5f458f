/* Stand-in for the map vendor's location SDK 1.x (not served): the listener of location fixes. */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
