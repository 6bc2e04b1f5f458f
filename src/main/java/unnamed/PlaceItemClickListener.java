/*
 * Opens InspectionDetailActivity for the tapped station, passing the station and the activity's
 * vehicle as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionChoosePlaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

public class PlaceItemClickListener implements AdapterView.OnItemClickListener {
	final InspectionChoosePlaceActivity activity;

	/**
	 * constructor for android code
	 */
	public PlaceItemClickListener(InspectionChoosePlaceActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, InspectionDetailActivity.class);
		// position indexes the stations list directly, so that list must match the adapter's
		// order. The cast selects the Parcelable overload of putExtra.
		intent.putExtra("inspect_place", (Parcelable) InspectionChoosePlaceActivity
				.getStations(activity).get(position));
		intent.putExtra("vehicle", InspectionChoosePlaceActivity.getVehicle(activity));
		activity.startActivity(intent);
	}
}
