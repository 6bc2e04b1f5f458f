/*
 * Shows one year's housing-fund payment records in a list, fetched from the server for the
 * pubsys_id and fund_no passed in the launching Intent. onCreate reads those extras, sets year to
 * the current calendar year, builds the views and then calls loadRecords. The completion callback
 * of that request refills the records list and tells RecordListAdapter to redraw, and the adapter
 * renders each record as one row. Tapping the calendar button opens a year picker; a chosen year
 * updates year and the title, then calls loadRecords again. The records list is never reassigned,
 * only cleared and refilled, so the callback and the adapter always share the same object.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundDetail;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 住房公积金缴存明细
 * @description com.jx.cmcc.ict.ibelieve.activity.life.HousefundPaymentDetailActivity.java
 * 
 */
public class HousefundPaymentDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	private RecordListAdapter adapter;
	/**
	 * Written only by the load callback and read by the adapter; it is cleared and refilled in
	 * place so the adapter keeps seeing the same list object.
	 */
	private List<RecordItem> records = new ArrayList<RecordItem>();

	private RelativeLayout backButton;
	private TextView titleText;
	private ImageView settingButton;

	private Calendar calendar;
	/**
	 * year is kept as the decimal string of a calendar year because it goes straight into the
	 * request builder and into the title text.
	 */
	private String pubsysId, fundNo, year;
	
	/**
	 * One row of payment detail, filled from the keys of the same names in an itemList entry; each
	 * field starts as an empty string.
	 */
	class RecordItem {
		public String busiDesc = "";
		public String dzDate = "";
		public String type = "";
		public String fee = "";
		public String balance = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housefund_payment_detail);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo_Light);
		}

		// Either extra is null if the Intent lacks it, and the value is passed to the request
		// builder as it is.
		pubsysId = getIntent().getStringExtra("pubsys_id");
		fundNo = getIntent().getStringExtra("fund_no");
		
		calendar = Calendar.getInstance();
		// year must be set before initViews, which builds the title from it, and before
		// loadRecords, which sends it.
		year = calendar.get(Calendar.YEAR) + "";
		initViews();
		loadRecords();

	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.lv_list);
		adapter = new RecordListAdapter();
		listView.setAdapter(adapter);

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleName);
		// The title is year, then the year suffix string, then the page title string;
		// showYearPicker rebuilds it the same way after a new pick.
		String title = year + StringUtils.getString(R.string.text_year)
				+ StringUtils.getString(R.string.life_house_fund_payment_detail_title);
		titleText.setText(title);
		
		settingButton = (ImageView) findViewById(R.id.btn_setting);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setBackgroundResource(R.drawable.ic_calendar);
		settingButton.setOnClickListener(this);

	}

	/**
	 * Builds a QueryAccumulationFundDetail from the stored phone number and token plus pubsysId,
	 * year and fundNo, and serializes it. It passes the result through Util.getTString and
	 * Util.addProtocolHeader and sends it with HttpsProtocalRequest under protocol code "3.40.1".
	 * The answer arrives in loadComplete; an exception while building or sending is only printed.
	 */
	private void loadRecords() {
		try {
			QueryAccumulationFundDetail.Builder builder = new QueryAccumulationFundDetail.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.pubsysId(pubsysId);
			builder.year(year);
			builder.fundNo(fundNo);

			QueryAccumulationFundDetail content = builder.build();
			String jsontStr = Util
					.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.40.1", jsontStr);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "3.40.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.showDialog();

			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {

							try {
								// Clearing first means an error or an empty answer leaves no rows
								// from the previously loaded year.
								if (records != null) {
									records.clear();
								}

								Toast toast = null;
								// On result code "0", the body must be a JSON object with an
								// itemList array, and each entry must carry all five keys;
								// otherwise getString throws and the catch below shows a generic
								// no-data toast.
								if ("0".equals(resultCode)) {
									JSONObject jo = new JSONObject(strRet);
									
									JSONArray itemList = jo.getJSONArray("itemList");

									for (int i=0; i<itemList.length();i++) {
										JSONObject item = itemList.getJSONObject(i);
										
										RecordItem m = new RecordItem();
										m.busiDesc = item.getString("busiDesc");
										m.dzDate = item.getString("dzDate");
										m.type = item.getString("type");
										m.fee = item.getString("fee");
										m.balance = item.getString("balance");

										records.add(m);
									}

									// A successful answer with an empty itemList shows a centered
									// no-data toast instead of rows.
									if (records.size() == 0) {
										toast = Toast.makeText(
												HousefundPaymentDetailActivity.this,
												StringUtils
														.getString(R.string.life_house_fund_text_no_data), Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} else if ("1".equals(resultCode)) {
									new Util(HousefundPaymentDetailActivity.this).clearDataAndStartLogin();
								} else if ("2".equals(resultCode)) {
									new Util(HousefundPaymentDetailActivity.this).clearDataAndStartLogin();
								} else {
									toast =  Toast.makeText(
											HousefundPaymentDetailActivity.this,
											resultMsg,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
									

								
							} catch (Exception e) {
								Toast toast = Toast.makeText(HousefundPaymentDetailActivity.this,
										StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} finally {
								// Runs after every branch, including the catch, so the list always
								// redraws; if parsing failed partway, the rows added before the
								// failure are still shown.
								adapter.notifyDataSetChanged();
							}

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the activity's records list directly, so every change to that list needs
	 * notifyDataSetChanged to reach the screen.
	 */
	public class RecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With a null list the count is 0, so getView is never asked for a row.
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return records != null ? records.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class RecordViewHolder {
			public TextView titleView;
			public TextView dateView;
			public TextView inOrOutView;
			public TextView balanceView;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder;
			// A recycled view is reused only if it is a LinearLayout, whose tag then holds the
			// RecordViewHolder set below; any other view is replaced by a fresh inflate.
			if (convertView == null
					|| !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(HousefundPaymentDetailActivity.this,
						R.layout.item_house_fund_balance_detail,
						null);
				holder = new RecordViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.inOrOutView = (TextView) convertView
						.findViewById(R.id.tv_in_or_out);
				holder.balanceView = (TextView) convertView
						.findViewById(R.id.tv_balance);
				convertView.setTag(holder);

			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}

			RecordItem m = records.get(position);

			holder.titleView.setText(m.busiDesc);
			holder.dateView.setText(m.dzDate);
			
			// The balance text is the balance label string followed by the raw balance value from
			// the server.
			holder.balanceView.setText(StringUtils.getString(R.string.life_house_fund_balance) + m.balance);
			// The line reads type, a full-width colon, fee and the yuan label; for example, type
			// "X" and fee "100" give "X：100" followed by that label.
			holder.inOrOutView.setText(m.type + "："+ m.fee + StringUtils.getString(R.string.label_yuan));

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen and the calendar button opens the year picker; other
		// ids are ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_setting:
			showYearPicker();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens YearPickerDialog seeded with the year, month and day held in calendar, so the picker
	 * starts at the last chosen year.
	 */
	public void showYearPicker() {
		@SuppressWarnings("deprecation")
		YearPickerDialog dialog = new YearPickerDialog(
				HousefundPaymentDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// Month is also stored in calendar, but only the year is read back into
						// the request and the title.
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						HousefundPaymentDetailActivity.this.year = calendar.get(Calendar.YEAR) + "";
						
						String title = HousefundPaymentDetailActivity.this.year + StringUtils.getString(R.string.text_year)
								+ StringUtils.getString(R.string.life_house_fund_payment_detail_title);
						titleText.setText(title);
						
						// Reloads with the new year; the callback clears and refills records for
						// it.
						loadRecords();
							      
					}
				}, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));

		dialog.show();
	}
	
}
