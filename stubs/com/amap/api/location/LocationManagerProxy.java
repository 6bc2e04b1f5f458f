/*
 * Stand-in for the map vendor's location SDK 1.x (not served). The vendor's network location
 * service can't be had: fixes come from the platform's location providers ("lbs" asks for the
 * network provider, other names are platform provider names), and the place names from the
 * platform Geocoder where one is present.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if (manager == null || listener == null) {
			return;
		}
		String platform = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		removeUpdates(listener);
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}
		};
		try {
			manager.requestLocationUpdates(platform, minTime, minDistance, forward, Looper.getMainLooper());
			listeners.put(listener, forward);
			Location last = manager.getLastKnownLocation(platform);
			if (last != null) {
				listener.onLocationChanged(toAMapLocation(last));
			}
		} catch (SecurityException | IllegalArgumentException e) {
			// No permission or no such provider: no fix will come, as on a phone without one.
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null && manager != null) {
			manager.removeUpdates(forward);
		}
	}

	public void destory() {
		for (LocationListener forward : listeners.values()) {
			manager.removeUpdates(forward);
		}
		listeners.clear();
	}

	private AMapLocation toAMapLocation(Location location) {
		AMapLocation result = new AMapLocation(location);
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context, Locale.getDefault())
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					result.setPlace(a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getAddressLine(0));
				}
			} catch (Exception e) {
				// Place names stay unknown.
			}
		}
		return result;
	}
}
