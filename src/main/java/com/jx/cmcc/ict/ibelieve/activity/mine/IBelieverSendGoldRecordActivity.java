/*
 * Shows a paged list of donation records for the stored phone number in a pull-to-refresh list,
 * filtered by the "month" extra. Pulling down restarts at page 1 and replaces the rows, while
 * reaching the last visible item requests the next page and appends it. requestRecords serializes
 * a GetDonatedFlowRecord query, doGetRecordHttpRequest sends it, and the completion callback turns
 * itemList into SendGoldRecordModel rows for the adapter. page, pullDirection, noMoreData, loading
 * and requestSeq carry the paging state between the listeners and the callback.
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

import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SendGoldRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IBelieverSendGoldRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView cellphoneView,createTimeView,countView;
	
	private RelativeLayout backButton;
	private PullToRefreshListView pullRefreshListView;
	private View bottomView;
	private LinearLayout moreLayout;
	private SharePreferenceUtil preferenceUtil;

	private SendGoldRecordListAdapter adapter;
	/**
	 * Shared with SendGoldRecordListAdapter and changed in place by the callback, which calls
	 * notifyDataSetChanged after each change.
	 */
	private List<SendGoldRecordModel> records = new ArrayList<SendGoldRecordModel>();
	/**
	 * Next page number; refresh resets it to 1 and each reply with resultCode "0" adds one, so
	 * after a refresh the first scroll load asks for page 2.
	 */
	private int page = 1;
	/**
	 * Record kind from the intent extra, handed to the adapter; getInt gives 0 if it is missing.
	 */
	private int flag;
	private String month;
	//是否没有更多数据
	private boolean noMoreData = false;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	/**
	 * PULL_DOWN makes the callback clear records before appending, while PULL_UP only appends.
	 */
	private int pullDirection = PULL_DOWN;
	/** 请求序号 */
	private int requestSeq = 0;
	/** 是否正在加载 */
	private boolean loading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ibelieve_send_gold_record);
		preferenceUtil = new SharePreferenceUtil(getApplicationContext());
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		// getExtras() is dereferenced directly, so the launching intent must carry extras with
		// "title", "flag" and "month".
		titleView.setText(getIntent().getExtras().getString("title"));
		createTimeView=(TextView) findViewById(R.id.tv_createTime);
		cellphoneView=(TextView) findViewById(R.id.tv_cellphone);
		countView=(TextView) findViewById(R.id.tv_count);
		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		flag=getIntent().getExtras().getInt("flag");
		month=getIntent().getExtras().getString("month");
		
		
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new SendGoldRecordListAdapter(this, records, flag);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								IBelieverSendGoldRecordActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Reset so this refresh asks for page 1 and the callback replaces the
						// list.
						page = 1;
						noMoreData = false;
						pullDirection = PULL_DOWN;
						requestRecords(month, page,flag);
					}
				});
		pullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Skips the load while a request is pending or after the end was reached.
						if (!noMoreData && !loading) {
							showBottomBar();
							pullDirection = PULL_UP;
							requestRecords(month, page,flag);
						}
					}
				});
		// Enters the refreshing state 1000 ms after setup; only the two listeners above call
		// requestRecords.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshListView.setRefreshing(true);
			}
		}, 1000);
	}

	private void showBottomBar() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideBottomBar() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the donation query from the stored phone and token plus month and page, serializes it
	 * with Util.getTString, and sends it as message type "2.17.1"; the flag argument does not
	 * change the query.
	 */
	private void requestRecords(String month, int page,int flag) {
			GetDonatedFlowRecord.Builder builder=new GetDonatedFlowRecord.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.month(month);
			builder.page(""+page);
			GetDonatedFlowRecord body=builder.build();
		String tcontent = Util.getTString(IBelieverSendGoldRecordActivity.this,new String(body.toByteArray()));
		doGetRecordHttpRequest("2.17.1",tcontent);
	}

	/**
	 * 获取数据
	 * 
	 */
	protected void doGetRecordHttpRequest(String msgType, String body) {
		final String content = Util.addProtocolHeader(IBelieverSendGoldRecordActivity.this,msgType,body);
		// Only the response matching the latest requestSeq is applied, so a slow earlier reply
		// cannot append stale rows after a refresh has cleared the list; for example, a refresh
		// with seq 5 makes a pending seq 4 reply return early.
		final int seq = ++requestSeq;
		loading = true;

		HttpsProtocalRequest request = new HttpsProtocalRequest(this, content,msgType,
				preferenceUtil.getTelephone(),
				preferenceUtil.getCity());
		request.run();

		// 异步请求数据完成之后的响应
		request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet,String resultCode,String resultMsg) {
				if (seq != requestSeq) {
					return;
				}
				// Done for every accepted reply, so the refresh header and the bottom bar are
				// always dismissed.
				loading = false;
				pullRefreshListView.onRefreshComplete();
				hideBottomBar();
				try {
					if (!"".equals(strRet)) {
						JSONObject rootJson = new JSONObject(strRet);
						String temp = rootJson.getString("resultCode");
						if ("0".equals(temp)) {
							// Rows are cleared only once a refresh succeeds, so a failed refresh
							// keeps the old list.
							if (pullDirection == PULL_DOWN && records != null) {
								records.clear();
								adapter.notifyDataSetChanged();
							}
							// Incremented even when itemList turns out empty.
							page=page+1;
							JSONArray body=rootJson.getJSONArray("itemList");
							if(body.length()==0)
							{
								Toast.makeText(IBelieverSendGoldRecordActivity.this, StringUtils.getString(R.string.not_any_more),
										Toast.LENGTH_SHORT).show();
								noMoreData = true;
							}else{
							for (int i = 0; i < body.length(); i++) {
								JSONObject jobject = body.getJSONObject(i);
								SendGoldRecordModel model = new SendGoldRecordModel();
								// Each item must have "donor", "donatarius", "count" and
								// "createTime"; a missing key throws and ends the loop in the
								// catch below.
								model.cellphone = jobject.getString("donor");
								model.donatedPhone = jobject
										.getString("donatarius");
								model.count = jobject.getString("count");
								model.createTime = jobject
										.getString("createTime");
								records.add(model);
							}
							adapter.notifyDataSetChanged();
							}
						} 
						else if ("1".equals(resultCode)) {
							Util util=new Util(IBelieverSendGoldRecordActivity.this);
							util.clearDataAndStartLogin();
							
						} 
						else if("2".equals(resultCode))
						{
							Util util=new Util(IBelieverSendGoldRecordActivity.this);
							util.clearDataAndStartLogin();
						}
						else {
							Toast.makeText(IBelieverSendGoldRecordActivity.this, StringUtils.getString(R.string.not_any_more),
									Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					} else {
						Toast.makeText(IBelieverSendGoldRecordActivity.this, StringUtils.getString(R.string.not_any_more),
								Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					Toast.makeText(IBelieverSendGoldRecordActivity.this, StringUtils.getString(R.string.not_any_more),
							Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});

	}

}
