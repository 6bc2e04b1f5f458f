/*
 * Opens a SpinnerPopup of the activity's spinner items under the tapped spinner and attaches
 * StationItemClickListener to handle the choice.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionAppointmentActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

public class StationSpinnerClickListener implements View.OnClickListener {
	final InspectionAppointmentActivity activity;

	/**
	 * constructor for android code
	 */
	public StationSpinnerClickListener(InspectionAppointmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			// A new popup is built and stored on every click, replacing the previous one.
			InspectionAppointmentActivity.setRoundPicker(activity, new SpinnerPopup(
					activity, (IBelieveSpinner) v, InspectionAppointmentActivity
							.getSpinnerItems(activity)));
			if (!InspectionAppointmentActivity.getRoundPicker(activity).isShowing()) {
				// The x offset is half the spinner width minus dpToPx(40), and y is minus
				// dpToPx(50). For example, a width of 600 with dpToPx(40) returning 80 gives an x
				// offset of 220.
				InspectionAppointmentActivity.getRoundPicker(activity).showAsDropDown(
						InspectionAppointmentActivity.getSpinner(activity),
						InspectionAppointmentActivity.getSpinner(activity).getWidth() / 2
								- AppUtils.dpToPx(activity, 40.0F),
						-AppUtils.dpToPx(activity, 50.0F));
			}
			InspectionAppointmentActivity.getRoundPicker(activity).getListView()
					.setOnItemClickListener(
							new StationItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
