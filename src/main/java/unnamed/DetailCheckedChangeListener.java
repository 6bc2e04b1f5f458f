/*
 * Reacts to the morning/noon radio choice on InspectionDetailActivity by recording the chosen
 * round and enabling the appoint button only for a round that is not full.
 */
package unnamed;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

public class DetailCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final InspectionDetailActivity activity;

	/**
	 * constructor for android code
	 */
	public DetailCheckedChangeListener(InspectionDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A round id of "0" shows the full-round toast; the previous selection is cleared and the
	 * appoint button stays disabled.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing before the checks is what makes the early returns below leave nothing selected.
		InspectionDetailActivity.setSelectedRoundId(activity, null);
		InspectionDetailActivity.getAppointButton(activity).setEnabled(false);
		if (checkedId == R.id.detail_check_morning) {
			if ("0".equals(InspectionDetailActivity.getAmRoundId(activity))) {
				Toast.makeText(activity, "很抱歉，改预约场次已满",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The stored selection comes from getAmRoundNo, while availability is judged by
			// getAmRoundId.
			InspectionDetailActivity.setSelectedRoundId(activity, InspectionDetailActivity
					.getAmRoundNo(activity));
		} else if (checkedId == R.id.detail_check_noon) {
			// Same check for the noon button, using the pm round id and the pm round number.
			if ("0".equals(InspectionDetailActivity.getPmRoundId(activity))) {
				Toast.makeText(activity, "很抱歉，改预约场次已满",
						Toast.LENGTH_SHORT).show();
				return;
			}
			InspectionDetailActivity.setSelectedRoundId(activity, InspectionDetailActivity
					.getPmRoundNo(activity));
		}
		InspectionDetailActivity.getAppointButton(activity).setEnabled(true);
	}
}
