/*
 * Keeps one row's city-name TextView so CityAdapter can reuse the row without looking the view up
 * again.
 */
package unnamed;

import android.widget.TextView;

class CityViewHolder {
	TextView cityName;
	
	final CityAdapter adapter;
	
	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
