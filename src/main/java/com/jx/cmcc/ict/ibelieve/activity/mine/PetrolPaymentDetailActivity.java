/*
 * Shows the detail page of one petrol-card payment record, identified by the "snid" intent extra.
 * onCreate binds the views and then calls requestDetail, which sends a protocol request. The
 * completion callback copies the JSON reply into the shared detailData holder. findCurrentStep
 * then derives currentStep from the step list, and refreshAdapters notifies both list adapters
 * before fillDetail writes the record fields into the header views. Both adapters read detailData
 * and currentStep directly, so their lists stay empty until a successful reply has been parsed.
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

import com.cmcc.ict.woxin.protocol.content.QueryPetrolPayRecordDetail;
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
 * The activity is its own click listener. bindViews registers it only on the back button, so the
 * other case in onClick is reached only if another view is given this listener.
 */
public class PetrolPaymentDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String CUTOFF_TIME = "2016-05-09 00:00:00";
	
	private ScrollView rootView;
	private RelativeLayout backButton;
	private TextView titleView;

	private ListView stepList;
	private ListView prizeList;
	private PaymentStepAdapter stepAdapter;
	private PaymentPrizeAdapter prizeAdapter;

	private RiseNumberTextView valueText;
	private TextView companyView;
	private TextView dateView;
	private TextView accountView;
	private TextView addressView;
	private TextView payTypeView;
	private TextView createTimeView;

	private LinearLayout addressLayout;
	private LinearLayout payTypeLayout;
	private View addressDivider;
	private View payTypeDivider;
	private LinearLayout prizeTitleLayout;
	private LinearLayout stepTitleLayout;
	private TextView noteView;
	private TextView accountTitleView;
	private LinearLayout lowCarbonLayout;
	private TextView paymentValueView;
	private View lowCarbonDivider;
	private LinearLayout cardInfoLayout;
	private TextView cardInfoView;
	private LinearLayout dateLayout;
	private TextView tvStatus;
	private SharePreferenceUtil sharedPrefs;
	private String snId;
	private String fromSource;
	/**
	 * A single holder that the reply callback fills in place. The adapters and fillDetail read it
	 * through this field on every call, so a replacement object would only show after the adapters
	 * are notified again.
	 */
	private PaymentDetail detailData = new PaymentDetail();

	/**
	 * Index of the last finished step, or -1 if none is finished.
	 */
	private int currentStep;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_payment_detail);
		sharedPrefs = new SharePreferenceUtil(this);
		// getExtras() is dereferenced directly, so the activity must be started with a non-empty
		// extras bundle. A missing "snid" becomes "" below. fromSource may stay null, and only the
		// value "1" changes which failure texts are shown.
		snId = getIntent().getExtras().getString("snid");
		fromSource = getIntent().getExtras().getString("from");
		snId = snId == null ? "" : snId;
		
		// The views must be bound before the request starts, because the callback path ends in
		// fillDetail and the adapters, which use these fields.
		bindViews();
		requestDetail();
	}
	
	private void bindViews() {
		rootView = (ScrollView) findViewById(R.id.root_view);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		// This is the only view given this activity as its click listener here.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_life_record));
		
		tvStatus = (TextView) findViewById(R.id.tv_record_status);
		stepList = (ListView) findViewById(R.id.lv_list);
		stepAdapter = new PaymentStepAdapter();
		stepList.setAdapter(stepAdapter);
		
		prizeList = (ListView) findViewById(R.id.lv_ticket_list);
		prizeAdapter = new PaymentPrizeAdapter();
		prizeList.setAdapter(prizeAdapter);
		
		valueText = (RiseNumberTextView) findViewById(R.id.rt_value);

		cardInfoLayout = (LinearLayout) findViewById(R.id.ll_petrol_card_info);
		// The card-info row is always shown. The date row is hidden just below, so the text
		// fillDetail writes into dateView stays invisible.
		cardInfoLayout.setVisibility(View.VISIBLE);
		cardInfoView = (TextView) findViewById(R.id.tv_petrol_card_info);
		
		companyView = (TextView) findViewById(R.id.tv_company);
		dateView = (TextView) findViewById(R.id.tv_date);
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		dateLayout.setVisibility(View.GONE);
		
		accountView = (TextView) findViewById(R.id.tv_account_id);
		addressView = (TextView) findViewById(R.id.tv_address);
		payTypeView = (TextView) findViewById(R.id.tv_payType);
		createTimeView = (TextView) findViewById(R.id.tv_createTime);
		
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		payTypeLayout = (LinearLayout) findViewById(R.id.ll_payType);
		payTypeDivider = findViewById(R.id.divider_payType);
		addressDivider = findViewById(R.id.divider_address);
		prizeTitleLayout = (LinearLayout) findViewById(R.id.ll_ticket_title);
		stepTitleLayout = (LinearLayout) findViewById(R.id.ll_step_title);
		noteView = (TextView) findViewById(R.id.tv_note);
		
		lowCarbonLayout = (LinearLayout) findViewById(R.id.ll_low_carbon);
		
		paymentValueView = (TextView) findViewById(R.id.tv_payment_value);
		
		lowCarbonDivider = findViewById(R.id.divider_low_carbon);
		
		accountTitleView = (TextView) findViewById(R.id.tv_account_title);
	}

	@SuppressLint("SimpleDateFormat")
	private void fillDetail() {
		// Any exception in here, such as a null record field reaching trim(), is only printed, and
		// the views after the failing step stay unfilled.
		try {
			accountTitleView.setText(StringUtils.getString(R.string.life_card_number));
			// The prize title is made visible only when at least one prize was parsed. Nothing
			// here hides it again, so otherwise it keeps its layout visibility.
			if (detailData != null && detailData.prizes != null && detailData.prizes.size() > 0) {
				prizeTitleLayout.setVisibility(View.VISIBLE);
			}
			if (detailData != null && detailData.note != null && !detailData.note.equals("")) {
				noteView.setVisibility(View.VISIBLE);
				// The note is interpreted as HTML markup. If that conversion throws, the raw note
				// text is shown instead.
				try {
					noteView.setText(Html.fromHtml(detailData.note));
				} catch(Exception e) {
					noteView.setText(detailData.note);
				}
			} else {
				noteView.setVisibility(View.GONE);
			}
		
			// An isFinished of "1" colors the status blue and any other non-null value colors it
			// orange. A null value leaves the layout's color unchanged.
			if (detailData != null && detailData.record.isFinished != null) {
				if (detailData.record.isFinished.equals("1")) {
					tvStatus.setTextColor(getResources().getColor(R.color.text_color_blue));
				} else {
					tvStatus.setTextColor(getResources().getColor(R.color.text_color_orange));
				}
			}
			tvStatus.setText(detailData.record.period);
			
			// payTime is expected in "yyyy-MM-dd HH:mm:ss" form and is re-rendered with the
			// localized date_format pattern. If parsing fails, for example on the "" default, the
			// catch restores the raw payTime string.
			String date = detailData.record.payTime;
			try {
				SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = parseFormat.parse(date);
				
				SimpleDateFormat sdf = new SimpleDateFormat(StringUtils.getString(R.string.date_format));
				date = sdf.format(d);
				
				parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date cutoffDate = parseFormat.parse(CUTOFF_TIME);
				
				long cutoffTime = cutoffDate.getTime();
				long currTime = d.getTime();
			} catch (Exception e) {
				date = detailData.record.payTime;
			}
			
			// payment falls back to "0" in the callback when the key is absent, so the
			// rising-number view never gets an empty amount from a successful reply.
			valueText.setText(detailData.record.payment);
			companyView.setText(detailData.record.companyName);
			dateView.setText(date + StringUtils.getString(R.string.life_module_petrol));
			accountView.setText(detailData.record.account);
			// The address row and its divider are shown only for a non-blank address after
			// trimming. The pay-type block below uses the same rule, so an all-space value hides
			// the row.
			if (detailData.record.address != null && !detailData.record.address.trim().equals("")) {
				addressLayout.setVisibility(View.VISIBLE);
				addressDivider.setVisibility(View.VISIBLE);
				addressView.setText(detailData.record.address);
			} else {
				addressLayout.setVisibility(View.GONE);
				addressDivider.setVisibility(View.GONE);
			}
			
			if (detailData.record.payType != null && !detailData.record.payType.trim().equals("")) {
				payTypeLayout.setVisibility(View.VISIBLE);
				payTypeDivider.setVisibility(View.VISIBLE);
				payTypeView.setText(detailData.record.payType);
			} else {
				payTypeLayout.setVisibility(View.GONE);
				payTypeDivider.setVisibility(View.GONE);
			}
			// This view gets the unformatted payTime, unlike the localized date built above.
			createTimeView.setText(detailData.record.payTime);
			
			// The card-info line shows the product name parsed from "mename", not the
			// petrolCardInfo field.
			cardInfoView.setText(detailData.productName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	private void requestDetail() {
		try {
			// The request body is a protocol message carrying phone, token and snid. Its
			// serialized bytes are turned into a String, passed through Util.getTString and
			// wrapped with the protocol header for command "3.37.1". The same command code is
			// given to the request object.
			QueryPetrolPayRecordDetail.Builder builder = new QueryPetrolPayRecordDetail.Builder();
			builder.cellphone(sharedPrefs.getTelephone());
			builder.accessToken(sharedPrefs.getToken());
			builder.snid(snId);
			
			QueryPetrolPayRecordDetail content = builder.build();
			String contentString = Util.getTString(PetrolPaymentDetailActivity.this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(PetrolPaymentDetailActivity.this, "3.37.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					PetrolPaymentDetailActivity.this, 
					msgString, 
					"3.37.1",
					sharedPrefs.getTelephone(), 
					sharedPrefs.getCity()
			);
			// The progress dialog is shown before the request is run. Closing it is left to
			// HttpsProtocalRequest.
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
	        // The listener receives the reply body as a JSON string plus a result code and
	        // message. All parsing and every UI update for this screen happen inside it.
	        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					try {
						// "0" means success. "1" and "2" both clear stored data and start the
						// login flow. Any other code only shows a toast and leaves the page empty.
						if ("0".equals(resultCode)) {
							JSONObject content = new JSONObject(strRet);
							// Each optional scalar key follows the same pattern: use the value
							// when the key exists, else store "". The only exception is payment,
							// which defaults to "0". This keeps the later equals and trim calls in
							// fillDetail off null for these fields.
							if (content.has("account") && content.getString("account") != null) {
								detailData.record.account = content.getString("account");
							} else {
								detailData.record.account = "";
							}
							
							if (content.has("accountName") && content.getString("accountName") != null) {
								detailData.record.accountName = content.getString("accountName");
							} else {
								detailData.record.accountName = "";
							}
							
							if (content.has("address") && content.getString("address") != null) {
								detailData.record.address = content.getString("address");
							} else {
								detailData.record.address = "";
							}
							
							if (content.has("companyName") && content.getString("companyName") != null) {
								detailData.record.companyName = content.getString("companyName");
							} else {
								detailData.record.companyName = "";
							}
							
							if (content.has("payment") && content.getString("payment") != null) {
								detailData.record.payment = content.getString("payment");
							} else {
								detailData.record.payment = "0";
							}
							
							if (content.has("payTime") && content.getString("payTime") != null) {
								detailData.record.payTime = content.getString("payTime");
							} else {
								detailData.record.payTime = "";
							}
							
							if (content.has("payType") && content.getString("payType") != null) {
								detailData.record.payType = content.getString("payType");
							} else {
								detailData.record.payType = "";
							}
							
							if (content.has("type") && content.getString("type") != null) {
								detailData.record.type = content.getString("type");
							} else {
								detailData.record.type = "";
							}
							
							if (content.has("period") && content.getString("period") != null) {
								detailData.record.period = content.getString("period");
							} else {
								detailData.record.period = "";
							}
							
							if (content.has("isFinished") && content.getString("isFinished") != null) {
								detailData.record.isFinished = content.getString("isFinished");
							} else {
								detailData.record.isFinished = "";
							}

							if (content.has("note") && content.getString("note") != null) {
								detailData.note = content.getString("note");
							} else {
								detailData.note = "";
							}
							
							if (content.has("petrolCardInfo") && content.getString("petrolCardInfo") != null) {
								detailData.petrolCardInfo = content.getString("petrolCardInfo");
							} else {
								detailData.petrolCardInfo = "";
							}

							if (content.has("gameid") && content.getString("gameid") != null) {
								detailData.gameId = content.getString("gameid");
							} else {
								detailData.gameId = "";
							}
							
							if (content.has("gamename") && content.getString("gamename") != null) {
								detailData.gameName = content.getString("gamename");
							} else {
								detailData.gameName = "";
							}
							
							if (content.has("prodid") && content.getString("prodid") != null) {
								detailData.productId = content.getString("prodid");
							} else {
								detailData.productId = "";
							}
							
							if (content.has("mename") && content.getString("mename") != null) {
								detailData.productName = content.getString("mename");
							} else {
								detailData.productName = "";
							}
							
							if (content.has("parvalue") && content.getString("parvalue") != null) {
								detailData.parValue = content.getString("parvalue");
							} else {
								detailData.parValue = "";
							}
							
							if (content.has("finaprice") && content.getString("finaprice") != null) {
								detailData.finalPrice = content.getString("finaprice");
							} else {
								detailData.finalPrice = "";
							}
							
							// periodList and prizeList are required, and so is every key inside
							// their items, because getJSONArray and getString throw when an entry
							// is missing. That jumps to the catch below, so the scalar fields
							// already stored are never shown.
							JSONArray periodList = content.getJSONArray("periodList");
							JSONObject jo;
							
							for (int i = 0; i < periodList.length(); i++) {
								jo = periodList.getJSONObject(i);
								StepItem step = new StepItem();
								step.name = jo.getString("periodName");
								step.status = jo.getString("periodStatus");
								step.time = jo.getString("periodTime");
								// Steps are appended in server order. The adapter draws that order
								// as the timeline from top to bottom.
								detailData.steps.add(step);
							}
							
							JSONArray prizeList = content.getJSONArray("prizeList");
							
							for (int j = 0; j < prizeList.length(); j++) {
								jo = prizeList.getJSONObject(j);
								PrizeItem prize = new PrizeItem();
								prize.name = jo.getString("prizeName");
								prize.time = jo.getString("prizeTime");
								prize.value = jo.getString("prizeValue");
								prize.unit = jo.getString("prizeUnit");
								detailData.prizes.add(prize);
							}
							
							// findCurrentStep has to run before the adapters are notified, because
							// getView colors each row by comparing its position with currentStep.
							findCurrentStep();
							refreshAdapters();
						} else if ("1".equals(resultCode)) {
							new Util(PetrolPaymentDetailActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(PetrolPaymentDetailActivity.this).clearDataAndStartLogin();
						} else {
							// The "plz_wait" variant of the message is chosen only when the screen
							// was opened with from = "1".
							String failedMsg = StringUtils.getString(R.string.cant_get_recharge_process);
							if (fromSource != null && fromSource.equals("1")) {
								failedMsg = StringUtils.getString(R.string.cant_get_recharge_process_plz_wait);
							}
							Toast.makeText(PetrolPaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Parse failures use the payment-process texts, which differ from the
						// recharge-process texts used for a non-zero result code. The same from =
						// "1" rule picks the "plz_wait" variant.
						String failedMsg = StringUtils.getString(R.string.cant_get_payment_process);
						if (fromSource != null && fromSource.equals("1")) {
							failedMsg = StringUtils.getString(R.string.cant_get_payment_process_plz_wait);
						}
						Toast.makeText(PetrolPaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	
	/**
	 * Notifies both lists first, then fills the header fields from the same detailData.
	 */
	private void refreshAdapters() {
		prizeAdapter.notifyDataSetChanged();
		stepAdapter.notifyDataSetChanged();
		
		
		fillDetail();
	}
	
	/**
	 * Scans backwards and takes the last step whose status is "1". For statuses ["1","1","0"] the
	 * result is 1. For ["1","0","1"] it is 2, because a later finished step wins even after an
	 * unfinished one. If no step has "1", the result is -1 and every row is drawn as pending.
	 */
	private void findCurrentStep() {
		if (detailData.steps != null) {
			for (int i = detailData.steps.size() - 1; i >= 0; i--) {
				if (detailData.steps.get(i).status != null && detailData.steps.get(i).status.equals("1")) {
					currentStep = i;
					return;
				}
			}
			currentStep = -1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_low_carbon:
			// Opens WebViewActivity with "title" and "url" extras, using the medal title string.
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.mine_medal));
			bundle.putString("url", "http://payments.example/redpacket/lowCarbon/index.html");
			startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(bundle));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fields start as "" rather than null. The parser always overwrites all three from required
	 * JSON keys.
	 */
	class StepItem {
		public String time = "";
		public String status = "";
		public String name = "";
	}
	
	/**
	 * Groups the record model with the step and prize lists and the extra product fields. The
	 * scalar strings stay null until a successful reply is parsed, which is why fillDetail
	 * null-checks note.
	 */
	class PaymentDetail {
		public LifePaymentRecordModel record = new LifePaymentRecordModel();
		public List<StepItem> steps = new ArrayList<StepItem>();
		public List<PrizeItem> prizes = new ArrayList<PrizeItem>();
		public String note;
		public String petrolCardInfo;
		public String gameId;
		public String gameName;
		public String productId;
		public String productName;
		public String parValue;
		public String finalPrice;
	}
	
	class PrizeItem {
		public String name = "";
		public String value = "";
		public String time = "";
		public String unit = "";
	}

	/**
	 * Draws the steps as a vertical timeline. Each row has an icon plus a top and a bottom
	 * connector line whose colors depend on currentStep.
	 */
	public class PaymentStepAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return detailData.steps.size();
		}
		@Override
		public Object getItem(int position) {
			return detailData.steps.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StepViewHolder holder;
			// A recycled row is recognised by being a LinearLayout. Its tag then holds the holder
			// stored when it was inflated, and any other convertView is replaced by a fresh
			// inflation.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (StepViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(PetrolPaymentDetailActivity.this, R.layout.item_life_payment_step, null);
				holder = new StepViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.bottomLine = (TextView) convertView.findViewById(R.id.vertical_line_bottom);
				holder.topLine = (TextView) convertView.findViewById(R.id.vertical_line_top);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_image);

				convertView.setTag(holder);
			}

			// The first row's top connector is INVISIBLE, so its space is kept. The last row's
			// bottom connector is GONE. Together these make the line start and end at the outer
			// icons.
			if (position == 0) {
				holder.topLine.setVisibility(View.INVISIBLE);
			} else {
				holder.topLine.setVisibility(View.VISIBLE);
			}
			
			if (position == detailData.steps.size() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			
			// Example with three steps and currentStep = 1: row 0 gets the done icon and two blue
			// lines. Row 1 gets the end icon, a blue top line and a gray bottom line. Row 2 gets
			// the undergoing icon, gray lines and the subtitle text color. Both finished rows use
			// blue text.
			if (position <= currentStep) {
				if (position < currentStep) {
					holder.iconView.setImageResource(R.drawable.point_done);
					holder.topLine.setBackgroundResource(R.color.text_color_blue);
					holder.bottomLine.setBackgroundResource(R.color.text_color_blue);
				} else if (position == currentStep) {
					holder.iconView.setImageResource(R.drawable.point_end);
					holder.topLine.setBackgroundResource(R.color.text_color_blue);
					holder.bottomLine.setBackgroundResource(R.color.text_color_gray);
				}
				holder.contentView.setTextColor(getResources().getColor(R.color.text_color_blue));
			} else {
				holder.contentView.setTextColor(getResources().getColor(R.color.sub_title_color));
				holder.iconView.setImageResource(R.drawable.point_undergoing);
				holder.bottomLine.setBackgroundResource(R.color.text_color_gray);
				holder.topLine.setBackgroundResource(R.color.text_color_gray);
			}

			// The null fallbacks only matter for items built elsewhere, because the parser fills
			// every field.
			String time = detailData.steps.get(position).time;
			holder.timeView.setText(time == null ? "" : time);
			
			String name = detailData.steps.get(position).name;
			holder.contentView.setText(name == null ? "" : name);
			
			return convertView;
		}
		class StepViewHolder {
			public TextView timeView;
			public TextView contentView;
			public ImageView iconView;
			public TextView topLine;
			public TextView bottomLine;
		}
	}
	
	/**
	 * One row per parsed prize, showing its name, value, unit and issue time. Rows are recycled
	 * the same way as in the step adapter.
	 */
	public class PaymentPrizeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return detailData.prizes.size();
		}
		@Override
		public Object getItem(int position) {
			return detailData.prizes.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PrizeViewHolder holder;
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (PrizeViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(PetrolPaymentDetailActivity.this, R.layout.item_life_payment_ticket, null);
				holder = new PrizeViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
				convertView.setTag(holder);
			}
			
			String prizeName = detailData.prizes.get(position).name;
			holder.nameView.setText(prizeName == null ? "" : prizeName);
			
			String prizeValue = detailData.prizes.get(position).value;
			holder.valueView.setText(prizeValue == null ? "" : prizeValue);
			
			String prizeTime = detailData.prizes.get(position).time;
			// The issue time is joined with a space and the localized "already issued" text. It is
			// not null-checked like the other fields.
			holder.timeView.setText(prizeTime + " " + StringUtils.getString(R.string.already_issued));
			
			String prizeUnit = detailData.prizes.get(position).unit;
			holder.unitView.setText(prizeUnit == null ? "" : prizeUnit);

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
