/*
 * Shows a pull-to-refresh list of award records backed by the records list, with header labels for
 * count, data and time. initViews binds the views and wires a RefreshListener and a
 * LastItemListener built with this activity. It then schedules a DelayedLoadTask. getListView lets
 * code holding an instance reach the list.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.RecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AwardRecordAdapter;
import unnamed.RefreshListener;
import unnamed.LastItemListener;
import unnamed.DelayedLoadTask;
import unnamed.PullToRefreshMode;

public class AwardRecordActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	private TextView countLabel;
	private TextView dataLabel;
	private TextView timeLabel;
	private PullToRefreshListView listView;
	private AwardRecordAdapter adapter;
	private List<RecordModel> records = new ArrayList<RecordModel>();
	private View emptyView;
	private LinearLayout loadingLayout;

	public static PullToRefreshListView getListView(
			AwardRecordActivity awardRecordActivity) {
		return awardRecordActivity.listView;
	}

	/**
	 * Runs from onCreate after setContentView, which must come first because every lookup here
	 * reads the inflated layout.
	 */
	private void initViews() {
		backButton = (Button) this.findViewById(Integer.valueOf(2131296330));
		backButton.setVisibility(0);
		backButton.setOnClickListener(this);
		titleView = ((TextView) this.findViewById(Integer.valueOf(2131296332)));
		titleView.setText("奖品记录");
		countLabel = (TextView) this.findViewById(Integer.valueOf(2131296394));
		dataLabel = (TextView) this.findViewById(Integer.valueOf(2131296393));
		timeLabel = (TextView) this.findViewById(Integer.valueOf(2131296395));
		emptyView = this.findViewById(Integer.valueOf(2131296387));
		loadingLayout = (LinearLayout) this
				.findViewById(Integer.valueOf(2131296389));
		listView = (PullToRefreshListView) this
				.findViewById(Integer.valueOf(2131296386));
		// Only a pull from the top triggers a refresh; reaching the last row is reported
		// separately through the last-item listener.
		listView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new AwardRecordAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLastItemVisibleListener(new LastItemListener(this));
		// This handler is created on the UI thread during onCreate, so the task runs on that
		// thread about one second after setup.
		Handler delayedHandler = new Handler();
		delayedHandler.postDelayed(new DelayedLoadTask(this), 1000L);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other id falls through and does nothing.
		switch (v.getId()) {
		case 2131296330:
			this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Integer.valueOf(2130903051));
		this.initViews();
	}

}
