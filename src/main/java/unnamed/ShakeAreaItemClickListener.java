/*
 * Applies a choice from the area list. It stores the row's position as the current state and the
 * row's "name" as the current city code, shows that name, highlights the row and closes the filter
 * popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

import java.util.HashMap;

public class ShakeAreaItemClickListener implements AdapterView.OnItemClickListener {

	final PreferentialShakeActivity activity;

	final TextColorChoiceListAdapter adapter;

	public ShakeAreaItemClickListener(PreferentialShakeActivity preferentialShakeActivity,
			TextColorChoiceListAdapter cityAdapter) {
		activity = preferentialShakeActivity;
		adapter = cityAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

		// State is one-based. Row 0 gives state 1, which the restart runnables turn into an empty
		// shop type; row 2 gives state 3 and shop type "3".
		PreferentialShakeActivity.setCurrentState(activity, index + 1);
		PreferentialShakeActivity.setCurrentCityCode(
				activity,
				((HashMap<String, String>) PreferentialShakeActivity.getCategoryList(activity).get(index)).get("name"));
		PreferentialShakeActivity.getCountText(activity).setText(PreferentialShakeActivity.getCurrentCityCode(activity));
		adapter.setSelectedPosition(index);
		adapter.notifyDataSetInvalidated();

		// The popup may be null, so dismiss is called only when it exists.
		if (PreferentialShakeActivity.getFilterPopup(activity) != null) {
			PreferentialShakeActivity.getFilterPopup(activity).dismiss();
		}
	}
}
