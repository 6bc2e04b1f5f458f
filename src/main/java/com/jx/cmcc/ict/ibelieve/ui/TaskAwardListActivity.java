/*
 * Shows the task award records in a pull-to-refresh list that loads page by page. initViews wires
 * refresh and last-item listeners and schedules the first load one second later through
 * AwardDelayedLoader. requestAwards builds and signs a request for pageIndex and sends it with an
 * AwardResponseCallback. Those helpers receive this activity and drive paging through static
 * accessors for pageIndex, pageCount, isLoading, the loading footer, the award list and the
 * adapter.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.TaskAwardRecordBean;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.AwardDelayedLoader;
import unnamed.AwardLastItemListener;
import unnamed.AwardRefreshListener;
import unnamed.AwardRequest;
import unnamed.AwardRequestBuilder;
import unnamed.AwardRecordAdapter;
import unnamed.AwardResponseCallback;
import unnamed.LocationClient;
import unnamed.PullToRefreshMode;
import unnamed.UrlSigner;

public class TaskAwardListActivity extends Activity implements
		View.OnClickListener {

	private Button backButton;
	private TextView countText;

	private TextView pointsText;

	private TextView todayText;

	private TextView totalText;

	private PullToRefreshListView listView;

	/**
	 * Passed to the adapter at creation and exposed by getAwards.
	 */
	private List<TaskAwardRecordBean> awards = new ArrayList<TaskAwardRecordBean>();

	private AwardRecordAdapter adapter;

	/**
	 * Set through setLoading and read through isLoading; this class never changes it directly.
	 */
	private boolean isLoading = false;

	/**
	 * Page numbers start at 1, and nextPageIndex advances them.
	 */
	private int pageIndex = 1;

	private int pageCount = 1;
	private View loadingView;
	private LinearLayout footerLayout;
	private AppInfoProvider userInfoHelper;

	public static int setPageIndex(TaskAwardListActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static boolean isLoading(TaskAwardListActivity activity) {
		return activity.isLoading;
	}

	public static boolean setLoading(TaskAwardListActivity activity, boolean loading) {
		activity.isLoading = loading;
		return loading;
	}

	public static int setPageCount(TaskAwardListActivity activity, int pageCount) {
		activity.pageCount = pageCount;
		return pageCount;
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.title);
		// The field named countText holds the title view, which is set to the screen title here.
		countText.setText("奖励记录");

		totalText = (TextView) findViewById(R.id.total_text);

		pointsText = (TextView) findViewById(R.id.points_text);

		todayText = (TextView) findViewById(R.id.today_text);

		loadingView = (View) findViewById(R.id.rl_data_loading);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		listView = (PullToRefreshListView) findViewById(R.id.rl_qianpaolist);
		// Refresh is triggered only by pulling from the top of the list.
		listView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new AwardRecordAdapter(this, awards);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new AwardRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AwardLastItemListener(this));

		// Delays the first request by one second, using a Handler for the current (main) thread.
		new Handler().postDelayed(new AwardDelayedLoader(this), 1000);
	}

	public static void displayLoading(TaskAwardListActivity activity) {
		activity.showLoadingView();
	}

	public static PullToRefreshListView getListView(TaskAwardListActivity activity) {
		return activity.listView;
	}

	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	public static void hideLoading(TaskAwardListActivity activity) {
		activity.hideLoadingView();
	}

	public static int getPageCount(TaskAwardListActivity activity) {
		return activity.pageCount;
	}

	public static List getAwards(TaskAwardListActivity activity) {
		return activity.awards;
	}

	/**
	 * Post-increment: returns the page being requested, e.g. 1, while pageIndex becomes 2.
	 */
	public static int nextPageIndex(TaskAwardListActivity activity) {
		return activity.pageIndex++;
	}

	public static AwardRecordAdapter getAdapter(TaskAwardListActivity activity) {
		return activity.adapter;
	}

	/**
	 * Public, and sets only the device id, app version and page on the builder. The client is only
	 * initialised and executed, with no progress display shown.
	 */
	public void requestAwards() {
		AwardRequestBuilder builder = AwardRequest.newBuilder();
		builder.setDeviceId(new AppInfoProvider(TaskAwardListActivity.this)
				.getDeviceId());
		builder.setAppVersion(new AppInfoProvider(TaskAwardListActivity.this)
				.getAppVersion());
		builder.setPageIndex("" + pageIndex);

		AwardRequest request = builder.build();
		// The serialized request is signed, then that signature is signed together with the fixed
		// string "1.16.1" to form what LocationClient is built from.
		String sign = UrlSigner.sign(
				TaskAwardListActivity.this,
				new String(request.toBytes())
						);
		String combineCmdAndSign = UrlSigner.sign(
				TaskAwardListActivity.this,
				"1.16.1", sign);
		LocationClient client = new LocationClient(this, combineCmdAndSign);
		client.init();
		client.execute(new AwardResponseCallback(this));
	}

	@Override
	public void onClick(View view) {
		// Only the back button is handled, and it closes the screen.
		switch (view.getId()) {
		case R.id.btn_left: {
			finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_award_list);
		userInfoHelper = new AppInfoProvider(getApplicationContext());
		initViews();
	}
}
