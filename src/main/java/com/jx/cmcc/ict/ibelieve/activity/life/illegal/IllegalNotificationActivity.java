/*
 * Shows a notice for one violation, passed in the intent under "illegal". The plate from
 * "vehicle_number" appears after the vehicle_nimber_jx string. The vehicle type is always the
 * fixed small-vehicle string. The notice time is today's date in yyyy-MM-dd, not the date of the
 * violation.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IllegalNotificationActivity extends BaseActivity implements View.OnClickListener {
	private Illegal illegal;
	private String vehicleNumber;
	private TextView vehicleNumberView;
	private TextView vehicleTypeView;
	private TextView illegalDetailView;
	private TextView illegalTimeView;
	private TextView illegalDetectorView;
	private RelativeLayout backLayout;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_illegal_notification);
		illegal = (Illegal) getIntent().getParcelableExtra("illegal");
		backLayout = (RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setOnClickListener(this);
		vehicleNumber = getIntent().getStringExtra("vehicle_number");
		vehicleNumberView = (TextView)findViewById(R.id.vehicle_number);
		vehicleTypeView = (TextView)findViewById(R.id.vehicle_type);
		illegalDetailView = (TextView)findViewById(R.id.illegal_detail);
		illegalDetectorView = (TextView)findViewById(R.id.illegal_detector);
		illegalTimeView = (TextView)findViewById(R.id.illegal_time);
		
		vehicleNumberView.setText(StringUtils.getString(R.string.vehicle_nimber_jx) + vehicleNumber);
		vehicleTypeView.setText(StringUtils.getString(R.string.vechile_type_small));
		Date date = new Date();
		illegalTimeView.setText(dateFormat.format(date));
		illegalDetectorView.setText(illegal.organ);
		// Six values fill the resource string's format arguments in this order: date, address,
		// content, article, amount, score. Changing the placeholders in the resource means keeping
		// this order matched.
		String illegalDiscrip=getResources().getString(R.string.illegal_information,illegal.date,illegal.address,illegal.content,illegal.article,illegal.amount,illegal.score);
		illegalDetailView.setText(illegalDiscrip);
	}

	@Override
	public void onClick(View view) {
		// Only the back control is handled; any other id does nothing.
		switch(view.getId()){
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
