/*
 * Handles a pick in the station popup opened by StationSpinnerClickListener, reaching the activity
 * through that listener's field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionAppointmentActivity;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final StationSpinnerClickListener parent;

	/**
	 * constructor for android code
	 */
	StationItemClickListener(StationSpinnerClickListener parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The spinner label is read from the tapped row, while the city code comes from
		// getSpinnerLabels at the same index, so the two must share one order.
		String item = ((TextView) view.findViewById(R.id.pop_spinner_item_label))
				.getText().toString();
		InspectionAppointmentActivity.getSpinner(parent.activity).setText(item);
		InspectionAppointmentActivity.setCityCode(parent.activity, InspectionAppointmentActivity.getSpinnerLabels(parent.activity)[index]);
		InspectionAppointmentActivity.getRoundPicker(parent.activity).dismiss();
	}
}
