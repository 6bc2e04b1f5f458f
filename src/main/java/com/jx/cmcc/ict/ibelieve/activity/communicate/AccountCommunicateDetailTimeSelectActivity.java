/*
 * Lets the user pick a start and end date for a call-detail query, then opens the list screen with
 * them. Both date fields begin at the date captured when the activity object was built, shown in
 * gray. A DatePickerDialog choice is validated against the other field and, if accepted, shown in
 * blue, while swiping a field away restores the default. The query button strips dashes from the
 * shown dates and passes them, with the password received from its own launcher, as the starttime,
 * endtime and password extras. onResume and onPause report lifecycle to the push and probe agents.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.listener.SwipeDismissTouchListener;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date.DatePickerDialog;
import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

public class AccountCommunicateDetailTimeSelectActivity extends Activity implements View.OnClickListener {
	private RelativeLayout backButton;
	private TextView titleView;
	private TextView startTimeView;
	private TextView endTimeView;
	private Button queryButton;

	/**
	 * Read once when the activity object is created. year, month and dayOfMonth are fixed from it
	 * and it also seeds both pickers, so a screen left open into the next day still defaults to
	 * the earlier date.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private int dayOfMonth = calendar.get(Calendar.DATE);
	/**
	 * Calendar.MONTH is zero-based, hence the +1 wherever it is formatted.
	 */
	private int month = calendar.get(Calendar.MONTH);
	private int year = calendar.get(Calendar.YEAR);
	/**
	 * Only forwarded to the list screen; if extras exist without a password key, Bundle.getString
	 * yields null.
	 */
	private String password = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_communicate_detail_time_select);
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			password = getIntent().getExtras().getString("password");
		}
		initViews();
	}


	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_account_communicate_detail_time_select));
		startTimeView = (TextView) findViewById(R.id.tv_starttime);
		endTimeView = (TextView) findViewById(R.id.tv_endtime);
		queryButton = (Button) findViewById(R.id.query_btn);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);

		queryButton.setOnClickListener(this);
		// Both fields are filled before any picker can open, so the picker checks and the query
		// button always read a formatted date at first.
		setDefaultDate(startTimeView);
		setDefaultDate(endTimeView);
		// The dismiss callbacks always allow a swipe, and a swiped field is reset to the default
		// date in gray.
		startTimeView.setOnTouchListener(new SwipeDismissTouchListener(startTimeView, null,new SwipeDismissTouchListener.DismissCallbacks() {
			@Override
			public boolean canDismiss(Object token) {
				return true;
			}
			@Override
			public void onDismiss(View view, Object token) {
				setDefaultDate(startTimeView);
			}
		}));
		endTimeView.setOnTouchListener(new SwipeDismissTouchListener(endTimeView, null,new SwipeDismissTouchListener.DismissCallbacks() {
			@Override
			public boolean canDismiss(Object token) {
				return true;
			}
			@Override
			public void onDismiss(View view, Object token) {
				setDefaultDate(endTimeView);
			}
		}));
	}
	
	private void setDefaultDate(TextView textview){
		// Formats as yyyy-MM-dd with padded parts; for example, month 0 and day 7 become "01" and
		// "07".
		textview.setText(new StringBuilder().append(pad(year)).append("-").append(pad(month+1)).append("-").append(pad(dayOfMonth)));
		textview.setTextColor(getResources().getColor(android.R.color.darker_gray));
	}
	
	
	/**
	 * Created during field initialization, before onCreate, with the captured calendar date as its
	 * initial selection.
	 */
	final DatePickerDialog startDatePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
		@Override
		@SuppressLint("InlinedApi")
		public void onDateSet(DatePickerDialog datePickerDialog, int year, int month,int day) {
			
			String date = pad(year) + "-" + pad(month + 1) + "-" + pad(day);
			// Rejects a start later than the current end text; the start then takes the end's text
			// and keeps its previous color.
			if(DateUtil.isDateBeforeYMD(endTimeView.getText().toString(), date + "")){
				Toast.makeText(AccountCommunicateDetailTimeSelectActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
				startTimeView.setText(endTimeView.getText().toString());
				return;
			}
			// When DateUtil.getNMonth gives more than 5 between start and end, the start is
			// replaced by DateUtil.getNMonthDateFirst(5), and the toast says at most six months,
			// including the current one, can be queried.
			if(DateUtil.getNMonth(date , endTimeView.getText().toString()) > 5){
				startTimeView.setText(DateUtil.getNMonthDateFirst(5));
				Toast.makeText(AccountCommunicateDetailTimeSelectActivity.this,"最多可以查询包括本月在内的6个月详单", Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only when both checks pass; blue marks a date the user chose.
			startTimeView.setText(new StringBuilder().append(pad(year)).append("-").append(pad(month + 1)).append("-").append(pad(day)));
			startTimeView.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
		}
	}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

	final DatePickerDialog endDatePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
		@Override
		@SuppressLint("InlinedApi")
		public void onDateSet(DatePickerDialog datePickerDialog, int year, int month,int day) {
			
			String date = pad(year) + "-" + pad(month + 1) + "-" + pad(day);
			// An end before the start resets the end text to DateUtil.curDate(), not to the start.
			if(DateUtil.isDateBeforeYMD(date,startTimeView.getText().toString())){
				Toast.makeText(AccountCommunicateDetailTimeSelectActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
				endTimeView.setText(DateUtil.curDate());
				return;
			}
			// A date that isDateBeforeYMD does not place before DateUtil.curDate() is refused and
			// the end is reset to the current date; the toast says only details up to the current
			// day can be queried.
			if(!DateUtil.isDateBeforeYMD(date + "",DateUtil.curDate())){
				Toast.makeText(AccountCommunicateDetailTimeSelectActivity.this, "只能查询包括当日前的详单", Toast.LENGTH_SHORT).show();
				endTimeView.setText(DateUtil.curDate());
				return;
			}
			
			endTimeView.setText(new StringBuilder().append(pad(year)).append("-").append(pad(month + 1)).append("-").append(pad(day)));
			endTimeView.setTextColor(getResources().getColor(android.R.color.holo_blue_light));;
		}
	}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:	
			finish();
			break;
		case R.id.tv_starttime:	
			startDatePicker.show(getFragmentManager(), "start");
			break;
		case R.id.tv_endtime:	
			endDatePicker.show(getFragmentManager(), "start");
			break;
		case R.id.query_btn:			
			// Each empty check shows a centered long toast and leaves the switch without starting
			// the list screen.
			if("".equals(startTimeView.getText().toString())){
				Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_start_time_account_communicate_detail_time_select), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			if("".equals(endTimeView.getText().toString())){
				Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_end_time_account_communicate_detail_time_select), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			Bundle bundle = new Bundle();  
	        // Removing the dashes turns yyyy-MM-dd into the yyyyMMdd form the list screen sends as
	        // startTime and endTime.
	        bundle.putString("starttime", startTimeView.getText().toString().replace("-", ""));
	        bundle.putString("endtime", endTimeView.getText().toString().replace("-", ""));
	        bundle.putString("password", password);
	        Intent intent = new Intent();  
	        intent.putExtras(bundle);
	        intent.setClass(getApplicationContext(), AccountCommunicateDetailListActivity.class);  
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Left-pads values below 10 with one zero: 7 gives "07", and 12 stays "12".
	 */
	protected static String pad(int value) {
		return value>=10?String.valueOf(value):"0"+String.valueOf(value);
	}
	
	/**
	 * Maps a 24-hour hour to 12-hour form: 0 gives 12, 12 stays 12, 15 gives 3, and 9 stays 9.
	 */
	protected static String pad2(int value) {  
		return value==12?String.valueOf(value):value==0? String.valueOf(value + 12):value>12?String.valueOf(value - 12):String.valueOf(value);
	}
	
	/**
	 * Gives the matching suffix with a leading space: 0 through 11 give " AM", and 12 through 23
	 * give " PM".
	 */
	protected static String pad3(int value) {  
		return value==12?" PM":value==0? " AM":value>12?" PM":" AM";
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onActivityStoped in onPause; a probe agent failure is only printed, so the
		// lifecycle callback completes.
		XGPushManager.onActivityStarted(this);
		
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
