/*
 * Shows a paged, pull-to-refresh list of records of one of two kinds, chosen by the "flag" extra,
 * for the month given in the "month" extra. onCreate creates the user info and calls initViews,
 * which sets the column headers, binds the adapter to the records list, attaches refresh and
 * last-item listeners and posts a load task one second later. requestRecord builds a request for a
 * page and passes it to showDialog, which turns it into a command, executes it through a
 * LocationClient and attaches a response listener bound to this activity. Paging and loading state
 * sit in private fields, which other classes reach through the public static accessors at the end.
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

import unnamed.GoldRecordAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.GoldRecordRefreshListener;
import unnamed.GoldRecordLastItemListener;
import unnamed.GoldRecordLoadTask;
import unnamed.GoldRecordResponseListener;
import unnamed.UrlSigner;
import unnamed.PullToRefreshMode;
import unnamed.TransformGoldRecordRequest;
import unnamed.TransformGoldRecordRequestBuilder;
import unnamed.GetGoldRecordRequest;
import unnamed.GetGoldRecordRequestBuilder;

public class IBelieveGoldRecordActivity extends Activity implements
		OnClickListener {

	private TextView titleView, timeLabel, accountLabel, valueLabel;
	private Button backButton;
	private PullToRefreshListView refreshListView;
	private View resultView;
	private LinearLayout resultLayout;
	/**
	 * This list object is passed to the adapter constructor in initViews and is also what
	 * getRecords returns.
	 */
	private List<RecordModel> records = new ArrayList<RecordModel>();
	private GoldRecordAdapter adapter;
	private AppInfoProvider userInfo;
	/**
	 * 1-based page number; nextPageIndex returns the current value and then advances it.
	 */
	private int pageIndex = 1;
	/**
	 * Changed only through setLoading; nothing else in this class writes it.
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
		// getExtras() returns null when the intent has no extras, which would throw here, so the
		// starting intent must carry a bundle with "title", "flag" and "month".
		titleView.setText(getIntent().getExtras().getString("title"));
		// pay record listview headers
		timeLabel = (TextView) findViewById(R.id.tv_record_time);
		accountLabel = (TextView) findViewById(R.id.tv_record_account);
		valueLabel = (TextView) findViewById(R.id.tv_record_value);

		// result view for empty data hint
		resultView = findViewById(R.id.view_result);
		resultLayout = (LinearLayout) findViewById(R.id.ll_result);

		// load data type:1-领取 2-兑换
		recordType = getIntent().getExtras().getInt("flag");
		month = getIntent().getExtras().getString("month");

		// A missing "flag" reads as 0 from Bundle.getInt, which falls to the default branch: the
		// headers keep their layout texts and requestRecord sends nothing. Only the time and value
		// headers differ per type; the account header is left as laid out.
		switch (recordType) {
		case 1:
			timeLabel.setText("领取时间");
			valueLabel.setText("领取数值");
			break;
		case 2:
			timeLabel.setText("兑换时间");
			valueLabel.setText("兑换数值");
			break;

		default:
			break;
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pay_record);
		// Pulling is enabled only at the start of the list; reaching the end is handled by the
		// last-item-visible listener attached below.
		refreshListView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new GoldRecordAdapter(IBelieveGoldRecordActivity.this, records, recordType);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new GoldRecordRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new GoldRecordLastItemListener(this));

		// The Handler is created on the main thread during onCreate, so the first load task runs
		// on that thread about 1000 ms after the views are set up.
		new Handler().postDelayed(new GoldRecordLoadTask(this), 1000);
	}

	/**
	 * Each request carries the phone number and token from userInfo, the month, and the page
	 * number as a decimal string (page 3 becomes "3"). Types 1 and 2 use different request
	 * builders and action codes; any other type builds and sends nothing.
	 */
	private void requestRecord(String month, int pageIndex, int type) {
		String action = null;
		String params = null;
		switch (type) {
		case 1:// 领取
			GetGoldRecordRequestBuilder iBelieveGetGoldRecordInfoRequest = GetGoldRecordRequest
					.newBuilder();
			iBelieveGetGoldRecordInfoRequest.setPhoneNumber(userInfo.getPhoneNumber());
			iBelieveGetGoldRecordInfoRequest.setToken(userInfo.getToken());
			iBelieveGetGoldRecordInfoRequest.setPageIndex(""
					+ pageIndex);
			iBelieveGetGoldRecordInfoRequest.setMonth(month);
			GetGoldRecordRequest request = iBelieveGetGoldRecordInfoRequest
					.build();
			action = "2.15.1";
			// new String(byte[]) decodes the serialized request with the platform default charset
			// before UrlSigner encodes it.
			params = new String(request.toByteArray());
			showDialog(action, UrlSigner.encodeParams(this, params));
			break;
		case 2:// 兑换
			TransformGoldRecordRequestBuilder iBelieveTransformGoldRecordInfoRequest = TransformGoldRecordRequest
					.newBuilder();
			iBelieveTransformGoldRecordInfoRequest.setPhoneNumber(userInfo.getPhoneNumber());
			iBelieveTransformGoldRecordInfoRequest.setToken(userInfo.getToken());
			iBelieveTransformGoldRecordInfoRequest.setPageIndex(""
					+ pageIndex);
			iBelieveTransformGoldRecordInfoRequest.setMonth(month);
			TransformGoldRecordRequest request2 = iBelieveTransformGoldRecordInfoRequest
					.build();
			action = "2.16.1";
			params = new String(request2.toByteArray());

			showDialog(action, UrlSigner.encodeParams(this, params));
			break;

		default:
			break;
		}
	}

	/**
	 * Despite the name, no dialog is built: UrlSigner combines the action and encoded params into
	 * one command string, and a new LocationClient is created for it, executed and given a
	 * response listener bound to this activity.
	 */
	protected void showDialog(String action, String params) {

		String command = UrlSigner.buildCommand(this, action, params);
		LocationClient locationClient = new LocationClient(this, command);

		locationClient.execute();
		locationClient.setOnResponseListener(new GoldRecordResponseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibelieve_record_gold_listview);

		// Must be set before any requestRecord call, because that method reads the phone number
		// and token from it. initViews only schedules the first load, so assigning it just before
		// initViews is enough.
		userInfo = new AppInfoProvider(getApplicationContext());
		initViews();
	}

	@Override
	public void onClick(View view) {
		// Only the header back button is handled, and it simply closes the activity.
		switch (view.getId()) {
		case R.id.btn_left_head:
			finish();
			break;
		}
	}

	/**
	 * Shows both empty-data hint views together. hideResult uses GONE rather than INVISIBLE, so
	 * the hidden views take no layout space.
	 */
	private void showResult() {
		resultView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	private void hideResult() {
		resultView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
	}

	// getter and setter
	public static List getRecords(IBelieveGoldRecordActivity activity) {
		// Returns the same list object given to the adapter, typed as a raw List.
		return activity.records;
	}

	public static boolean isLoading(IBelieveGoldRecordActivity activity) {
		return activity.loading;
	}

	/**
	 * Stores the flag and returns the value passed in, so the call can be used inside an
	 * expression.
	 */
	public static boolean setLoading(IBelieveGoldRecordActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static int getTotalPages(IBelieveGoldRecordActivity activity) {
		return activity.totalPages;
	}

	public static int setTotalPages(IBelieveGoldRecordActivity activity, int totalPages) {
		activity.totalPages = totalPages;
		return totalPages;
	}

	public static int getRecordType(IBelieveGoldRecordActivity activity) {
		return activity.recordType;
	}

	public static int getPageIndex(IBelieveGoldRecordActivity activity) {
		return activity.pageIndex;
	}

	public static int setPageIndex(IBelieveGoldRecordActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	/**
	 * Post-increment: with pageIndex at 1 this returns 1 and leaves the field at 2, so the
	 * returned value is the page to fetch now.
	 */
	public static int nextPageIndex(IBelieveGoldRecordActivity activity) {
		return activity.pageIndex++;
	}

	public static GoldRecordAdapter getAdapter(IBelieveGoldRecordActivity activity) {
		return activity.adapter;
	}

	public static String getMonth(IBelieveGoldRecordActivity activity) {
		return activity.month;
	}

	public static PullToRefreshListView getListView(IBelieveGoldRecordActivity activity) {
		return activity.refreshListView;
	}

	/**
	 * Static bridge to the private requestRecord. The caller supplies the month, page and type
	 * explicitly rather than having them read from the fields.
	 */
	public static void requestRecord(IBelieveGoldRecordActivity activity, String month, int pageIndex, int recordType) {
		activity.requestRecord(month, pageIndex, recordType);
	}

	public static void showResult(IBelieveGoldRecordActivity activity) {
		activity.showResult();
	}

	public static void hideResult(IBelieveGoldRecordActivity activity) {
		activity.hideResult();
	}

}
