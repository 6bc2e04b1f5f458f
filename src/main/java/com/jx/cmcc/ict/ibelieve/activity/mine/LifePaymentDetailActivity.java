/*
 * Shows the detail of one utility or petrol payment record, identified by the snid extra of the
 * launching intent. onCreate reads the extras, binds the views and sends one request. The response
 * listener parses the JSON into the shared detail object and computes currentStepIndex.
 * refreshAdapters then redraws the progress list and the prize list and fills the header views
 * through showDetail. Both adapters read detail.steps and detail.prizes directly, and the step
 * adapter colours each row by comparing its position with currentStepIndex.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryPublicServicePayRecordDetail;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生活缴费进度详情界面
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class LifePaymentDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backButton;
	private TextView titleView;
	private ListView stepList;
	private String snid;
	/**
	 * Shared by the response listener, both adapters and showDetail; its lists are filled in
	 * place, so the adapters set in bindViews keep pointing at the same lists.
	 */
	private PaymentDetail detail = new PaymentDetail();
	private SharePreferenceUtil prefs;
	private ListView prizeList;
	private RiseNumberTextView paymentValueText;
	private TextView accountTitleView;
	private TextView companyView;
	private TextView dateView;
	private TextView accountIdView;
	private TextView addressView;
	private TextView payTypeView;
	private TextView createTimeView;
	private LinearLayout addressLayout;
	private LinearLayout payTypeLayout;
	private View payTypeDivider;
	private View addressDivider;
	private TextView statusView;
	private LinearLayout stepTitleLayout;
	private LinearLayout ticketTitleLayout;
	private TextView noteView;
	private PaymentStepAdapter stepAdapter;
	private PaymentPrizeAdapter prizeAdapter;
	/**
	 * Index of the last step whose status is "1", or -1 when none is; it stays at its default of 0
	 * until a response arrives, while the step list is still empty.
	 */
	private int currentStepIndex;
	private ScrollView rootView;
	/**
	 * Taken from the "type" extra and compared in showDetail with "petrol", "water", "electronic"
	 * and "gas" to pick the account label and decide the low-carbon hint.
	 */
	private String recordType;
	/**
	 * When this is "1", failures show the "please wait" variant of the failure message instead of
	 * the plain one.
	 */
	private String from;
	/**
	 * Lower bound for showing the low-carbon hint; it uses the same pattern that payTime is parsed
	 * with, so the two instants compare directly.
	 */
	private static final String CARBON_START_DATE = "2016-05-09 00:00:00";
	private LinearLayout lowCarbonLayout;
	private View lowCarbonDivider;
	private TextView paymentValueView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_payment_detail);
		prefs = new SharePreferenceUtil(this);
		snid = getIntent().getExtras().getString("snid");
		from = getIntent().getExtras().getString("from");
		recordType = getIntent().getExtras().getString("type");
		// 兼容
		snid = snid == null ? "" : snid;
		// Together with the line above, a missing extra becomes an empty string, so the equals
		// calls on recordType in showDetail never run on null, and the request sends "" as snid.
		recordType = recordType == null ? "" : recordType;
		// Views and adapters must exist before the request, because a successful response calls
		// refreshAdapters, which uses both adapters and the header views.
		bindViews();
		requestDetail();
	}

	/**
	 * Looks up every view once and attaches the two adapters while their lists are still empty, so
	 * each list shows nothing until a response fills detail.
	 */
	private void bindViews() {
		rootView = (ScrollView) findViewById(R.id.root_view);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_life_record));
		statusView = (TextView) findViewById(R.id.tv_record_status);

		// 缴费进度点
		stepList = (ListView) findViewById(R.id.lv_list);
		stepAdapter = new PaymentStepAdapter();
		stepList.setAdapter(stepAdapter);

		// 中奖情况
		prizeList = (ListView) findViewById(R.id.lv_ticket_list);
		prizeAdapter = new PaymentPrizeAdapter();
		prizeList.setAdapter(prizeAdapter);

		paymentValueText = (RiseNumberTextView) findViewById(R.id.rt_value);
		companyView = (TextView) findViewById(R.id.tv_company);
		dateView = (TextView) findViewById(R.id.tv_date);
		accountIdView = (TextView) findViewById(R.id.tv_account_id);
		addressView = (TextView) findViewById(R.id.tv_address);

		payTypeView = (TextView) findViewById(R.id.tv_payType);
		createTimeView = (TextView) findViewById(R.id.tv_createTime);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		payTypeLayout = (LinearLayout) findViewById(R.id.ll_payType);
		payTypeDivider = findViewById(R.id.divider_payType);
		addressDivider = findViewById(R.id.divider_address);
		ticketTitleLayout = (LinearLayout) findViewById(R.id.ll_ticket_title);
		stepTitleLayout = (LinearLayout) findViewById(R.id.ll_step_title);
		noteView = (TextView) findViewById(R.id.tv_note);
		lowCarbonLayout = (LinearLayout)findViewById(R.id.ll_low_carbon);
		paymentValueView = (TextView) findViewById(R.id.tv_payment_value);
		lowCarbonDivider = findViewById(R.id.divider_low_carbon);
		accountTitleView = (TextView)findViewById(R.id.tv_account_title);
	}

	/**
	 * Fills the header from detail after a successful parse; the whole body sits in one try, so an
	 * exception is only printed and any views not yet reached keep their previous content.
	 */
	private void showDetail() {
		try {
			if (recordType.equals("petrol")) {
				accountTitleView.setText(StringUtils.getString(R.string.life_card_number));
			}
			// There is no else branch, so this only ever makes the prize title visible, and only
			// when at least one prize was parsed.
			if (detail != null && detail.prizes != null && detail.prizes.size() > 0) {
				ticketTitleLayout.setVisibility(View.VISIBLE);
			}
			// 备注
			if (detail != null && detail.note != null
					&& !detail.note.equals("")) {
				noteView.setVisibility(View.VISIBLE);
				// The note may carry HTML markup; if rendering it throws, the raw text is shown
				// instead.
				try {
					noteView.setText(Html.fromHtml(detail.note));
				} catch (Exception e) {
					noteView.setText(detail.note);
				}
			} else {
				noteView.setVisibility(View.GONE);
			}
			// status
			if (detail != null && detail.record.isFinished != null) {
				// "1" gives blue and any other non-null value gives orange; requestDetail stores
				// "" when the field is absent, so a missing flag shows orange.
				if (detail.record.isFinished.equals("1")) {
					statusView.setTextColor(getResources().getColor(
							R.color.text_color_blue));
				} else {
					statusView.setTextColor(getResources().getColor(
							R.color.text_color_orange));
				}
			}
			statusView.setText(detail.record.period);

			// 日期替换
			String date = detail.record.payTime;
			/**
			 * 水费、电费、燃气费金额达到30元，且缴费时间不早于2016.05.09时，显示减碳量提示
			 */
			boolean showLowCarbon = false;
			// payTime is parsed with the fixed pattern; on success, date is reformatted with the
			// localised pattern, and the hint is allowed when the pay time is not earlier than
			// CARBON_START_DATE. A pay time exactly equal to the start gives equal millis and
			// passes, while one second earlier fails.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date payDate = sdf.parse(date);
				SimpleDateFormat formatter = new SimpleDateFormat(StringUtils.getString(R.string.date_format));
				date = formatter.format(payDate);
				SimpleDateFormat startFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date startDate = startFormatter.parse(CARBON_START_DATE);
				long startDateMillis = startDate.getTime();
				long recordDate = payDate.getTime();
				if (recordDate >= startDateMillis) {
					showLowCarbon =true;
				}
			} catch (Exception e) {
				// On a parse failure, such as the empty string stored when payTime is absent, date
				// falls back to the raw text and showLowCarbon stays false.
				date = detail.record.payTime;
			}
			// value_d stays 0 when payment is not a number, which keeps the hint hidden.
			double value_d = 0;
			try {
				value_d =Double.valueOf(detail.record.payment);
			} catch (Exception e) {
				//Do nothing.
			}
			paymentValueText.setText(detail.record.payment);
			// All three conditions must hold: payment "30.00" parses to 30.0 and passes, while
			// "29.99" fails. The type test uses recordType from the intent, while the date label
			// below switches on detail.record.type from the response.
			if (value_d >=30 && showLowCarbon && (recordType.equals("water") || recordType.equals("electronic") || recordType.equals("gas"))) {
				lowCarbonLayout.setVisibility(View.VISIBLE);
				// The click listener is attached only here, so the low-carbon row responds to taps
				// only after the hint has been shown.
				lowCarbonLayout.setOnClickListener(this);
				lowCarbonDivider.setVisibility(View.VISIBLE);
				// A fixed amount is wrapped in orange font markup between two localised strings
				// and rendered through Html.fromHtml.
				String text = StringUtils.getString(R.string.reduce) +"<font color=\"#ff9000\">4kg</font>"+ StringUtils.getString(R.string.carbon_release);
				paymentValueView.setText(Html.fromHtml(text));
			} else {
				lowCarbonLayout.setVisibility(View.GONE);
				lowCarbonDivider.setVisibility(View.GONE);
			}
			companyView.setText(detail.record.companyName);
			// requestDetail always assigns a non-null string here, which a switch on a String
			// requires; any value outside the four cases, including "", leaves dateView unchanged.
			switch (detail.record.type) {
			case "water":
				dateView.setText(date + StringUtils.getString(R.string.water_fee1));
				break;
			case "electronic":
				dateView.setText(date + StringUtils.getString(R.string.eletricity_fee1));
				break;
			case "gas":
				dateView.setText(date+ StringUtils.getString(R.string.gas_fee1));
				break;
			case "petrol":
				dateView.setText(date + StringUtils.getString(R.string.life_module_petrol));
				break;
			}
			accountIdView.setText(detail.record.account);
			// An address that is blank after trimming hides both the row and its divider, so no
			// empty row or double divider is drawn.
			if (detail.record.address == null
					|| detail.record.address.trim().equals("")) {
				addressLayout.setVisibility(View.GONE);
				addressDivider.setVisibility(View.GONE);
			} else {
				addressLayout.setVisibility(View.VISIBLE);
				addressDivider.setVisibility(View.VISIBLE);
				addressView.setText(detail.record.address);
			}
			// Same rule as the address: a blank payType hides its row and divider together.
			if (detail.record.payType == null
					|| detail.record.payType.trim().equals("")) {
				payTypeLayout.setVisibility(View.GONE);
				payTypeDivider.setVisibility(View.GONE);
			} else {
				payTypeLayout.setVisibility(View.VISIBLE);
				payTypeDivider.setVisibility(View.VISIBLE);
				payTypeView.setText(detail.record.payType);
			}
			// The creation-time row shows the raw payTime, while dateView above shows the
			// reformatted date.
			createTimeView.setText(detail.record.payTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a message from the stored phone number, token and snid, turns its bytes into a
	 * string, passes it through Util.getTString, adds the protocol header, then shows the progress
	 * dialog and runs the request. The outer catch discards any exception from this setup, so no
	 * toast appears for a failure here.
	 */
	private void requestDetail() {
		try {
			// 生成content
			QueryPublicServicePayRecordDetail.Builder builder = new QueryPublicServicePayRecordDetail.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.snid(snid);
			QueryPublicServicePayRecordDetail content = builder.build();
			String contentString = Util.getTString(LifePaymentDetailActivity.this,
					new String(content.toByteArray()));
			// 生成报文
			String msgString = Util.addProtocolHeader(
					LifePaymentDetailActivity.this, "3.26.1", contentString);
			// 发起联网请求
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					LifePaymentDetailActivity.this, msgString, "3.26.1",
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			// 监听联网请求返回
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// 请求成功
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									// 处理缴费详情
									if (content.has("account") && content.getString("account") != null) {
										detail.record.account = content
												.getString("account");
									} else {
										detail.record.account = "";
									}
									if (content.has("accountName") && content.getString("accountName") != null) {
										detail.record.accountName = content
												.getString("accountName");
									} else {
										detail.record.accountName = "";
									}
									if (content.has("address") && content.getString("address") != null) {
										detail.record.address = content
												.getString("address");
									} else {
										detail.record.address = "";
									}
									if (content.has("companyName") && content.getString("companyName") != null) {
										detail.record.companyName = content
												.getString("companyName");
									} else {
										detail.record.companyName = "";
									}
									if (content.has("payment") && content.getString("payment") != null) {
										detail.record.payment = content
												.getString("payment");
									} else {
										detail.record.payment = "0";
									}
									if (content.has("payTime")
											&& content.getString("payTime") != null) {
										detail.record.payTime = content
												.getString("payTime");
									} else {
										detail.record.payTime = "";
									}
									if (content.has("payType")
											&& content.getString("payType") != null) {
										detail.record.payType = content
												.getString("payType");
									} else {
										detail.record.payType = "";
									}
									if (content.has("type")
											&& content.getString("type") != null) {
										detail.record.type = content
												.getString("type");
									} else {
										detail.record.type = "";
									}
									if (content.has("period")
											&& content.getString("period") != null) {
										detail.record.period = content
												.getString("period");
									} else {
										detail.record.period = "";
									}
									if (content.has("isFinished")
											&& content.getString("isFinished") != null) {
										detail.record.isFinished = content
												.getString("isFinished");
									} else {
										detail.record.isFinished = "";
									}
									if (content.has("note")
											&& content.getString("note") != null) {
										detail.note = content.getString("note");
									} else {
										detail.note = "";
									}

									// 处理进度列表
									JSONArray periodList = content
											.getJSONArray("periodList");
									for (int i = 0; i < periodList.length(); i++) {
										JSONObject jo = periodList
												.getJSONObject(i);
										// Each entry needs periodName, periodStatus and
										// periodTime; a missing key throws and aborts the rest of
										// the parse.
										StepItem step = new StepItem();
										step.name = jo.getString("periodName");
										step.status = jo.getString("periodStatus");
										step.time = jo.getString("periodTime");
										detail.steps.add(step);
									}

									// 处理中奖记录
									JSONArray prizeList = content
											.getJSONArray("prizeList");
									for (int j = 0; j < prizeList.length(); j++) {
										JSONObject jo = prizeList
												.getJSONObject(j);
										PrizeItem prize = new PrizeItem();
										prize.name = jo.getString("prizeName");
										prize.time = jo.getString("prizeTime");
										prize.value = jo
												.getString("prizeValue");
										prize.unit = jo.getString("prizeUnit");
										detail.prizes.add(prize);
									}
									// The index must be computed before the adapters are notified,
									// because getView reads currentStepIndex to colour each row.
									findCurrentStepIndex();
									refreshAdapters();
								}
								else if ("1".equals(resultCode)) {
									// Result codes "1" and "2" are handled identically: stored
									// data is cleared and the login screen is started.
									new Util(LifePaymentDetailActivity.this)
											.clearDataAndStartLogin();
								}
								else if ("2".equals(resultCode)) {
									new Util(LifePaymentDetailActivity.this)
											.clearDataAndStartLogin();
								}
								// 请求失败
								else {
									// Any other result code shows a short toast, with the wording
									// chosen by the from extra.
									String failedMsg = StringUtils.getString(R.string.cant_get_payment_process);
									if (from != null && from.equals("1")) {
										failedMsg = StringUtils.getString(R.string.cant_get_payment_process_plz_wait);
									}
									Toast.makeText(LifePaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
								}

							} catch (Exception e) {
								// Parse errors in the response show the same toast as an unknown
								// result code.
								String failedMsg = StringUtils.getString(R.string.cant_get_payment_process);
								if (from != null && from.equals("1")) {
									failedMsg = StringUtils.getString(R.string.cant_get_payment_process_plz_wait);
								}
								Toast.makeText(LifePaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
							}
						}
					});

		} catch (Exception e) {
		}
	}

	/**
	 * Notifies both lists and then fills the header, so everything on the screen reflects the same
	 * parsed detail.
	 */
	private void refreshAdapters() {
		prizeAdapter.notifyDataSetChanged();
		stepAdapter.notifyDataSetChanged();
		showDetail();
	}

	/**
	 * Scans from the end, so the last step with status "1" wins even if earlier steps are not "1".
	 * For example, statuses ["1","1","0"] give 1 and ["0","0"] give -1. With -1, every row takes
	 * the not-reached branch in getView.
	 */
	private void findCurrentStepIndex() {
		if (detail.steps != null) {
			for (int i = detail.steps.size() - 1; i >= 0; i--) {
				if (detail.steps.get(i).status != null
						&& detail.steps.get(i).status.equals("1")) {
					currentStepIndex = i;
					return;
				}
			}
			currentStepIndex = -1;
		}
	}

	/**
	 * Holds the parsed response, with the record fields, the progress steps, the prizes and the
	 * note; the two lists start empty and only grow.
	 */
	class PaymentDetail {
		public LifePaymentRecordModel record = new LifePaymentRecordModel();
		public List<StepItem> steps = new ArrayList<StepItem>();
		public List<PrizeItem> prizes = new ArrayList<PrizeItem>();
		public String note;
	}

	/**
	 * One progress point; status "1" marks a reached step.
	 */
	class StepItem {
		public String time = "";
		public String status = "";
		public String name = "";
	}

	/**
	 * One prize row, with its name, value, unit and issue time, all kept as strings from the JSON.
	 */
	class PrizeItem {
		public String name = "";
		public String value = "";
		public String time = "";
		public String unit = "";
	}

	/**
	 * Back closes the screen; the low-carbon row opens WebViewActivity with a title and url passed
	 * as extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_low_carbon:
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.mine_medal));
			bundle.putString("url", "http://app.example/redpacket/lowCarbon/index.html");
			startActivity(new Intent().setClass(LifePaymentDetailActivity.this,WebViewActivity.class).putExtras(bundle));
			break;

		}
	}

	/**
	 * Draws the progress steps as a vertical timeline: an icon per step, with connecting lines
	 * above and below it.
	 */
	public class PaymentStepAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detail.steps.size();
		}

		@Override
		public Object getItem(int position) {
			return detail.steps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled view is reused only when it is a LinearLayout carrying a StepViewHolder tag;
		 * otherwise a new row is inflated and its holder stored as the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StepViewHolder viewHolder;
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(LifePaymentDetailActivity.this,
						R.layout.item_life_payment_step, null);
				viewHolder = new StepViewHolder();
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.bottomLineView = (TextView) convertView
						.findViewById(R.id.vertical_line_bottom);
				viewHolder.topLineView = (TextView) convertView
						.findViewById(R.id.vertical_line_top);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (StepViewHolder) convertView.getTag();
			}
			// The first row hides its top line with INVISIBLE, which keeps its space; the last row
			// removes its bottom line with GONE, so the timeline has open ends.
			if (position == 0) {
				viewHolder.topLineView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.topLineView.setVisibility(View.VISIBLE);
			}
			if (position == detail.steps.size() - 1) {
				viewHolder.bottomLineView.setVisibility(View.GONE);
			} else {
				viewHolder.bottomLineView.setVisibility(View.VISIBLE);
			}
			// With three steps and currentStepIndex 1, row 0 gets the done icon and two blue
			// lines, row 1 gets the end icon with a blue top line and a gray bottom line, and row
			// 2 gets the undergoing icon, gray lines and the subtitle text colour.
			if (position <= currentStepIndex) {
				if (position < currentStepIndex) {
					viewHolder.iconView
							.setImageResource(R.drawable.point_done);
					viewHolder.topLineView
							.setBackgroundResource(R.color.text_color_blue);
					viewHolder.bottomLineView
							.setBackgroundResource(R.color.text_color_blue);
				} else if (position == currentStepIndex) {
					viewHolder.iconView.setImageResource(R.drawable.point_end);
					viewHolder.topLineView
							.setBackgroundResource(R.color.text_color_blue);
					viewHolder.bottomLineView
							.setBackgroundResource(R.color.text_color_gray);
				}
				viewHolder.contentView.setTextColor(getResources().getColor(
						R.color.text_color_blue));
			} else {
				viewHolder.contentView.setTextColor(getResources().getColor(
						R.color.sub_title_color));
				viewHolder.iconView
						.setImageResource(R.drawable.point_undergoing);
				viewHolder.bottomLineView
						.setBackgroundResource(R.color.text_color_gray);
				viewHolder.topLineView
						.setBackgroundResource(R.color.text_color_gray);
			}
			// A null time or name is shown as empty text.
			String text = detail.steps.get(position).time;
			viewHolder.timeView.setText(text == null ? "" : text);
			String name = (detail.steps.get(position).name);
			viewHolder.contentView.setText(name == null ? "" : name);
			return convertView;
		}

		class StepViewHolder {
			public TextView timeView;
			public TextView contentView;
			public ImageView iconView;
			public TextView topLineView;
			public TextView bottomLineView;
		}

	}

	/**
	 * Draws one row per prize, using the same view-recycling pattern as the step adapter.
	 */
	public class PaymentPrizeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detail.prizes.size();
		}

		@Override
		public Object getItem(int position) {
			return detail.prizes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PrizeViewHolder viewHolder;
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(LifePaymentDetailActivity.this,
						R.layout.item_life_payment_ticket, null);
				viewHolder = new PrizeViewHolder();
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.valueView = (TextView) convertView
						.findViewById(R.id.tv_value);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.unitView = (TextView) convertView
						.findViewById(R.id.tv_unit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PrizeViewHolder) convertView.getTag();
			}
			String name = detail.prizes.get(position).name;
			viewHolder.nameView.setText(name == null ? "" : name);
			String value = detail.prizes.get(position).value;
			viewHolder.valueView.setText(value == null ? "" : value);
			String time = detail.prizes.get(position).time;
			// The issue time is followed by a space and the localised "already issued" text.
			viewHolder.timeView.setText(time + " "
					+ StringUtils.getString(R.string.already_issued));
			String unit = detail.prizes.get(position).unit;
			viewHolder.unitView.setText(unit == null ? "" : unit);
			return convertView;
		}

		class PrizeViewHolder {
			public TextView nameView;
			public TextView valueView;
			public TextView timeView;
			public TextView unitView;
		}

	}

}
