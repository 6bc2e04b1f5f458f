/*
 * Builds a read-only penalty-notice screen. It combines a violation record passed in the intent, a
 * vehicle number extra and the driver-license data held by IllegalManager's shared instance. The
 * description is one formatted resource string filled from six record fields, and the notice date
 * is today's date.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IllegalPunishPaperActivity extends BaseActivity implements View.OnClickListener {
	private TextView timeView;
	private TextView vehicleNumberView; 
	private TextView vehicleClassView;
	private TextView paperNumberView;
	private TextView descriptionView;
	private TextView paperTimeView;
	private TextView identityCardView;
	private TextView licenseReleaseView;
	private TextView addressView;
	private Illegal illegal;

	private RelativeLayout backButton;
	private DriverLicense driverLicense;
	private String vehicleNumber = "";

	/**
	 * Formats only the notice date, as year-month-day such as "2020-03-05", using the device's
	 * default locale and time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_penalty_paper);
		illegal = (Illegal) getIntent().getParcelableExtra("illegal");
		vehicleNumber = getIntent().getStringExtra("vehicle_number");
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// Read from the shared manager instance, so a driver license must be loaded there before
		// this screen opens, because its getters are called directly below.
		driverLicense = IllegalManager.getInstance().getDriverLicense();
		timeView = (TextView) findViewById(R.id.tv_handle_item_time);
		vehicleNumberView = (TextView) findViewById(R.id.tv_vehicle_number);
		vehicleClassView = (TextView) findViewById(R.id.tv_vehicle_class);
		paperNumberView = (TextView) findViewById(R.id.tv_paper_number);
		identityCardView = (TextView) findViewById(R.id.tv_identity_card);
		licenseReleaseView = (TextView) findViewById(R.id.tv_license_release);
		addressView = (TextView) findViewById(R.id.tv_address);
		descriptionView = (TextView) findViewById(R.id.tv_illegal_discription);
		paperTimeView = (TextView) findViewById(R.id.paper_time);
		timeView.setText(illegal.date);
		vehicleClassView.setText("小型汽车");
		// The vehicle number extra is shown after a fixed one-character prefix, and the vehicle
		// class is always the fixed small-car label.
		vehicleNumberView.setText("赣" + vehicleNumber);
		addressView.setText(driverLicense.getAddress());
		identityCardView.setText(driverLicense.getDriverID());
		licenseReleaseView.setText(driverLicense.getOrgan());
		// The paper-number field shows the driver license's ID, not a value from the violation
		// record.
		paperNumberView.setText(driverLicense.getId());
		// The six arguments fill the illegal_information resource in this order: date, address,
		// content, article, amount and score. Changing their order changes the sentence.
		String illegalDiscrip = getResources().getString(R.string.illegal_information, illegal.date, illegal.address,
				illegal.content, illegal.article, illegal.amount, illegal.score);
		descriptionView.setText(illegalDiscrip);
		// The notice date is the time the screen is created, not the violation date or the handled
		// date.
		Date date = new Date();
		paperTimeView.setText(dateFormat.format(date));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
