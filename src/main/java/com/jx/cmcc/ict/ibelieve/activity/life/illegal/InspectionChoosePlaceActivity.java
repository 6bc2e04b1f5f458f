/*
 * Lists inspection stations and their time rounds for one date in the city chosen earlier. The
 * user can step a day back or forward within a window running from two days ahead to about two
 * months out. The date, vehicle and city code arrive in the Intent; calendar, selectedDate,
 * inspectDate and compactDate hold the same current date in different forms and change together on
 * each step. loadStations sends a GetInspectStationInfo request for compactDate and fills
 * stations, the list given to InspectionStationAdapter. Picking a row opens
 * InspectionDetailActivity with that station and the vehicle. On a step, a day found in
 * IllegalManager.mVipDays skips the request and shows the no-data view unless the stored star
 * level is "4" or "5".
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetInspectStationInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 挑选年检地点界面
 */
public class InspectionChoosePlaceActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView stationListView;
	private InspectionStationAdapter stationAdapter;
	private ArrayList<InspectionStation> stations = new ArrayList<InspectionStation>();
	private String inspectDate;
	private Vehicle vehicle;
	private TextView lastDayView, nextDayView, dateView;

	private String cityCode;
	/**
	 * Star level from preferences; only "4" or "5" lets a star day be queried after a step.
	 */
	private String starLevel;
	private LinearLayout noDataLayout;

	/**
	 * Cursor for the current date, shared by the bounds checks, the day steps and isVipDay.
	 */
	private Calendar calendar = Calendar.getInstance();

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * inspectDate with its dashes removed (yyyy-MM-dd becomes yyyyMMdd), sent as the request's
	 * inspectTime.
	 */
	private String compactDate;
	private Date minDate, maxDate, selectedDate;

	private SharePreferenceUtil preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection_choose_place);
		inspectDate = getIntent().getStringExtra("inspect_date");
		vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
		cityCode = getIntent().getStringExtra("city_code");
		// 可选日期范围：两天后起，两个月内
		Date date = new Date();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		minDate = calendar.getTime();
		calendar.add(Calendar.MONTH, 2);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		maxDate = calendar.getTime();

		try {
			// If parsing fails, selectedDate stays null and calendar stays on maxDate.
			selectedDate = dateFormat.parse(inspectDate);
			calendar.setTime(selectedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		compactDate = inspectDate.replace("-", "");
		stationListView = (ListView) findViewById(R.id.choose_place_listview);
		lastDayView = (TextView) findViewById(R.id.tv_last_day);
		nextDayView = (TextView) findViewById(R.id.tv_next_day);
		dateView = (TextView) findViewById(R.id.tv_date);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		dateView.setText(inspectDate);

		preference = new SharePreferenceUtil(this);
		starLevel = preference.getStar();

		stationAdapter = new InspectionStationAdapter(this, stations);
		stationListView.setAdapter(stationAdapter);
		findViewById(R.id.iv_back).setOnClickListener(this);
		lastDayView.setOnClickListener(this);
		nextDayView.setOnClickListener(this);
		stationListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(InspectionChoosePlaceActivity.this,
								InspectionDetailActivity.class);
						// The cast requires InspectionStation to be Parcelable, so the extra goes
						// in as a Parcelable.
						intent.putExtra("inspect_place", (Parcelable) stations.get(position));
						intent.putExtra("vehicle", vehicle);
						startActivity(intent);
					}
				});

		// The first load uses the passed-in date directly, with no star-day check.
		loadStations();
		// Disk cache capped at 100 MiB and 300 files with MD5-hashed names; LIFO order loads the
		// most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024)
				// 100MiB
				.diskCacheFileCount(300)
				// 最多缓存300个文件
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
		// Greys out and disables last-day when the date is before minDate, and next-day when it is
		// at or after maxDate.
		if (calendar.getTime().getTime() < minDate.getTime()) {
			lastDayView.setTextColor(getResources().getColor(R.color.gray));
			lastDayView.setClickable(false);
		} else {
			lastDayView.setTextColor(getResources().getColor(
					R.color.bg_blue_actionbar));
		}
		if (calendar.getTime().getTime() >= maxDate.getTime()) {
			nextDayView.setTextColor(getResources().getColor(R.color.gray));
			nextDayView.setClickable(false);
		} else {
			nextDayView.setTextColor(getResources().getColor(
					R.color.bg_blue_actionbar));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_last_day:
			// Cleared first so the old day's stations never show while the new request runs or is
			// skipped.
			stations.clear();
			stationAdapter.notifyDataSetChanged();
			calendar.add(Calendar.DATE, -1);
			// A step back always leaves room to go forward again, so next-day is re-enabled
			// unconditionally.
			nextDayView.setClickable(true);
			nextDayView.setTextColor(getResources().getColor(
					R.color.bg_blue_actionbar));

			selectedDate = calendar.getTime();
			inspectDate = dateFormat.format(selectedDate);
			dateView.setText(inspectDate);
			compactDate = inspectDate.replace("-", "");
			// Because the dates are midnight values, reaching minDate's own day already counts as
			// before minDate and disables last-day.
			if (calendar.getTime().getTime() < minDate.getTime()) {
				lastDayView.setTextColor(getResources().getColor(R.color.gray));
				lastDayView.setClickable(false);
			} else {
				lastDayView.setTextColor(getResources().getColor(
						R.color.bg_blue_actionbar));
			}
			// 吉星日且星级不是4或5时不查询，显示无数据
			if (isVipDay() && !"4".equals(starLevel) && !"5".equals(starLevel)) {
				// No request is sent here; the list was already cleared above, so only the no-data
				// view remains.
				noDataLayout.setVisibility(View.VISIBLE);
				stationListView.setVisibility(View.GONE);
			} else {
				loadStations();
			}
			break;
		case R.id.tv_next_day:
			stations.clear();
			stationAdapter.notifyDataSetChanged();
			calendar.add(Calendar.DATE, 1);
			// A step forward always leaves room to go back, so last-day is re-enabled
			// unconditionally.
			lastDayView.setClickable(true);
			lastDayView.setTextColor(getResources().getColor(
					R.color.bg_blue_actionbar));
			selectedDate = calendar.getTime();
			inspectDate = dateFormat.format(selectedDate);
			dateView.setText(inspectDate);
			compactDate = inspectDate.replace("-", "");
			// Disables next-day only once the date passes maxDate's instant.
			if (calendar.getTime().getTime() > maxDate.getTime()) {
				nextDayView.setTextColor(getResources().getColor(R.color.gray));
				nextDayView.setClickable(false);
			} else {
				nextDayView.setTextColor(getResources().getColor(
						R.color.bg_blue_actionbar));
			}
			if (isVipDay() && !"4".equals(starLevel) && !"5".equals(starLevel)) {
				noDataLayout.setVisibility(View.VISIBLE);
				stationListView.setVisibility(View.GONE);
			} else {
				loadStations();
			}
			break;

		}
	}

	/**
	 * Sends the station query for compactDate and cityCode. The callback rebuilds stations from
	 * resultList, sets the list and no-data visibility, and notifies the adapter.
	 */
	void loadStations() {
		try {
			GetInspectStationInfo.Builder builder = new GetInspectStationInfo.Builder();
			builder.cellphone(preference.getTelephone());
			builder.accessToken(preference.getToken());
			builder.areaId(cityCode);
			builder.inspectTime(compactDate);
			builder.areaId(cityCode);

			GetInspectStationInfo msg = builder.build();

			String tString = Util.getTString(InspectionChoosePlaceActivity.this,
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(
					InspectionChoosePlaceActivity.this, "8.12.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					InspectionChoosePlaceActivity.this, msgString, "8.12.1",
					new SharePreferenceUtil(InspectionChoosePlaceActivity.this)
							.getTelephone(), new SharePreferenceUtil(
							InspectionChoosePlaceActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// 有数据查询成功
							if (resultCode.equals("0")
									&& !TextUtils.isEmpty(strRet)) {

								try {
									// Cleared again inside the callback, so each response replaces
									// the list instead of appending to it.
									stations.clear();
									JSONObject jsonObj = new JSONObject(strRet);
									JSONArray jarray = jsonObj
											.getJSONArray("resultList");
									boolean hasRounds = false;

									for (int i = 0; i < jarray.length(); i++) {
										JSONObject obj = jarray
												.getJSONObject(i);

										InspectionStation mInspectionStation = new InspectionStation();

										mInspectionStation.stationId = obj
												.getString("stationId");
										mInspectionStation.stationName = obj
												.getString("stationName");
										mInspectionStation.address = obj
												.getString("address");
										mInspectionStation.areaId = obj
												.getString("areaId");
										mInspectionStation.contact = obj
												.getString("contact");
										mInspectionStation.isSupport = obj
												.getString("isSupport");
										mInspectionStation.pics = obj
												.getString("pics");
										mInspectionStation.picb = obj
												.getString("picb");
										mInspectionStation.serviceFee = obj
												.getString("serviceFee");
										mInspectionStation.checkFee = obj
												.getString("checkFee");
										mInspectionStation.fourStarFee = obj
												.getString("fourStarFee");
										mInspectionStation.threeStarFee = obj
												.getString("threeStarFee");
										mInspectionStation.serviceContent = obj
												.getString("serviceContent");

										// A missing resultList2 throws, which sends control to the
										// catch and empties the list.
										JSONArray roundList = obj
												.getJSONArray("resultList2");

										// The no-data view shows only while no station so far
										// has a round list. An empty resultList shows it after
										// the loop.
										if (roundList.length() == 0) {
											if (!hasRounds) {
												noDataLayout
														.setVisibility(View.VISIBLE);
												stationListView
														.setVisibility(View.GONE);
											}
										} else {
											hasRounds = true;
											noDataLayout
													.setVisibility(View.GONE);
											stationListView
													.setVisibility(View.VISIBLE);
											for (int j = 0; j < roundList
													.length(); j++) {

												JSONObject object = roundList
														.getJSONObject(j);

												RoundInfo roundInfo = new RoundInfo();

												roundInfo.beginTime = object
														.getString("beginTime");

												roundInfo.placesRset = object
														.getString("placesRset");
												roundInfo.places = object
														.getString("places");
												roundInfo.endTime = object
														.getString("endTime");
												roundInfo.timeType = object
														.getString("timeType");
												roundInfo.roundId = object
														.getString("roundId");

												mInspectionStation.roundInfos
														.add(roundInfo);
											}
										}
										// Stations without rounds are still added, even while the
										// list view may be hidden.
										stations.add(mInspectionStation);
									}
									// Also covers a non-empty resultList where no station has
									// rounds, for example two stations whose resultList2 arrays
									// are both empty.
									if (!hasRounds) {
										noDataLayout.setVisibility(View.VISIBLE);
										stationListView.setVisibility(View.GONE);
									}
									stationAdapter.notifyDataSetChanged();
								} catch (Exception e) {
									// On a parse error the list is emptied, but the visibility set
									// by the loop so far is left as it is.
									e.printStackTrace();
									stations.clear();
									stationAdapter.notifyDataSetChanged();
								}

							}
							else if ("-2".equals(resultCode)) {
								Toast.makeText(
										InspectionChoosePlaceActivity.this
												.getApplicationContext(),
										resultMsg, Toast.LENGTH_SHORT).show();

							}

							// 1：清除数据,跳转到登录
							else if ("1".equals(resultCode)) {
								new Util(InspectionChoosePlaceActivity.this).clearDataAndStartLogin();
							}
							// 2：清除数据,跳转到登录
							else if ("2".equals(resultCode)) {
								new Util(InspectionChoosePlaceActivity.this).clearDataAndStartLogin();
							} else {
								Toast.makeText(
										InspectionChoosePlaceActivity.this
												.getApplicationContext(),
										"查询失败", Toast.LENGTH_SHORT).show();
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs right after the request is sent, before any response, so the adapter reflects
		// whatever the caller has already cleared.
		stationAdapter.notifyDataSetChanged();
	}

	/**
	 * Walks mVipDays and stops at the first day matching the calendar's date; an empty list, as
	 * after a failed star-day query, gives false.
	 */
	boolean isVipDay() {
		boolean isVipDay = false;
		for (Date date : IllegalManager.getInstance().mVipDays) {
			if (isSameDay(calendar.getTime(), date)) {
				isVipDay = true;
				break;
			}
		}

		return isVipDay;
	}

	/**
	 * 判断是否同一天
	 */
	public boolean isSameDay(Date day1, Date day2) {

		// Comparing formatted yyyy-MM-dd strings ignores the time of day, so 08:00 and 23:59 on
		// the same date match.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String ds1 = sdf.format(day1);
		String ds2 = sdf.format(day2);
		if (ds1.equals(ds2)) {
			return true;
		} else {
			return false;
		}

	}
}
