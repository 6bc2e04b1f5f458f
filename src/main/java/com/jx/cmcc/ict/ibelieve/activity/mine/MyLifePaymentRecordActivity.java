/*
 * Shows one year of the user's water, electricity and gas payments, fetched by protocol request
 * 3.22.1, as a list with an animated yearly total. onCreate builds the year choices and loads the
 * current year. Picking another year in the action sheet clears the shared items list and total,
 * then loads again. Each load appends parsed records to items and adds their amounts to total.
 * RecordListAdapter renders straight from items, so rows and sum come from the same list, and
 * tapping a row opens the detail screen for that record.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.GetPublicServicePayRecordNew;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ActionSheet;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLifePaymentRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private LinearLayout dateLayout;
	private TextView dateText;
	private RiseNumberTextView valueText;

	private ListView listView;

	private RecordListAdapter adapter;

	private SharePreferenceUtil prefs;
	/**
	 * Sum of the parsed payment amounts of the loaded records; it is reset to 0 only when a new
	 * year is picked.
	 */
	private float total = 0.0f;
	/**
	 * Backing list of the adapter; loadRecords appends to it from the response callback.
	 */
	private List<SectionListItem> items = new ArrayList<SectionListItem>();

	private LinearLayout noRecordLayout;

	/**
	 * yearLabels holds display text and years holds the plain year string at the same index, so an
	 * action-sheet index can be used on years directly.
	 */
	private List<String> yearLabels = new ArrayList<String>();
	private List<String> years = new ArrayList<String>();
	/**
	 * Overwritten in onCreate with the current year before the first load.
	 */
	private String selectedYear = "2015";
	
	/**
	 * Record type sent with the request, taken from the "type" extra; a missing extra or null
	 * value becomes an empty string.
	 */
	private String recordType = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_life_payment_record);
		setTheme(R.style.ActionSheetStyleIOS7);

		prefs = new SharePreferenceUtil(MyLifePaymentRecordActivity.this);

		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			recordType = getIntent().getExtras().getString("type");
		}
		if(recordType == null){
			recordType = "";
		}
		initViews();

		// Year choices run downward from the current year, one per year after 2013: in 2016 the
		// loop yields 2016, 2015, 2014. A current year of 2013 or earlier gives just that one
		// year.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		selectedYear = currentYear + "";

		if (currentYear > 2013) {
			for (int i = 0; i < currentYear - 2013; i++) {
				yearLabels
						.add((currentYear - i) + StringUtils.getString(R.string.year));
				years.add((currentYear - i) + "");
			}
		} else {
			yearLabels.add(currentYear + StringUtils.getString(R.string.year));
			years.add(currentYear + "");
		}

		// The header starts on index 0, which is the current year.
		if (yearLabels.size() > 0) {
			dateText.setText(years.get(0) + StringUtils.getString(R.string.year_outcome));
		}
		loadRecords();

	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_life_record));

		dateText = (TextView) findViewById(R.id.tv_date);

		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		dateLayout.setOnClickListener(this);

		valueText = (RiseNumberTextView) findViewById(R.id.rt_value);

		listView = (ListView) findViewById(R.id.lv_list);
		adapter = new RecordListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
	}

	/**
	 * Builds a request for selectedYear and recordType, wraps it with the 3.22.1 protocol header,
	 * and sends it with a progress dialog. The completion callback turns itemList into type-0
	 * items, appending to items and adding to total, then refreshes the list and animates the
	 * total. Any exception while building or sending the request is swallowed.
	 */
	private void loadRecords() {
		try {

			GetPublicServicePayRecordNew.Builder builder = new GetPublicServicePayRecordNew.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			
			builder.type(recordType);
			
			builder.date(selectedYear);
			builder.dateType("0");
			GetPublicServicePayRecordNew content = builder.build();

			final String contentString = Util.getTString(MyLifePaymentRecordActivity.this,
					new String(content.toByteArray()));
			final String msgString = Util.addProtocolHeader(
					MyLifePaymentRecordActivity.this, "3.22.1",
					contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					MyLifePaymentRecordActivity.this, msgString,
					"3.22.1", prefs.getTelephone(),
					prefs.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					try {
						if ("0".equals(resultCode)) {

							JSONObject response = new JSONObject(strRet);

							JSONArray itemList = response
									.getJSONArray("itemList");
							// getString throws when a required key is missing, which jumps to the
							// catch below; records parsed before that stay in items and total.
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject jo = itemList.getJSONObject(i);
								LifePaymentRecordModel m = new LifePaymentRecordModel();
								m.account = jo.getString("account");
								m.accountName = jo.getString("accountName");
								m.payTime = jo.getString("payTime");
								m.payment = jo.getString("payment");
								m.type = jo.getString("type");
								m.companyName = jo.getString("companyName");
								m.address = jo.getString("address");
								// payType is optional and defaults to an empty string.
								if(jo.has("payType")){
									m.payType = jo.getString("payType");
								} else {
									m.payType = "";
								}

								SectionListItem si = new SectionListItem(m, 0);
								items.add(si);

								// An unparsable amount adds 0 while the record is still listed:
								// "12.50" adds 12.5, and a non-number adds nothing.
								float value_f = 0.0f;
								try {
									value_f = Float.parseFloat(m.payment);
								} catch (Exception ex) {

								}
								total += value_f;

							}

							adapter.notifyDataSetChanged();

							valueText.withNumber(total).start();

						} else {

							// Result codes 1 and 2 both clear stored data and send the user to
							// login; any other non-zero code only shows a toast.
							if ("1".equals(resultCode)) {

								new Util(MyLifePaymentRecordActivity.this)
										.clearDataAndStartLogin();

							} else if ("2".equals(resultCode)) {

								new Util(MyLifePaymentRecordActivity.this)
										.clearDataAndStartLogin();

							} else {
								Toast.makeText(MyLifePaymentRecordActivity.this,
										StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT)
										.show();
							}

						}
					} catch (Exception e) {
						// On a parse failure, show what was parsed so far together with the
						// partial total.
						adapter.notifyDataSetChanged();
						valueText.withNumber(total).start();
						Toast.makeText(MyLifePaymentRecordActivity.this,
								StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT)
								.show();
					} finally {

						// Runs on every outcome: an empty items list swaps the list for the
						// no-record layout with its refresh button.
						if (items != null && items.size() == 0) {
							noRecordLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							noRecordLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
					}
				}

			});

		} catch (Exception e) {

		}
	}

	@SuppressWarnings("unused")
	private SectionListItem createSectionHeader(String text) {
		SectionListItem item = new SectionListItem(null, 1);
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(R.color.colorGray));
		tv.setPadding(30, 20, 0, 20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setBackgroundResource(R.color.transparent);
		tv.setClickable(false);
		item.setSectionView(tv);

		return item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:

			finish();
			break;
		case R.id.ll_date:
			// years and yearLabels have the same length, so the array is sized exactly.
			String[] yearLabelsArray = yearLabels
					.toArray(new String[years.size()]);
			showActionSheet(yearLabelsArray);
			break;
		case R.id.ll_refresh:
			// Hides the empty view and reloads the same selected year.
			noRecordLayout.setVisibility(View.GONE);
			loadRecords();
			break;
		}
	}

	public void showActionSheet(String[] years) {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(StringUtils.getString(R.string.cancel))
				.setOtherButtonTitles(years).setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// index follows the order of yearLabels, which matches years.
		selectedYear = years.get(index);

		dateText.setText(selectedYear + StringUtils.getString(R.string.year_outcome));

		// Clears the list and total first, because loadRecords appends to both; without this the
		// new year's records would be added to the old ones.
		if (items != null) {
			items.clear();
		}
		total = 0;
		adapter.notifyDataSetChanged();
		valueText.setText(String.valueOf(total));
		loadRecords();
	}

	/**
	 * Reads straight from the activity's items list. getView draws type-0 record rows through a
	 * view holder and returns the prebuilt view of any other item.
	 */
	public class RecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (items != null) ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SectionListItem item = items.get(position);

			if (item.getType() == 0) {

				RecordViewHolder holder;
				// A recycled row is reused only when it is a LinearLayout carrying its holder in
				// the tag; otherwise a new row is inflated and its holder attached.
				if (convertView != null
						&& (convertView instanceof LinearLayout)) {
					holder = (RecordViewHolder) convertView.getTag();
				} else {

					convertView = View.inflate(
							MyLifePaymentRecordActivity.this,
							R.layout.item_my_payment_record, null);
					holder = new RecordViewHolder();
					holder.iconImage = (ImageView) convertView
							.findViewById(R.id.iv_image);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_name);
					holder.accountText = (TextView) convertView
							.findViewById(R.id.tv_account_number);
					holder.valueText = (TextView) convertView
							.findViewById(R.id.tv_value);
					holder.dateText = (TextView) convertView
							.findViewById(R.id.tv_date);

					holder.viewType = 0;

					convertView.setTag(holder);
				}

				LifePaymentRecordModel m = (LifePaymentRecordModel) item
						.getDataObject();

				// Starts from a generic meter label and a placeholder icon; only the types water,
				// electronic and gas get a specific label and icon.
				String typeStr = StringUtils.getString(R.string.meter_number);

				int imgRes = R.drawable.icon_default_no_photo;

				switch (m.type) {
				case "water":
					typeStr = StringUtils.getString(R.string.water_meter_number);
					imgRes = R.drawable.ic_jsf;
					break;
				case "electronic":
					typeStr = StringUtils.getString(R.string.electricity_meter_number);
					imgRes = R.drawable.ic_jdf;
					break;
				case "gas":
					typeStr = StringUtils.getString(R.string.gas_meter_number);
					imgRes = R.drawable.ic_jmqf;
					break;
				default:
				}

				holder.iconImage.setImageResource(imgRes);
				holder.accountText.setText(typeStr + m.account);

				// Shows only month and day, so "2016-03-05 14:20:00" becomes "03-05"; a time in
				// any other format is shown as received.
				String date = m.payTime;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date d = sdf.parse(date);
					SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd");
					date = displayFormat.format(d);
				} catch (Exception ex) {
					date = m.payTime;
				}
				holder.dateText.setText(date);

				// A blank or whitespace-only name shows the dont_have string instead.
				if (m.accountName == null || m.accountName.trim().equals("")) {
					holder.nameText.setText(StringUtils.getString(R.string.dont_have));
				} else {
					holder.nameText.setText(m.accountName);
				}

				holder.valueText.setText(m.payment);
			} else {

				// Non-record items supply their own view, which is returned without recycling.
				convertView = item.getSectionView();
			}

			return convertView;
		}

		class RecordViewHolder {

			public int viewType;
			public ImageView iconImage;
			public TextView nameText;
			public TextView accountText;
			public TextView valueText;
			public TextView dateText;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly because no header views are added to the list; the
		// record goes to the detail screen as a Serializable extra under payment_record.
		SectionListItem item = items.get(position);
		LifePaymentRecordModel m = (LifePaymentRecordModel) item
				.getDataObject();

		Bundle b = new Bundle();
		b.putSerializable("payment_record", m);
		startActivity(new Intent(MyLifePaymentRecordActivity.this,
				MyLifePaymentDetailActivity.class).putExtras(b));

	}

	/**
	 * Reports the activity start to the push and probe agents; a failure there is only logged, so
	 * the screen still resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors onResume for the stop event, logging any failure.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
