/*
 * Shows a date picker limited to a window that starts two days from today and ends two months
 * after that start. It also hands the picker the day list mVipDays from the shared IllegalManager.
 * The first date the user picks goes back to the caller as the activity result. The picker's star
 * value is read from preferences before the range is set.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.DatePicker;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat") public class IllegalCalenderActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

	private RelativeLayout backLayout;
	private DatePicker datePicker;
	private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	protected int mMinYear;
	protected int mMinMonth;
	protected int mMinDay;

	protected int mMaxYear;
	protected int mMaxMonth;
	protected int mMaxDay;
	private SharePreferenceUtil sharePreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_illegal_calender);

		backLayout = (RelativeLayout)findViewById(R.id.iv_back);
		backLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				IllegalCalenderActivity.this.finish();
			}
		});
		sharePreference = new SharePreferenceUtil(this);
		datePicker = (DatePicker)findViewById(R.id.date_picker);
		// An empty, missing or non-numeric stored value falls back to a star value of 0.
		try{
			if(!TextUtils.isEmpty(sharePreference.getStar())){
				datePicker.star = Integer.parseInt(sharePreference.getStar());
			}else{
				datePicker.star = 0;
			}
		}catch(Exception e){
			datePicker.star = 0;
		}

		datePicker.setOnDateChangedListener(this);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 2);
		mMinDay = cal.get(Calendar.DATE);
		mMinMonth = cal.get(Calendar.MONTH);
		mMinYear = cal.get(Calendar.YEAR);

		// Calendar month arithmetic clamps to the end of the month, so a start on the 31st that
		// moves into a 30-day month lands on the 30th.
		cal.add(Calendar.MONTH, 2);

		mMaxDay = cal.get(Calendar.DATE);
		mMaxMonth = cal.get(Calendar.MONTH);
		mMaxYear = cal.get(Calendar.YEAR);

		// Months are zero-based Calendar values, passed in day, month, year order for both ends of
		// the range.
		datePicker.setDateRange(mMinDay, mMinMonth, mMinYear, mMaxDay, mMaxMonth, mMaxYear);
		
		datePicker.setVipDays(IllegalManager.getInstance().mVipDays);
	}

	@Override
	public void onDateChanged(int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear) {
		Intent intent = new Intent();
		intent.putExtra("DATE", datePicker.getFormattedDate(dateFormat));
		setResult(RESULT_OK, intent);
		finish();
	}
}
