/*
 * Turns the station-list reply for InspectionChoosePlaceActivity into InspectionStation objects,
 * each holding its RoundInfo time slots, and stores them in the activity's stations list behind
 * its adapter. The hasRounds flag decides whether the list or the empty layout is shown: the list
 * appears as soon as any station has rounds. Other statuses follow the same scheme as the other
 * callbacks: "-2" shows the server message, "1" and "2" log the user out, and anything else shows
 * a fixed query-failure toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionChoosePlaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoosePlaceCallback implements StringTripleListener {
	final InspectionChoosePlaceActivity activity;

	/**
	 * constructor for android code
	 */
	public ChoosePlaceCallback(InspectionChoosePlaceActivity activity) {
		this.activity = activity;
	}

	public void onInfo(String info, String bool, String errInfo) {
		// bool is dereferenced directly, so it must not be null here; info must also be non-empty
		// for parsing to start.
		if (bool.equals("0") && !TextUtils.isEmpty(info)) {
			try {
				// The list is cleared before parsing. If parsing fails, the list is emptied
				// and the adapter is notified.
				InspectionChoosePlaceActivity.getStations(activity).clear();
				JSONObject json = new JSONObject(info);
				JSONArray stationArray1 = json
						.getJSONArray("resultList");
				// Stays false until the first station with at least one round is seen, and never
				// goes back to false after that.
				boolean hasRounds = false;
				for (int i = 0; i < stationArray1.length(); i++) {
					JSONObject stationJSON = stationArray1
							.getJSONObject(i);
					// Every field is read with getString, so one missing key in any station throws
					// and sends control to the catch.
					InspectionStation station = new InspectionStation();
					station.stationId = stationJSON
							.getString("stationId");
					station.stationName = stationJSON
							.getString("stationName");
					station.address = stationJSON.getString("address");
					station.areaId = stationJSON.getString("areaId");
					station.contact = stationJSON.getString("contact");
					station.isSupport = stationJSON
							.getString("isSupport");
					station.pics = stationJSON.getString("pics");
					station.picb = stationJSON.getString("picb");
					station.serviceFee = stationJSON
							.getString("serviceFee");
					station.checkFee = stationJSON
							.getString("checkFee");
					station.fourStarFee = stationJSON
							.getString("fourStarFee");
					station.threeStarFee = stationJSON
							.getString("threeStarFee");
					station.serviceContent = stationJSON
							.getString("serviceContent");
					JSONArray roundArray = stationJSON
							.getJSONArray("resultList2");
					// The empty view shows only while no station so far has rounds. With no
					// stations it is shown after the loop.
					if (roundArray.length() == 0) {
						// Example: for stations [A with no rounds, B with rounds], A first shows
						// the empty layout and then B swaps in the list. In the order [B, A], this
						// branch is skipped for A and the list stays visible.
						if (!hasRounds) {
							InspectionChoosePlaceActivity
									.getEmptyLayout(activity)
									.setVisibility(View.VISIBLE);
							InspectionChoosePlaceActivity.getStationList(activity)
									.setVisibility(View.GONE);
						}
					} else {
						hasRounds = true;
						InspectionChoosePlaceActivity
								.getEmptyLayout(activity)
								.setVisibility(View.GONE);
						InspectionChoosePlaceActivity.getStationList(activity)
								.setVisibility(View.VISIBLE);
						for (int j = 0; j < roundArray.length(); j++) {
							JSONObject roundJSON = roundArray
									.getJSONObject(j);
							RoundInfo round = new RoundInfo();
							round.beginTime = roundJSON
									.getString("beginTime");
							round.placesRset = roundJSON
									.getString("placesRset");
							round.places = roundJSON
									.getString("places");
							round.endTime = roundJSON
									.getString("endTime");
							round.timeType = roundJSON
									.getString("timeType");
							round.roundId = roundJSON
									.getString("roundId");
							station.rounds.add(round);
						}
					}
					// Stations without rounds are still added, so the adapter lists them even
					// while the empty layout is showing.
					InspectionChoosePlaceActivity.getStations(activity).add(station);
				}
				if (!hasRounds) {
					InspectionChoosePlaceActivity.getEmptyLayout(activity)
							.setVisibility(View.VISIBLE);
					InspectionChoosePlaceActivity.getStationList(activity)
							.setVisibility(View.GONE);
				}
				// The adapter is notified once, after the whole list is rebuilt, rather than once
				// per station.
				InspectionChoosePlaceActivity.getStationAdapter(activity).notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				InspectionChoosePlaceActivity.getStations(activity).clear();
				InspectionChoosePlaceActivity.getStationAdapter(activity).notifyDataSetChanged();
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
					"查询失败", Toast.LENGTH_SHORT).show();
		}
	}
}
