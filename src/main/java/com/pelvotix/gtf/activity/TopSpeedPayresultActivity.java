/*
 * Shows the pay result layout in a window without a title bar and adds itself to
 * ApplicationConfig.activityList, so code holding that shared list can finish it later. No
 * listeners or text are set up; only the layout is displayed.
 */
package com.pelvotix.gtf.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class TopSpeedPayresultActivity extends MobilePayBaseActivity
{
	private Button resultButton;
	private TextView titleText;
	private TopSpeedPayresultActivity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		setContentView(MResource.getIdByName(activity, "layout", "pay_result_cyber_gtf"));

		ApplicationConfig.activityList.add(this);
	}
}
