/*
 * Shows a paged, pull-to-refresh list of records for the month given in the "month" extra, where
 * the "flag" extra picks one of six kinds that decides the column headers and the pay type sent.
 * onCreate creates the user info and calls initViews, which sets the headers, binds the adapter to
 * the records list, attaches refresh and last-item listeners and schedules the first load task
 * after one second. requestRecord sends every kind through the same action and adds a pay type
 * only for kinds 4 to 6. showDialog turns the request into a command, executes it and attaches a
 * response listener, while the public static accessors expose the private paging state.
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
import com.jx.cmcc.ict.ibelieve.model.RecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecordAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.RecordRefreshListener;
import unnamed.RecordLastItemListener;
import unnamed.RecordLoadTask;
import unnamed.RecordResponseListener;
import unnamed.UrlSigner;
import unnamed.PullToRefreshMode;
import unnamed.RecordRequest;
import unnamed.RecordRequestBuilder;

public class IBelieveRecordActivity extends Activity implements OnClickListener {

	private TextView titleView, timeLabel, accountLabel, valueLabel;
	private Button backButton;
	private PullToRefreshListView refreshListView;
	private View resultView;
	private LinearLayout resultLayout;
	/**
	 * This list object is passed to the adapter constructor and is also returned by getRecords.
	 */
	private List<RecordModel> records = new ArrayList<RecordModel>();
	private RecordAdapter adapter;
	private AppInfoProvider userInfo;
	/**
	 * 1-based page number; nextPageIndex returns the current value and then advances it.
	 */
	private int pageIndex = 1;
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
		// getExtras() returning null would throw here, so the starting intent must carry "title",
		// "flag" and "month" extras.
		titleView.setText(getIntent().getExtras().getString("title"));
		// pay record listview headers
		timeLabel = (TextView) findViewById(R.id.tv_record_time);
		accountLabel = (TextView) findViewById(R.id.tv_record_account);
		valueLabel = (TextView) findViewById(R.id.tv_record_value);

		// result view for empty data hint
		resultView = findViewById(R.id.view_result);
		resultLayout = (LinearLayout) findViewById(R.id.ll_result);

		// load data type: 1-领取 2-兑换 3-赠送 4-水 5-电 6-燃气
		recordType = getIntent().getExtras().getInt("flag");
		month = getIntent().getExtras().getString("month");

		// A missing "flag" reads as 0 and falls to the default branch, so no header text changes.
		// Types 1 to 3 change only the time header. Types 4, 5 and 6 also rename the account and
		// value headers, and all three use identical texts.
		switch (recordType) {
		case 1:
			timeLabel.setText("领取时间");
			break;
		case 2:
			timeLabel.setText("兑换时间");
			break;
		case 3:
			timeLabel.setText("赠送时间");
			break;
		case 4:
			accountLabel.setText("账号");
			timeLabel.setText("缴费时间");
			valueLabel.setText("金额");
			break;
		case 5:
			accountLabel.setText("账号");
			timeLabel.setText("缴费时间");
			valueLabel.setText("金额");
			break;
		case 6:
			accountLabel.setText("账号");
			timeLabel.setText("缴费时间");
			valueLabel.setText("金额");
			break;
		default:
			break;
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pay_record);
		// Pulling is enabled only at the start of the list; the end of the list is handled by the
		// last-item-visible listener instead.
		refreshListView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new RecordAdapter(IBelieveRecordActivity.this, records, recordType);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new RecordRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new RecordLastItemListener(this));

		// The Handler is created on the main thread, so the first load task runs there about 1000
		// ms after setup.
		new Handler().postDelayed(new RecordLoadTask(this), 1000);
	}

	/**
	 * Phone number, token, month and the page number as a decimal string are set for every type.
	 * The switch only adds a pay type: type 5, for example, sends "electronic". Types 1 to 3, and
	 * any unknown type, leave the pay type unset and are still sent with action "3.12.1".
	 */
	private void requestRecord(String month, int pageIndex, int type) {
		RecordRequestBuilder iBelieveGetGoldRecordInfoRequest = RecordRequest
				.newBuilder();
		iBelieveGetGoldRecordInfoRequest.setPhoneNumber(userInfo.getPhoneNumber());
		iBelieveGetGoldRecordInfoRequest.setToken(userInfo.getToken());
		iBelieveGetGoldRecordInfoRequest.setMonth(month);
		iBelieveGetGoldRecordInfoRequest.setPageIndex("" + pageIndex);
		switch (type) {
		case 4:// 水
			iBelieveGetGoldRecordInfoRequest.setPayType("water");
			break;
		case 5:// 电
			iBelieveGetGoldRecordInfoRequest.setPayType("electronic");
			break;
		case 6:// 燃气
			iBelieveGetGoldRecordInfoRequest.setPayType("gas");
			break;

		default:
			break;
		}

		RecordRequest request = iBelieveGetGoldRecordInfoRequest
				.build();
		String action = "3.12.1";
		// new String(byte[]) decodes the serialized request with the platform default charset.
		String params = new String(request.toByteArray());
		showDialog(action, UrlSigner.encodeParams(this, params));
	}

	/**
	 * No dialog is built here: UrlSigner forms a command string from the action and params, and a
	 * new LocationClient is created for it, executed and given a response listener bound to this
	 * activity.
	 */
	protected void showDialog(String action, String params) {

		String command = UrlSigner.buildCommand(this, action, params);
		LocationClient locationClient = new LocationClient(this, command);

		locationClient.execute();
		locationClient.setOnResponseListener(new RecordResponseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibelieve_record_listview);
		// Must be set before requestRecord runs, because that method reads the phone number and
		// token from it. The first request is only scheduled inside initViews.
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

	/**
	 * Returns the same list object given to the adapter, as a raw List.
	 */
	public static List getRecords(IBelieveRecordActivity activity) {
		return activity.records;
	}

	public static boolean isLoading(IBelieveRecordActivity activity) {
		return activity.loading;
	}

	/**
	 * Stores the flag and returns the value passed in.
	 */
	public static boolean setLoading(IBelieveRecordActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static int getTotalPages(IBelieveRecordActivity activity) {
		return activity.totalPages;
	}

	public static int setTotalPages(IBelieveRecordActivity activity, int totalPages) {
		activity.totalPages = totalPages;
		return totalPages;
	}

	public static int getRecordType(IBelieveRecordActivity activity) {
		return activity.recordType;
	}

	public static int getPageIndex(IBelieveRecordActivity activity) {
		return activity.pageIndex;
	}

	public static int setPageIndex(IBelieveRecordActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	/**
	 * Post-increment: with pageIndex at 2 this returns 2 and leaves the field at 3.
	 */
	public static int nextPageIndex(IBelieveRecordActivity activity) {
		return activity.pageIndex++;
	}

	public static RecordAdapter getAdapter(IBelieveRecordActivity activity) {
		return activity.adapter;
	}

	public static String getMonth(IBelieveRecordActivity activity) {
		return activity.month;
	}

	public static PullToRefreshListView getListView(IBelieveRecordActivity activity) {
		return activity.refreshListView;
	}

	/**
	 * Static bridge to the private requestRecord, with the month, page and type passed in by the
	 * caller.
	 */
	public static void requestRecord(IBelieveRecordActivity activity, String month, int pageIndex, int recordType) {
		activity.requestRecord(month, pageIndex, recordType);
	}

	public static void showResult(IBelieveRecordActivity activity) {
		activity.showResult();
	}

	public static void hideResult(IBelieveRecordActivity activity) {
		activity.hideResult();
	}

}
