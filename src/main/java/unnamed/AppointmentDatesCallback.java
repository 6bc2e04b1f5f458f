/*
 * Loads appointment days for InspectionAppointmentActivity. On status "0", each resultList entry's
 * starDay is parsed with the activity's compact date format and added to a date set in the shared
 * PunishState singleton. Other statuses show the server message ("-2"), log the user out ("1" or
 * "2"), or show the holiday-load error.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionAppointmentActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentDatesCallback implements StringTripleListener {
	final InspectionAppointmentActivity activity;

	/**
	 * constructor for android code
	 */
	public AppointmentDatesCallback(InspectionAppointmentActivity activity) {
		this.activity = activity;
	}

	public void onInfo(String info, String bool, String errInfo) {
		if ("0".equals(bool) && !TextUtils.isEmpty(info)) {
			try {
				JSONObject json = new JSONObject(info);
				JSONArray jsonArray = json.getJSONArray("resultList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					Date date = InspectionAppointmentActivity
							.getCompactDateFormat(activity).parse(item.getString("starDay"));
					// dayType "1" goes to pendingDates and "0" to selectedDates; any other value
					// is skipped. Nothing clears these sets here, so repeated replies keep adding
					// to them.
					if ("1".equals(item.getString("dayType"))) {
						PunishState.getInstance().pendingDates.add(date);
					}
					if ("0".equals(item.getString("dayType"))) {
						PunishState.getInstance().selectedDates.add(date);
					}
				}
			} catch (Exception e) {
				// A bad date or a missing key ends the loop, but dates already added stay in
				// PunishState.
				e.printStackTrace();
				Toast.makeText(
						activity.getApplicationContext(),
						ResUtils.getString(R.string.life_err_holidays),
						Toast.LENGTH_SHORT).show();
			}
		} else if ("-2".equals(bool)) {
			Toast.makeText(activity.getApplicationContext(), errInfo,
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					ResUtils.getString(R.string.life_err_holidays), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
