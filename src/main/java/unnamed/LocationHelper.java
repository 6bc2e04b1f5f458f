/*
 * Reports whether location is switched on, checking only the GPS and network providers.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * 检查定位功能是否可用
 */
public class LocationHelper {

	/** 
	 * 只要有一个定位提供者是可用的，则返回true
	 * 代表此定位功能可用
	 * @param context
	 * @return boolean
	 */
	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Either provider alone is enough; passive or other providers are not checked.
		return gpsEnabled || networkEnabled;
	}
}
