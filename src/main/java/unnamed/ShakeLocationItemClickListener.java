/*
 * Applies a choice from the city list: stores that row's "name" as the current city, highlights
 * the row and closes the filter popup if one exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

import java.util.HashMap;

public class ShakeLocationItemClickListener implements AdapterView.OnItemClickListener {

	final PreferentialShakeActivity activity;

	final TextColorChoiceListAdapter adapter;

	public ShakeLocationItemClickListener(PreferentialShakeActivity preferentialShakeActivity,
			TextColorChoiceListAdapter categoryAdapter) {
		activity = preferentialShakeActivity;
		adapter = categoryAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

		// The restart runnables pass this city to AppUtils.getCarrierCode on the next merchant
		// request.
		PreferentialShakeActivity.setCurrentCity(
				activity,
				((HashMap<String, String>) PreferentialShakeActivity.getCityList(activity).get(index)).get("name"));
		adapter.setSelectedPosition(index);
		// Invalidating the list makes it redraw, so the new highlight shows.
		adapter.notifyDataSetInvalidated();

		if (PreferentialShakeActivity.getFilterPopup(activity) != null) {
			PreferentialShakeActivity.getFilterPopup(activity).dismiss();
		}
	}
}
