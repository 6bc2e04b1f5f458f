/*
 * Lets the user pick a start date and an end date for the communication bill query, then passes
 * both to the list screen. Both date views start with the date read when the activity object was
 * built. Taps on either view open a date picker fragment built with a listener that holds this
 * activity. Static helpers let code outside this class reach the two private views and the private
 * date formatter. On confirm, the hyphens are stripped from each date and the results go to
 * AccountCommunicateDetailListActivity as the starttime and endtime extras.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

import unnamed.DatePickerFragment;
import unnamed.EndDateSetListener;
import unnamed.EndTimeTouchAction;
import unnamed.StartDateSetListener;
import unnamed.StartTimeTouchAction;
import unnamed.TouchHighlightListener;

/**
 *
 * 定制账单 - 通信账单查询-时间区域选择页面
 *
 */
public class AccountCommunicateDetailTimeSelectActivity extends Activity implements View.OnClickListener {

	/**
	 *
	 *控件
	 */
	// 返回
	private Button backButton;
	// 标题
	private TextView titleView;
	// 开始时间
	private TextView startTimeView;
	// 结束时间
	private TextView endTimeView;
	private Button confirmButton;
	
	
	//获取日期实例
	private final Calendar calendar = Calendar.getInstance();

	// 当前的日月年
	private int day = calendar.get(Calendar.DATE);
	/**
	 * Calendar.MONTH is zero-based, with 0 for January, which is why setDateText adds one before
	 * padding.
	 */
	private int month = calendar.get(Calendar.MONTH);
	private int year = calendar.get(Calendar.YEAR);
		   
	 //创建日期选择弹出框，使用自定义的DatePickerFragment实现
	final DatePickerFragment startDatePicker =   DatePickerFragment.newInstance(new StartDateSetListener(this),
			  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

	/**
	 * Both pickers are built during field initialisation, after calendar, so they open on the
	 * construction-time date; each gets its own listener object holding this activity.
	 */
	final DatePickerFragment endDatePicker =   DatePickerFragment.newInstance(new EndDateSetListener(this),
			  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

	
	/**
	 *
	 *onCreate 方法
	 *
	 * @param savedInstanceState
	 *
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置Content视图
		setContentView(R.layout.account_communicate_detail_time_select);
		// 初始化视图
		this.initViews();
	}

	/**
	 *
	 *视图初始化
	 *
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.title_back_button);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);

		this.titleView = (TextView) this.findViewById(R.id.title_text_view);
		this.titleView.setText("时间选择");

		this.startTimeView = (TextView) this
				.findViewById(R.id.account_communicate_detail_time_select_start_time_text);
		this.endTimeView = (TextView) this
				.findViewById(R.id.account_communicate_detail_time_select_end_time_text);

		// 确定按钮
		this.confirmButton = (Button) this
				.findViewById(R.id.account_communicate_detail_time_select_confirm_button);

		// Click listeners open the pickers; the touch listeners added below are separate and do
		// not replace them.
		this.startTimeView.setOnClickListener(this);
		this.endTimeView.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);

		// Both views start with the same construction-time date, so neither is empty when the page
		// first appears.
		this.setDateText(this.startTimeView);
		this.setDateText(this.endTimeView);
		
		//开始时间控件，设置TouchListener
		startTimeView.setOnTouchListener(
				new TouchHighlightListener(startTimeView,null,new StartTimeTouchAction(this)));
		//结束时间控件，设置TouchListener
		endTimeView.setOnTouchListener(
				new TouchHighlightListener(endTimeView,null,new EndTimeTouchAction(this)));

	}

	// 开始时间控件
	public static TextView getStartTimeView(AccountCommunicateDetailTimeSelectActivity self) {
		// Static accessors take the activity as an argument and give code outside this class
		// access to the private views and to setDateText.
		return self.startTimeView;
	}

	// 结束时间控件
	public static TextView getEndTimeView(AccountCommunicateDetailTimeSelectActivity self) {
		return self.endTimeView;
	}
	
	//更新日期显示
	public static void updateDateText(AccountCommunicateDetailTimeSelectActivity self,TextView view){
		self.setDateText(view);
	}
		
	/**
	 * Builds year-month-day from the fields, not from calendar: month 0 renders as 01 and a day of
	 * 7 as 07. The text is then greyed with darker_gray.
	 */
	private void setDateText(final TextView textView) {
		textView.setText(new StringBuilder()
				.append(padTwoDigits(year)).append("-")
				.append(padTwoDigits(month + 1)).append("-")
				.append(padTwoDigits(day)));

		textView.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
	}

	public static String padTwoDigits(int n) {
		// Adds one leading zero below 10: 5 gives "05", while 10 and a four-digit year pass
		// through unchanged.
		return (n >= 10) ? String.valueOf(n) : "0" + String.valueOf(n);
	}
	
	/**
	 * 标题栏按钮处理
	 *
	 * @param view 点击控件
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(final View view) {
		Toast toast;
		switch (view.getId()) {
		// 开始日期
		case R.id.account_communicate_detail_time_select_start_time_text: {
			//显示start date picker
			startDatePicker.show(getFragmentManager(),"start");
		}
			break;
		// 结束日期
		case R.id.account_communicate_detail_time_select_end_time_text: {
			//显示end date picker
			endDatePicker.show(getFragmentManager(),"start");
		}
			break;
		// 确认按钮
		case R.id.account_communicate_detail_time_select_confirm_button:
			// Toast
			if("".equals(this.startTimeView.getText().toString())){
				toast = Toast.makeText(this.getApplicationContext(),
						"请选择开始时间", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if("".equals(this.endTimeView.getText().toString())){
				toast = Toast.makeText(this.getApplicationContext(),
						"请选择结束时间", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				//传递时间参数
				Bundle bundle = new Bundle();
				// Stripping the hyphens sends plain digits: a date whose month and day parts are
				// 03 and 07 becomes the year followed by 0307, eight digits for a four-digit year.
				bundle.putString("starttime", this.startTimeView.getText().toString().replace("-", ""));
				bundle.putString("endtime", this.endTimeView.getText().toString().replace("-", ""));
				
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this.getApplicationContext(), AccountCommunicateDetailListActivity.class);
				// This activity is not finished, so going back returns here with the chosen dates
				// still shown.
				this.startActivity(intent);
			}
			break;
		// 返回按钮
		case R.id.title_back_button:
			// 关闭当前Activity
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPause() {
        super.onPause();
        // Only the UEProbAgent call is inside the try, so a failure there is printed and the pause
        // still completes; an exception from XGPushManager would not be caught here.
        XGPushManager.onActivityStoped(this); 
		try{
 			UEProbAgent.onPause(this);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
    }

	@Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the push manager is notified first, then the agent call runs under its
        // own try.
        XGPushManager.onActivityStarted(this);
		try{
 			UEProbAgent.onResume(this);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
    }
}
