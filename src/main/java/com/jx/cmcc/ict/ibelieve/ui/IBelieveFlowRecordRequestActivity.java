/*
 * Lets the user pick a record type and a month, then opens the matching record screen. The
 * launching intent supplies "title" and "flag". flag decides which type options loadTypeOptions
 * loads and how a query is routed in onClick. The month starts as the current year and month in
 * gray. A DatePickerFragment, given a MonthPickerListener for this activity, opens when the month
 * is tapped. Static getters and setters let helper listeners holding the activity read and change
 * the month view, type options, spinner, dropdown and selected type.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.DatePickerFragment;
import unnamed.DropdownAdapter;
import unnamed.MonthPickerListener;
import unnamed.MonthTouchCallback;
import unnamed.TouchHighlightListener;
import unnamed.TypeSpinnerClickListener;

/**
 * @Description 查询记录的请求页面
 * 
 */
public class IBelieveFlowRecordRequestActivity extends Activity implements
		OnClickListener {

	private Button backButton;
	private TextView titleView;

	/**
	 * Copied from the "flag" extra in initViews. Values 1 to 3 route queries to gold-record
	 * screens, 4 routes to the payment-record screen, and any other value launches nothing.
	 */
	private int flag;
	private Button queryButton;
	private TextView queryLabel;
	private TextView monthView;
	/**
	 * Read once when the activity is constructed. currentMonth holds Calendar's zero-based month,
	 * so January is 0 and setDefaultMonth adds 1.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private int currentYear = calendar.get(Calendar.YEAR), currentMonth = calendar
			.get(Calendar.MONTH);

	/**
	 * Built at field initialisation with today's year, zero-based month and day, and shown under
	 * the tag "start" when the month view is clicked.
	 */
	final DatePickerFragment datePicker = DatePickerFragment.newInstance(
			new MonthPickerListener(this), calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

	/**
	 * Stores and returns the value, so a caller can assign and use it in one expression.
	 */
	public static int setSelectedType(IBelieveFlowRecordRequestActivity activity, int selectedType) {
		activity.selectedType = selectedType;
		return selectedType;
	}

	public static TextView getMonthView(IBelieveFlowRecordRequestActivity activity) {
		return activity.monthView;
	}

	public static DropdownAdapter setOptionDialog(IBelieveFlowRecordRequestActivity activity, DropdownAdapter optionDialog) {
		activity.optionDialog = optionDialog;
		return optionDialog;
	}

	public static void showDefaultMonth(IBelieveFlowRecordRequestActivity activity, TextView monthView) {
		activity.setDefaultMonth(monthView);
	}

	public static ArrayList getTypeOptions(IBelieveFlowRecordRequestActivity activity) {
		return activity.typeOptions;
	}

	public static DropdownAdapter getOptionDialog(IBelieveFlowRecordRequestActivity activity) {
		return activity.optionDialog;
	}

	public static IBelieveSpinner getTypeSpinner(IBelieveFlowRecordRequestActivity activity) {
		return activity.typeSpinner;
	}

	public static int getFlag(IBelieveFlowRecordRequestActivity activity) {
		return activity.flag;
	}


	/**
	 * Order matters here: flag is read before loadTypeOptions, and typeSpinner is looked up before
	 * it, because that method branches on flag and writes into the spinner.
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	private void initViews() {
		backButton = (Button) findViewById(R.id.ibelieve_Btn_Return);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.ibelieve_TextView_Title);
		titleView.setText(this.getIntent().getExtras().getString("title"));

		flag = this.getIntent().getExtras().getInt("flag");

		typeLabel = (TextView) findViewById(R.id.ibelieve_flow_record_type_label);
		typeSpinner = (IBelieveSpinner) findViewById(R.id.ibelieve_flow_record_type_spinner);
		typeRow = findViewById(R.id.row_type);
		monthRow = (LinearLayout)findViewById(R.id.row_month);
		loadTypeOptions();
		queryLabel = (TextView) findViewById(R.id.ibelieve_flow_record_month_label);
		monthView = (TextView) findViewById(R.id.ibelieve_flow_record_month);
		queryButton = (Button) findViewById(R.id.ibelieve_flow_record_query);

		// Flags 1 to 3 set up the layout identically. Flag 4 only changes the month label text.
		// Any other flag leaves both rows as the layout defines them.
		switch (flag) {
		case 1:
			typeLabel.setText("记录类型");
			queryLabel.setText("查询月份");
			typeRow.setVisibility(View.VISIBLE);
			monthRow.setVisibility(View.VISIBLE);
			break;
		case 2:
			typeLabel.setText("记录类型");
			queryLabel.setText("查询月份");
			typeRow.setVisibility(View.VISIBLE);
			monthRow.setVisibility(View.VISIBLE);
			break;
		case 3:
			typeLabel.setText("记录类型");
			queryLabel.setText("查询月份");
			typeRow.setVisibility(View.VISIBLE);
			monthRow.setVisibility(View.VISIBLE);
			break;
		case 4:// 缴费记录
			typeLabel.setText("记录类型");
			queryLabel.setText("缴费记录");
			typeRow.setVisibility(View.VISIBLE);
			monthRow.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		queryLabel.setOnClickListener(this);
		monthView.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		// Fills the month view before the touch listener is attached, so the gray default text is
		// in place when the screen first appears.
		setDefaultMonth(monthView);
		// The touch listener is given the month view, null, and a MonthTouchCallback for this
		// activity.
		monthView.setOnTouchListener(new TouchHighlightListener(monthView,
				null, new MonthTouchCallback(this)));
		
		
	}

	/**
	 * Builds "year-month" from the fields captured at construction. For example, currentMonth 2
	 * gives padTwoDigits(3) = "03", and a four-digit year passes through unchanged. The gray
	 * colour marks this value as the default.
	 */
	private void setDefaultMonth(TextView monthView) {
		monthView.setText(new StringBuilder().append(padTwoDigits(currentYear))
				.append("-").append(padTwoDigits(currentMonth + 1)));
		monthView.setTextColor(this.getResources().getColor(
				android.R.color.darker_gray));
	}

	/**
	 * Left-pads values below 10 with one zero: 7 gives "07", 12 gives "12". A negative value also
	 * gets the prefix, since it is below 10.
	 */
	public static String padTwoDigits(int value) {
		return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
	}


	
	// type
	private TextView typeLabel;
	private View typeRow;
	private LinearLayout monthRow;
	private IBelieveSpinner typeSpinner;
	private DropdownAdapter optionDialog;
	/**
	 * Decides the query route in onClick. It is set in loadTypeOptions and can be changed through
	 * setSelectedType; for flags other than 1 and 4 it keeps the int default 0 unless set
	 * elsewhere.
	 */
	private int selectedType;
	/**
	 * Each map pairs an "id" string with the display text under the
	 * "spinner_dropdown_item_textview" key.
	 */
	private ArrayList<HashMap<String, String>> typeOptions;


	/**
	 * For flag 4 and flag 1, each option gets id i + 4, so the first three ids are "4", "5" and
	 * "6". The spinner shows the first option, which throws if the string array is empty. Flag 4
	 * starts with selectedType 4, matching the first id, while flag 1 starts with 1. For any other
	 * flag the list stays empty and the spinner gets no click listener.
	 */
	private void loadTypeOptions() {
		typeOptions = new ArrayList<HashMap<String, String>>();
		if (flag == 4) {
			String[] options = this.getResources().getStringArray(
					R.array.home_payment_type);
			for (int i = 0; i < options.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", String.valueOf(i + 4));
				map.put("spinner_dropdown_item_textview", options[i]);
				typeOptions.add(map);
			}
			selectedType = 4;
			typeSpinner.setText(typeOptions.get(0).get(
					"spinner_dropdown_item_textview"));
			
			typeSpinner.setOnClickListener(new TypeSpinnerClickListener(this));
		} else if (flag == 1) {
			String[] options = this.getResources().getStringArray(
					R.array.home_detail_type);
			for (int i = 0; i < options.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", String.valueOf(i + 4));
				map.put("spinner_dropdown_item_textview", options[i]);
				typeOptions.add(map);
			}
			selectedType = 1;
			typeSpinner.setText(typeOptions.get(0).get(
					"spinner_dropdown_item_textview"));
			typeSpinner.setOnClickListener(new TypeSpinnerClickListener(this));
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibelieve_flow_record_month:
			// Opens the picker created at construction; its MonthPickerListener handles the picked
			// date.
			datePicker.show(getFragmentManager(), "start");
			break;

		case R.id.ibelieve_flow_record_query:
			// A blank month shows a centered toast and breaks out before any screen is launched.
			// The duration 1 equals Toast.LENGTH_LONG.
			if ("".equals(monthView.getText().toString())) {
				Toast toast = Toast.makeText(getApplicationContext(), "请选择查询月份", 1);
				toast.setGravity(Gravity.CENTER, 0, 0); // 输出显示的位置
				toast.show();
				break;
			}
			// For flags 1 to 3, selectedType 1 or 2 opens IBelieveGoldRecordActivity and 3 opens
			// IBelieverSendGoldRecordActivity. The selected type is passed on as that screen's
			// "flag". Any other type launches nothing.
			if (flag < 4) {
				Bundle bundle = new Bundle();
				bundle.putString("month", monthView.getText().toString());
				switch (selectedType) {
				case 1:
					bundle.putString("title", "领取记录");
					bundle.putInt("flag", selectedType);
					Intent intent1 = new Intent();
					intent1.putExtras(bundle);
					intent1.setClass(getApplicationContext(),
							IBelieveGoldRecordActivity.class);
					startActivity(intent1);
					break;
				case 2:
					bundle.putString("title", "兑换记录");
					bundle.putInt("flag", selectedType);
					Intent intent2 = new Intent();
					intent2.putExtras(bundle);
					intent2.setClass(getApplicationContext(),
							IBelieveGoldRecordActivity.class);
					startActivity(intent2);
					break;
				case 3:
					bundle.putString("title", "赠送记录");
					bundle.putInt("flag", selectedType);
					Intent intent3 = new Intent();
					intent3.putExtras(bundle);
					intent3.setClass(getApplicationContext(),
							IBelieverSendGoldRecordActivity.class);
					startActivity(intent3);
					break;
				default:
					break;
				}
			} else if (flag == 4) {
				Bundle bundle = new Bundle();
				bundle.putString("month", monthView.getText().toString());
				bundle.putInt("flag", selectedType);
				switch (selectedType) {
				case 4:
					bundle.putString("title", this.getIntent().getExtras()
							.getString("title") + "-水费");
					break;
				case 5:
					bundle.putString("title", this.getIntent().getExtras()
							.getString("title") + "-电费");
					break;
				case 6:
					bundle.putString("title", this.getIntent().getExtras()
							.getString("title") + "-煤气费");
					break;
				default:
					break;
				}
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(),
						IBelieveRecordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ibelieve_Btn_Return:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibelieve_flow_record_request);

		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// As on the other screens, pause and resume notify the push manager and then the probe
		// agent, and the agent's exceptions are printed and ignored.
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
