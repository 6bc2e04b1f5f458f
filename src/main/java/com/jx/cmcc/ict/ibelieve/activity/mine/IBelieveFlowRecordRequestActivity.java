/*
 * Lets the user choose a record category and a year-month, then opens the matching record list
 * screen with those choices. The incoming "flag" extra sets the labels, and for flags 1 and 4
 * initFeeSpinner fills a drop-down whose selection sets recordType. onClick reads recordFlag and
 * recordType to choose the target activity and its title. The month text starts as the current
 * month in grey, turns blue after a date-picker choice and goes back to the default when swiped
 * away. The "yyyy-MM" month text and recordType are passed on as the "month" and "flag" extras.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.listener.SwipeDismissTouchListener;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;
import com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 查询流量记录、获赠记录界面
 * 
 */
public class IBelieveFlowRecordRequestActivity extends BaseActivity implements View.OnClickListener {

	/** 返回 */
	private RelativeLayout backButton;
	/** 通用标题 */
	private TextView titleText;
	/** 流量记录、获赠记录标示 */
	private int recordFlag;
	/** 流量记录type */
	private int recordType;
	/** 类型标题 */
	private TextView typeTitle;
	/** 费用查询 */
	private LinearLayout feeLayout;
	/** 分割线 */
	private View lineView;

	/** 日期标题 */
	private TextView monthTitle;
	/** 月份 */
	private TextView monthText;
	/** 查询按钮 */
	private Button queryButton;

	/** 费用类型选择 */
	private IBelieveSpinnerDropDownItems feeDropDown;
	/** 费用选择器 */
	private IBelieveSpinner feeSpinner;
	/** 费用数据 */
	private ArrayList<HashMap<String, String>> feeItems;

	/** 日期选择 */
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Calendar.MONTH is zero-based, so the display adds 1: March is stored as 2 and shown as "03".
	 * Both values are read once, when the activity is built, and the default month does not change
	 * after that.
	 */
	private int currentMonth = calendar.get(Calendar.MONTH);
	private int currentYear = calendar.get(Calendar.YEAR);

	/* 自定义日期选择 */
	final DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
		@SuppressLint("InlinedApi")
		@Override
		public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
			// The picker opens on the construction-time date and the chosen day is dropped.
			// Because monthOfYear is zero-based, 4 becomes "05". Blue marks a month the user
			// picked, as opposed to the grey default.
			monthText.setText(new StringBuilder().append(pad(year)).append("-").append(pad(monthOfYear + 1)));
			monthText.setTextColor(getResources().getColor(
					android.R.color.holo_blue_light));
		}
	}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ibelieve_flow_record_request);
		initViews();
	}

	@SuppressLint({
			"InlinedApi", "NewApi"
	})
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleName);
		// getExtras() returns null when the starting intent has no extras, so the caller must
		// supply both "title" and "flag".
		titleText.setText(getIntent().getExtras().getString("title"));
		recordFlag = getIntent().getExtras().getInt("flag");
		typeTitle = (TextView) findViewById(R.id.tv_type_title);
		lineView = findViewById(R.id.view_line);
		feeLayout = (LinearLayout) findViewById(R.id.feeLayout);
		feeSpinner = (IBelieveSpinner) findViewById(R.id.spinner_fee);
		// initFeeSpinner branches on recordFlag, so it must run after recordFlag is read from the
		// intent.
		initFeeSpinner();
		monthTitle = (TextView) findViewById(R.id.tv_month_title);
		monthText = (TextView) findViewById(R.id.tv_month);
		queryButton = (Button) findViewById(R.id.query_btn);

		// Flags 1 to 3 get the same labels, and flag 4 uses the payment-record label for the month
		// row. Any other value keeps the layout's own text.
		switch (recordFlag) {
		case 1:
			typeTitle.setText(StringUtils.getString(R.string.record_type));
			monthTitle.setText(StringUtils.getString(R.string.query_month));
			lineView.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			typeTitle.setText(StringUtils.getString(R.string.record_type));
			monthTitle.setText(StringUtils.getString(R.string.query_month));
			lineView.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			typeTitle.setText(StringUtils.getString(R.string.record_type));
			monthTitle.setText(StringUtils.getString(R.string.query_month));
			lineView.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			typeTitle.setText(StringUtils.getString(R.string.record_type));
			monthTitle.setText(StringUtils.getString(R.string.pay_record));
			lineView.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
			break;

		}
		monthTitle.setOnClickListener(this);
		monthText.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		// The month text is filled with the current month before any picker use, so the
		// empty-month check in onClick only fires if the text is later cleared.
		showDefaultMonth(monthText);

		// canDismiss always returns true, so every swipe on the month text resets it to the grey
		// current month rather than leaving it blank.
		monthText.setOnTouchListener(new SwipeDismissTouchListener(
				monthText, null,
				new SwipeDismissTouchListener.DismissCallbacks() {
					@Override
					public boolean canDismiss(Object token) {
						return true;
					}

					@Override
					public void onDismiss(View view, Object token) {
						showDefaultMonth(monthText);
					}
				}));
	}

	/**
	 * 初始化费用类型选择业务
	 */
	private void initFeeSpinner() {

		feeItems = new ArrayList<HashMap<String, String>>();
		// The flag 4 item ids start at 4 (first item "4", second "5"), which matches the
		// recordType codes 4 to 6 that onClick maps to the water, electricity and gas titles.
		// feeItems.get(0) throws if the string array is empty.
		if (recordFlag == 4) {
			String[] str_fee = getResources().getStringArray(R.array.feeType);
			for (int i = 0; i < str_fee.length; i++) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("id", String.valueOf(i + 4));
				hashmap.put("spinner_dropdown_item_textview", str_fee[i]);
				feeItems.add(hashmap);
			}
			recordType = 4;
			feeSpinner.setText(feeItems.get(0).get("spinner_dropdown_item_textview"));
			feeSpinner.setOnClickListener(new FeeSpinnerClickListener());
		}
		else if (recordFlag == 1) {
			String[] str_fee = getResources().getStringArray(R.array.goldQueryType);
			for (int i = 0; i < str_fee.length; i++) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("id", String.valueOf(i + 4));
				hashmap.put("spinner_dropdown_item_textview", str_fee[i]);
				feeItems.add(hashmap);
			}
			// Starts recordType at 1 so that it matches the first drop-down item shown on the
			// spinner.
			recordType = 1;
			feeSpinner.setText(feeItems.get(0).get("spinner_dropdown_item_textview"));
			feeSpinner.setOnClickListener(new FeeSpinnerClickListener());
		}
	}

	/**
	 * 默认月份为当月
	 */
	private void showDefaultMonth(TextView textview) {
		// Uses the same "yyyy-MM" format as the picker callback, so the query sends one format
		// whether or not a month was picked.
		textview.setText(new StringBuilder().append(pad(currentYear)).append("-").append(pad(currentMonth + 1)));
		textview.setTextColor(getResources().getColor(android.R.color.darker_gray));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_month:
			String tag_start = "start";
			// The "start" tag names the dialog fragment inside the FragmentManager.
			datePicker.show(getFragmentManager(), tag_start);
			break;
		case R.id.query_btn:
			if ("".equals(monthText.getText().toString())) {
				Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.plz_select_query_month), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// For flags 1 to 3 the target depends on recordType. Types 1 and 2 open
			// IBelieveGoldRecordActivity, type 3 opens IBelieverSendGoldRecordActivity, and any
			// other value starts nothing.
			if (recordFlag < 4) {
				Bundle bundle = new Bundle();
				bundle.putString("month", monthText.getText().toString());
				switch (recordType) {
				case 1:
					bundle.putString("title", StringUtils.getString(R.string.obtain_record));
					bundle.putInt("flag", recordType);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(), IBelieveGoldRecordActivity.class);
					startActivity(intent);
					break;
				case 2:
					bundle.putString("title", StringUtils.getString(R.string.exchange_record));
					bundle.putInt("flag", recordType);
					Intent exchangeRecordIntent = new Intent();
					exchangeRecordIntent.putExtras(bundle);
					exchangeRecordIntent.setClass(getApplicationContext(), IBelieveGoldRecordActivity.class);
					startActivity(exchangeRecordIntent);

					break;
				case 3:
					bundle.putString("title", StringUtils.getString(R.string.donate_record));
					bundle.putInt("flag", recordType);
					Intent donateRecordIntent = new Intent();
					donateRecordIntent.putExtras(bundle);
					donateRecordIntent.setClass(getApplicationContext(), IBelieverSendGoldRecordActivity.class);
					startActivity(donateRecordIntent);
					break;
				}
			}
			else if (recordFlag == 4) {
				// The title is the incoming title followed by the fee name. A recordType outside 4
				// to 6 still starts IBelieveRecordActivity, but with no "title" extra.
				Bundle bundle = new Bundle();
				bundle.putString("month", monthText.getText().toString());
				bundle.putInt("flag", recordType);
				switch (recordType) {
				case 4:
					bundle.putString("title", getIntent().getExtras().getString("title") + StringUtils.getString(R.string.water_fee));
					break;
				case 5:
					bundle.putString("title", getIntent().getExtras().getString("title") + StringUtils.getString(R.string.eletricity_fee));
					break;
				case 6:
					bundle.putString("title", getIntent().getExtras().getString("title") + StringUtils.getString(R.string.gas_fee));
					break;
				}
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), IBelieveRecordActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 补零
	 * 
	 * @param c
	 * @return
	 */
	protected static String pad(int c) {
		// Pads only single digits: 7 gives "07" and 12 gives "12". Any value below 10 gets the "0"
		// prefix, so -3 gives "0-3".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Turns a 24-hour hour into a 12-hour one: 0 gives "12", 12 gives "12", 13 gives "1" and 9
	 * gives "9".
	 */
	protected static String pad2(int c) {
		if (c == 12) {
			return String.valueOf(c);
		}
		else if (c == 0) {
			return String.valueOf(c + 12);
		}
		else if (c > 12) {
			return String.valueOf(c - 12);
		}
		else {
			return String.valueOf(c);
		}
	}

	/**
	 * Returns the suffix that goes with pad2, with a leading space so it can be appended directly:
	 * hours of 12 and above give " PM", and 0 to 11 give " AM".
	 */
	protected static String pad3(int c) {
		if (c == 12) {
			return " PM";
		}
		else if (c == 0) {
			return " AM";
		}
		else if (c > 12) {
			return " PM";
		}
		else {
			return " AM";
		}
	}

	/**
	 * 费用类型选择监听事件
	 */
	class FeeSpinnerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.spinner_fee:
				// A new drop-down is built over the same feeItems list on every click.
				feeDropDown = new IBelieveSpinnerDropDownItems(
						IBelieveFlowRecordRequestActivity.this, (IBelieveSpinner) v, feeItems);
				if (!feeDropDown.isShowing()) {
					feeDropDown.showAsDropDown(feeSpinner);
				}
				feeDropDown.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TextView mTextView = (TextView) view.findViewById(R.id.spinner_dropdown_item_textview);
						String content = mTextView.getText().toString();
						// Maps the list position to a type code. With flag 1 the third item gives
						// 3, and with flag 4 the second item gives 5. Other flags leave recordType
						// unchanged.
						if (recordFlag == 1) {
							recordType = position + 1;
						}
						else if (recordFlag == 4) {
							recordType = position + 4;
						}
						feeSpinner.setText(content);
						feeDropDown.dismiss();
					}
				});
				break;
			}
		}
	}
}
