/*
 * Shows a paged, pull-to-refresh list of sending records for the month in the "month" extra.
 * onCreate creates the user info and calls initViews, which binds the adapter to the records list,
 * attaches refresh and last-item listeners and schedules the first load task after one second.
 * requestRecord builds one kind of request under a fixed action and passes it to showDialog, which
 * executes it through a LocationClient with a response listener. Unlike the sibling record
 * screens, the column headers keep their layout texts. The "flag" value goes to the adapter and
 * getRecordType but is not placed in the request.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SendGoldRecordAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.SendGoldRecordRefreshListener;
import unnamed.SendGoldRecordLastItemListener;
import unnamed.SendGoldRecordLoadTask;
import unnamed.SendGoldRecordResponseListener;
import unnamed.UrlSigner;
import unnamed.PullToRefreshMode;
import unnamed.SendGoldRecordRequest;
import unnamed.SendGoldRecordRequestBuilder;

public class IBelieverSendGoldRecordActivity extends Activity implements
		OnClickListener {

	private TextView titleView, timeLabel, accountLabel, valueLabel;
	private Button backButton;
	private PullToRefreshListView refreshListView;
	private View resultView;
	private LinearLayout resultLayout;
	/**
	 * Holds SendGoldRecordModel items; this list object is passed to the adapter and returned by
	 * getRecords.
	 */
	private List<SendGoldRecordModel> records = new ArrayList<SendGoldRecordModel>();
	private SendGoldRecordAdapter adapter;
	private AppInfoProvider userInfo;

	/**
	 * 1-based page number; nextPageIndex returns the current value and then advances it.
	 */
	private int pageIndex = 1;
	/**
	 * Changed only through setLoading.
	 */
	private boolean loading = false;
	/**
	 * Starts at 1 and changes only through setTotalPages.
	 */
	private int totalPages = 1;
	private int recordType;
	private String month;

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_left_head);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		// getExtras() returning null would throw here, so the starting intent must carry a bundle
		// with "title", "flag" and "month".
		titleView.setText(getIntent().getExtras().getString("title"));
		// pay record listview headers
		timeLabel = (TextView) findViewById(R.id.tv_record_time);
		accountLabel = (TextView) findViewById(R.id.tv_record_account);
		valueLabel = (TextView) findViewById(R.id.tv_record_value);

		// result view for empty data hint
		resultView = findViewById(R.id.view_result);
		resultLayout = (LinearLayout) findViewById(R.id.ll_result);

		// Bundle.getInt yields 0 when "flag" is absent, and that 0 is what the adapter receives.
		recordType = getIntent().getExtras().getInt("flag");
		month = getIntent().getExtras().getString("month");

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pay_record);
		// Pulling is enabled only at the start of the list; the end of the list is watched by the
		// last-item-visible listener.
		refreshListView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new SendGoldRecordAdapter(IBelieverSendGoldRecordActivity.this, records,
				recordType);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new SendGoldRecordRefreshListener(this));
		refreshListView
				.setOnLastItemVisibleListener(new SendGoldRecordLastItemListener(this));

		// The Handler is created on the main thread, so the first load task runs there about 1000
		// ms after setup.
		new Handler().postDelayed(new SendGoldRecordLoadTask(this), 1000);
	}

	/**
	 * The request carries the phone number, token, month and the page number as a decimal string
	 * (page 2 becomes "2"), and every page goes out under action "2.17.1".
	 */
	private void requestRecord(String month, int pageIndex, int type) {
		SendGoldRecordRequestBuilder infoRequest = SendGoldRecordRequest
				.newBuilder();
		infoRequest.setPhoneNumber(userInfo.getPhoneNumber());
		infoRequest.setToken(userInfo.getToken());
		infoRequest.setMonth(month);
		infoRequest.setPageIndex("" + pageIndex);

		SendGoldRecordRequest request = infoRequest.build();
		String action = "2.17.1";
		// new String(byte[]) decodes the serialized request with the platform default charset.
		String params = new String(request.toByteArray());
		showDialog(action, UrlSigner.encodeParams(this, params));
	}

	/**
	 * Forms a command string with UrlSigner, then creates, executes and attaches a response
	 * listener to a new LocationClient. No dialog is created here.
	 */
	protected void showDialog(String action, String params) {

		String command = UrlSigner.buildCommand(this, action, params);
		LocationClient locationClient = new LocationClient(this, command);

		locationClient.execute();
		locationClient.setOnResponseListener(new SendGoldRecordResponseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibelieve_records_give);

		// Must be set before requestRecord runs, because that method reads the phone number and
		// token from it.
		userInfo = new AppInfoProvider(getApplicationContext());
		initViews();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_head:
			finish();
			break;
		}
	}

	private void showResult() {
		resultView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	private void hideResult() {
		resultView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
	}

	// getter and setter
	public static List getRecords(IBelieverSendGoldRecordActivity activity) {
		// Returns the same list object given to the adapter, as a raw List.
		return activity.records;
	}

	public static boolean isLoading(IBelieverSendGoldRecordActivity activity) {
		return activity.loading;
	}

	/**
	 * Stores the flag and returns the value passed in.
	 */
	public static boolean setLoading(IBelieverSendGoldRecordActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static int getTotalPages(IBelieverSendGoldRecordActivity activity) {
		return activity.totalPages;
	}

	public static int setTotalPages(IBelieverSendGoldRecordActivity activity, int totalPages) {
		activity.totalPages = totalPages;
		return totalPages;
	}

	public static int getRecordType(IBelieverSendGoldRecordActivity activity) {
		return activity.recordType;
	}

	public static int getPageIndex(IBelieverSendGoldRecordActivity activity) {
		return activity.pageIndex;
	}

	public static int setPageIndex(IBelieverSendGoldRecordActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	/**
	 * Post-increment: the page to fetch now is returned, and the field moves one ahead (1 returns
	 * 1 and leaves 2).
	 */
	public static int nextPageIndex(IBelieverSendGoldRecordActivity activity) {
		return activity.pageIndex++;
	}

	public static SendGoldRecordAdapter getAdapter(IBelieverSendGoldRecordActivity activity) {
		return activity.adapter;
	}

	public static String getMonth(IBelieverSendGoldRecordActivity activity) {
		return activity.month;
	}

	public static PullToRefreshListView getListView(IBelieverSendGoldRecordActivity activity) {
		return activity.refreshListView;
	}

	/**
	 * Static bridge to the private requestRecord; the type argument is passed through as given.
	 */
	public static void requestRecord(IBelieverSendGoldRecordActivity activity, String month, int pageIndex, int recordType) {
		activity.requestRecord(month, pageIndex, recordType);
	}

	public static void showResult(IBelieverSendGoldRecordActivity activity) {
		activity.showResult();
	}

	public static void hideResult(IBelieverSendGoldRecordActivity activity) {
		activity.hideResult();
	}

}
