/*
 * Shows one month of records of one type as a paged, pull-to-refresh list, taking the month and
 * type from the starting intent. A pull-down starts again at page 1 and replaces the list.
 * Reaching the last item fetches the next page and appends it, unless the end was reached or a
 * request is in flight. requestRecords builds a request message for type 1 or 2, and
 * doGetRecordHttpRequest sends it and parses the JSON reply into RecordModel rows. Those rows live
 * in the list shared with the adapter. A sequence counter means only the reply to the newest
 * request changes state.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.GoldRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获赠、兑换流量记录
 * 
 */
public class IBelieveGoldRecordActivity extends BaseActivity implements View.OnClickListener {

	/** 上拉加载 */
	public static final int PULL_UP = 0;
	/** 下拉加载 */
	public static final int PULL_DOWN = 1;
	/** 返回 */
	private RelativeLayout backButton;
	/** 通用标题 */
	private TextView titleText;
	/** 加载更多视图 */
	private View bottomView;
	/** 更多加载视图 */
	private LinearLayout moreLayout;
	/** 列表视图 */
	private PullToRefreshListView listView;
	/** 列表数据适配器 */
	private GoldRecordListAdapter adapter;
	/** 记录数据 */
	private List<RecordModel> records = new ArrayList<RecordModel>();
	/** 记录时间 */
	private TextView createTimeText;
	/** 手机号码 */
	private TextView cellphoneText;
	/** 记录数量 */
	private TextView countText;
	/** 记录类型 */
	private int recordType;
	/** 月份 */
	private String month;

	/** 页码 */
	private int pageNumber = 1;
	/** 是否为最后一条 */
	private boolean noMoreData = false;
	/** 下拉刷新标示 */
	private int loadDirection = PULL_DOWN;
	/** 请求序号 */
	private int requestSeq = 0;
	/** 是否正在加载 */
	private boolean loading = false;

	/** 数据操作工具 */
	private SharePreferenceUtil prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ibelieve_gold_record);
		prefs = new SharePreferenceUtil(getApplicationContext());
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(getIntent().getExtras().getString("title"));
		createTimeText = (TextView) findViewById(R.id.tv_createTime);
		cellphoneText = (TextView) findViewById(R.id.tv_cellphone);
		countText = (TextView) findViewById(R.id.tv_count);
		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		// recordType 1 or 2 chooses the column labels, and any other value keeps the layout's
		// text. The same code is handed to the adapter and is used later to pick the JSON field
		// names.
		recordType = getIntent().getExtras().getInt("flag");
		month = getIntent().getExtras().getString("month");

		switch (recordType) {
		case 1:
			createTimeText.setText(StringUtils.getString(R.string.obtain_time));
			countText.setText(StringUtils.getString(R.string.obtain_amout));
			break;
		case 2:
			createTimeText.setText(StringUtils.getString(R.string.exchange_time));
			countText.setText(StringUtils.getString(R.string.exchange_time));
			break;
		}

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the top is enabled; loading more pages goes through the last-item
		// listener instead.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter is given the same records list, so adding or clearing entries and then
		// calling notifyDataSetChanged updates the rows.
		adapter = new GoldRecordListAdapter(this, records, recordType);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						IBelieveGoldRecordActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh clears noMoreData and goes back to page 1. The old rows are removed
				// only when a successful reply arrives, so they stay visible while the request
				// runs.
				pageNumber = 1;
				noMoreData = false;
				loadDirection = PULL_DOWN;
				requestRecords(month, pageNumber, recordType);
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Stops duplicate page requests while one is outstanding and after the end has
				// been reached. pageNumber already holds the next page, because each successful
				// reply increments it.
				if (!noMoreData && !loading) {
					showLoading();
					loadDirection = PULL_UP;
					requestRecords(month, pageNumber, recordType);
				}
			}
		});

		// No other code here asks for the first page. After one second the list is put into its
		// refreshing state, so the first load goes through the refresh path.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.setRefreshing(true);
			}
		}, 1000);
	}

	/**
	 * The footer shows while a next-page request runs. Only the newest reply hides it again.
	 */
	private void showLoading() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * 获赠、兑换流量记录请求
	 * 
	 * @param month
	 * @param pageNumber
	 * @param flag
	 */
	private void requestRecords(String month, int pageNumber, int flag) {
		// Flags 1 and 2 pick different request types and message codes. Any other flag sends no
		// request.
		switch (flag) {
		case 1:
			GetFreeDataFlowRecord.Builder getObtainFlowRecord = new GetFreeDataFlowRecord.Builder();
			getObtainFlowRecord.cellphone(prefs.getTelephone());
			getObtainFlowRecord.accessToken(prefs.getToken());
			// The page number is sent as a decimal string, so page 3 is sent as "3".
			getObtainFlowRecord.page("" + pageNumber);
			getObtainFlowRecord.month(month);
			GetFreeDataFlowRecord obtainedRecordRequest = getObtainFlowRecord.build();
			// The built message is serialized to bytes, turned into a String and passed through
			// Util.getTString before it is sent with its message type.
			String obtainedRecordContent = Util.getTString(this, new String(obtainedRecordRequest.toByteArray()));
			doGetRecordHttpRequest("2.15.1", obtainedRecordContent);
			break;
		case 2:
			GetExchangedFlowRecord.Builder getExchangeFlowRecord = new GetExchangedFlowRecord.Builder();
			getExchangeFlowRecord.cellphone(prefs.getTelephone());
			getExchangeFlowRecord.accessToken(prefs.getToken());
			getExchangeFlowRecord.page("" + pageNumber);
			getExchangeFlowRecord.month(month);
			GetExchangedFlowRecord exchangedRecordRequest = getExchangeFlowRecord.build();
			String exchangedRecordContent = Util.getTString(this, new String(exchangedRecordRequest.toByteArray()));
			doGetRecordHttpRequest("2.16.1", exchangedRecordContent);
			break;
		}
	}

	/**
	 * Function 请求金额流量记录信息
	 * 
	 * @param msgType
	 * @param protobufContent
	 * 
	 * @return void
	 */
	protected void doGetRecordHttpRequest(String msgType, String protobufContent) {
		String msgString = Util.addProtocolHeader(this, msgType, protobufContent);
		// Each request takes a new sequence number, and the callback ignores any reply that is not
		// for the latest one. For example, if a pull-down (seq 4) starts while page request seq 3
		// is still running, reply 3 is dropped. loading is set here and only the newest reply
		// clears it.
		final int seq = ++requestSeq;
		loading = true;
		final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				IBelieveGoldRecordActivity.this, msgString, msgType, prefs.getTelephone(), prefs.getCity());
		httpProtocalRequest.run();
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet, String resultCode, String rspMsg) {
				if (seq != requestSeq) {
					return;
				}
				loading = false;
				// For the latest request, the refresh header and the footer are hidden before
				// parsing, so they clear on every outcome.
				listView.onRefreshComplete();
				hideLoading();
				try {
					// An empty reply is treated as the end of the data, so noMoreData stops
					// further last-item loads until the next pull-down.
					if ("".equals(strRet)) {
						Toast.makeText(IBelieveGoldRecordActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
						noMoreData = true;
						return;
					}
					JSONObject object = new JSONObject(strRet);
					String resultStr = object.getString("resultCode");
					if ("0".equals(resultStr)) {
						// A pull-down clears the list before appending, so page 1 replaces the old
						// rows, while a pull-up adds after them.
						if (loadDirection == PULL_DOWN) {
							if (records != null) {
								records.clear();
								adapter.notifyDataSetChanged();
							}
						}
						// The page advances on every successful reply, even an empty one. After
						// pages 1 and 2 succeed, the next request asks for page 3.
						++pageNumber;
						JSONArray array = object.getJSONArray("itemList");
						if (array.length() == 0) {
							Toast.makeText(IBelieveGoldRecordActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
						else {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								RecordModel record = new RecordModel();
								// The JSON field names depend on recordType: 3 reads donor, 4 to 6
								// read account, payment and payTime, and any other type reads
								// cellphone, count and createTime. A missing key throws and is
								// handled by the catch below.
								if (recordType == 3) {
									record.cellphone = item.getString("donor");
									record.count = item.getString("count");
									record.createTime = item.getString("createTime");
								}
								else if (recordType == 4
										|| recordType == 5
										|| recordType == 6) {
									record.cellphone = item.getString("account");
									record.count = item.getString("payment");
									record.createTime = item.getString("payTime");
								}
								else {
									record.cellphone = item.getString("cellphone");
									record.count = item.getString("count");
									record.createTime = item.getString("createTime");
								}
								records.add(record);
							}
							adapter.notifyDataSetChanged();
						}
					}
					else if ("1".equals(resultCode)) {
						new Util(IBelieveGoldRecordActivity.this)
								.clearDataAndStartLogin();
					}
					else if ("2".equals(resultCode)) {
						new Util(IBelieveGoldRecordActivity.this)
								.clearDataAndStartLogin();
					}
					else {
						// Any other result code is handled as the end of the data.
						Toast.makeText(IBelieveGoldRecordActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure also ends paging. Rows added before the failure stay in the
					// list, and this call keeps the view in step with them.
					adapter.notifyDataSetChanged();
					Toast.makeText(IBelieveGoldRecordActivity.this, StringUtils.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});
	}
}
