/*
 * Applies the vehicle-violation query reply to HomeIllegalActivity's views and shared counters. On
 * "0", yearCheckFlag drives the annual-inspection rows. Each resultList entry either only sets the
 * province flag (status "1") or becomes an Illegal appended to the activity's list, with its
 * illegalHandle and illegalScore summed into the pageNo and retryCount values; the totals then go
 * to the fine, points and time views. "3" schedules a delayed retry, and other codes dismiss the
 * dialog and toast or log out. After any branch, the province flag picks the empty text and the
 * handled button's visibility.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalQueryCallback implements StringTripleListener {
	
	final HomeIllegalActivity activity;
	
	public IllegalQueryCallback(HomeIllegalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String response, String type, String info) {
		if (type.equals("0")) {
			HomeIllegalActivity.getDialog(activity).dismiss();
			// noList turns true only when resultList is absent, so the " - " placeholders set
			// there are not overwritten with counts below.
			boolean noList = false;
			try {
				// Reset on every "0" reply, before any parsing that could fail.
				PunishState.paid = false;				
				JSONObject body = new JSONObject(response);
				
				// appropriate action according to yearCheckFlag value
				
				if ("1".equals(body.getString("yearCheckFlag"))) {
					HomeIllegalActivity.setYearCheck(activity, "1");
					// When the flag is "1" but yearCheckDays is empty, the owner and status views
					// keep whatever visibility they had before.
					if (!TextUtils.isEmpty(body.getString("yearCheckDays"))) {
						HomeIllegalActivity.getOwnerView(activity).setVisibility(View.VISIBLE);
						HomeIllegalActivity.getStatusView(activity).setVisibility(View.VISIBLE);
						HomeIllegalActivity.getHeaderView(activity).setText(StringResources.getString(R.string.vehicle_detail_text_ask_year));
						int days = Integer.parseInt(body.getString("yearCheckDays"));
						// A negative count means the inspection date is past, and its magnitude is
						// shown. For example, -5 shows " 5 " with the literal overdue text, while
						// 12 shows " 12 " with the reminder string.
						if (days<0){
							HomeIllegalActivity.getLocationView(activity).setText("已超过年检日期");
							HomeIllegalActivity.getOwnerView(activity).setText(" "+(-days)+" ");
						}else{
							HomeIllegalActivity.getLocationView(activity).setText(StringResources.getString(R.string.vehicle_year_check_notification));
							HomeIllegalActivity.getOwnerView(activity).setText(" "+days+" ");
						}
					}
				} else {
					HomeIllegalActivity.setYearCheck(activity, "0");
					HomeIllegalActivity.getLocationView(activity).setText(StringResources.getString(R.string.vehicle_no_year_check));
					HomeIllegalActivity.getOwnerView(activity).setVisibility(View.GONE);
					HomeIllegalActivity.getStatusView(activity).setVisibility(View.GONE);
				}
				
				// A missing key and a JSON null both lead to " - " in all three summary views.
				if (body.isNull("resultList")||body.getJSONArray("resultList")==null) {
					noList = true;
					HomeIllegalActivity.getFineView(activity).setText(" - ");
					HomeIllegalActivity.getPointsView(activity).setText(" - ");
					HomeIllegalActivity.getTimeView(activity).setText(" - ");
				} else {
					JSONArray list = body.getJSONArray("resultList");
					for (int i=0, j=list.length(); i<j; i++) {
						JSONObject illegal = list.getJSONObject(i);
						// Entries with status "1" are not added to the list; they only update the
						// province flag from isself.
						if ("1".equals(illegal.getString("status"))) {
							HomeIllegalActivity.setProvince(activity, illegal.getString("isself"));
						} else {
							Illegal vehicle = new Illegal();
							vehicle.illegalId = illegal.getString("illegalId");
							vehicle.illegalHandle = illegal.getString("illegalHandle");
							if (!TextUtils.isEmpty(vehicle.illegalHandle)) {
								// illegalHandle is parsed as an integer and added to the current
								// pageNo, starting from whatever the activity already holds. For
								// example, entries "100" and "200" add 300. A non-numeric value
								// throws into the catch below, which stops reading the remaining
								// entries.
								HomeIllegalActivity.setPageNo(activity, HomeIllegalActivity.getPageNo(activity) + Integer.valueOf(vehicle.illegalHandle));
							}
							vehicle.lawArticle = illegal.getString("lawArticle");
							vehicle.reserve1 = illegal.getString("reserve1");
							vehicle.reserve2 = illegal.getString("reserve2");
							vehicle.reserve3 = illegal.getString("reserve3");
							vehicle.reserve4 = illegal.getString("reserve4");
							vehicle.reserve5 = illegal.getString("reserve5");
							vehicle.illegalAction = illegal.getString("illegalAction");
							vehicle.illegalAddress = illegal.getString("illegalAddress");
							vehicle.illegalTime = illegal.getString("illegalTime");
							vehicle.illegalScore = illegal.getString("illegalScore");
							if (!TextUtils.isEmpty(vehicle.illegalScore)) {
								// illegalScore is summed the same way into retryCount, which is
								// later shown in the points view. For example, scores "3" and "6"
								// add 9.
								HomeIllegalActivity.setRetryCount(activity, HomeIllegalActivity.getRetryCount(activity) + Integer.valueOf(vehicle.illegalScore));
							}
							vehicle.issuerName = illegal.getString("issuerName");
							vehicle.trafficMode = illegal.getString("trafficMode");
							vehicle.illegalContent = illegal.getString("illegalContent");
							vehicle.isSelf = illegal.getString("isself");
							// The province flag is overwritten by each entry, so the last entry
							// read decides the branch at the end of onInfo.
							HomeIllegalActivity.setProvince(activity, illegal.getString("isself"));
							vehicle.dealTime = illegal.getString("dealTime");
							vehicle.status = illegal.getString("status");
							vehicle.punishNum = illegal.getString("punishNum");
							// Entries are appended without clearing the list, so any entries
							// already present stay and count toward the size shown.
							HomeIllegalActivity.getIllegals(activity).add(vehicle);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
			}
			if (!noList) {
				HomeIllegalActivity.getFineView(activity).setText(" "+HomeIllegalActivity.getIllegals(activity).size()+" ");
			}
			// Set from the list size even when noList is true.
			PunishState.status = HomeIllegalActivity.getIllegals(activity).size();
			HomeIllegalActivity.getMyVehicleLayout(activity).setClickable(true);
			if (!noList) {
				HomeIllegalActivity.getPointsView(activity).setText(" "+HomeIllegalActivity.getRetryCount(activity)+" ");
				HomeIllegalActivity.getTimeView(activity).setText(" "+HomeIllegalActivity.getPageNo(activity)+" ");
			}
			// Must follow the list changes so the ListView redraws with the new entries.
			HomeIllegalActivity.getAdapter(activity).notifyDataSetChanged();
		} else if ("3".equals(type)) {
			// result not ready yet: retry up to twice after a delay
			if (HomeIllegalActivity.getResumeCount(activity)<2) {
				// Cancelling the pending task first keeps at most one retry queued on the shared
				// timer.
				if (activity.refreshTask!=null) {
					activity.refreshTask.cancel();
				}
				activity.refreshTask = new IllegalPollTask(activity);
				// The delay is 3000 ms; IllegalPollTask then posts message 0 to activity.handler.
				activity.timer.schedule(activity.refreshTask, 3 * 1000);
				HomeIllegalActivity.getAndIncrementResumeCount(activity);
			} else {
				Toast.makeText(activity, "查询失败", Toast.LENGTH_SHORT).show();
				HomeIllegalActivity.getDialog(activity).dismiss();
			}
		} else if ("-2".equals(type)) {
			HomeIllegalActivity.getDialog(activity).dismiss();
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
		} else if ("1".equals(type)) {
			HomeIllegalActivity.getDialog(activity).dismiss();
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(type)) {
			HomeIllegalActivity.getDialog(activity).dismiss();
			new AppUtils(activity).logoutToLogin();
		} else {
			HomeIllegalActivity.getDialog(activity).dismiss();
			Toast.makeText(activity, "查询失败", Toast.LENGTH_SHORT).show();
		}
		
		// Province "1" shows the handled button and the no-history text. Any other value hides the
		// button and shows the unsupported-province text.
		if ("1".equals(HomeIllegalActivity.getProvince(activity))) {
			HomeIllegalActivity.getHandledButton(activity).setVisibility(View.VISIBLE);
			HomeIllegalActivity.getEmptyView(activity).setText(StringResources.getString(R.string.vehicle_no_history));
		} else {
			HomeIllegalActivity.getHandledButton(activity).setVisibility(View.GONE);
			HomeIllegalActivity.getEmptyView(activity).setText(StringResources.getString(R.string.vehicle_unsupported_province));
		}
	}

}
