/*
 * Shows a paged list of records in a pull-to-refresh list, where the integer extra "flag" picks
 * the column labels, the request type and which JSON fields fill each row. A pull-down refresh
 * restarts at page 1 and replaces the list, while reaching the last visible item fetches the next
 * page and appends it. requestRecords builds the protocol body and doGetRecordHttpRequest sends
 * it, then the completion callback parses itemList into records and notifies the adapter. The
 * fields page, pullDirection, noMoreData, loading and requestSeq are shared between the listeners
 * and the callback and carry the paging state from one request to the next.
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

import com.cmcc.ict.woxin.protocol.content.GetPublicServicePayRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.RecordListAdapter;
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

public class IBelieveRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView cellphoneView,createTimeView,countView;
	
	private RelativeLayout backButton;
	private PullToRefreshListView pullRefreshListView;
	private View bottomView;
	private LinearLayout moreLayout;
	private SharePreferenceUtil preferenceUtil;

	private RecordListAdapter adapter;
	/**
	 * Backing list handed to RecordListAdapter; the response callback changes it in place, so the
	 * adapter must be notified after each change.
	 */
	private List<RecordModel> records = new ArrayList<RecordModel>();
	/**
	 * Next page to request; set to 1 on refresh and increased by one after each response whose
	 * resultCode is "0", so a refresh loads page 1 and leaves 2 for the next scroll load.
	 */
	private int page = 1;
	/**
	 * Record kind from the intent extra; values 1 to 6 are handled below, and any other value
	 * keeps the layout's own labels and sends no type.
	 */
	private int flag;
	private String month;
	//是否没有更多数据
	private boolean noMoreData = false;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	/**
	 * Tells the callback whether to clear records before appending (PULL_DOWN) or only append
	 * (PULL_UP).
	 */
	private int pullDirection = PULL_DOWN;
	/** 请求序号 */
	private int requestSeq = 0;
	/** 是否正在加载 */
	private boolean loading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ibelieve_record);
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
		// Bundle.getInt yields 0 when "flag" is absent, which falls into the default branch of
		// both switches.
		flag=getIntent().getExtras().getInt("flag");
		month=getIntent().getExtras().getString("month");
		// Cases 4 to 6 relabel all three header columns for payment records, while cases 1 to 3
		// change only the time column.
		switch (flag) {
		case 1:
			createTimeView.setText(StringUtils.getString(R.string.obtain_time));
			break;
		case 2:
			createTimeView.setText(StringUtils.getString(R.string.exchange_time));
			
			break;
		case 3:
			createTimeView.setText(StringUtils.getString(R.string.donate_time));
			
			break;
		case 4://水费
			cellphoneView.setText(StringUtils.getString(R.string.account));
			createTimeView.setText(StringUtils.getString(R.string.pay_time));
			countView.setText(StringUtils.getString(R.string.amount_of_money));
			break;
		case 5:
			cellphoneView.setText(StringUtils.getString(R.string.account));
			createTimeView.setText(StringUtils.getString(R.string.pay_time));
			countView.setText(StringUtils.getString(R.string.amount_of_money));
			break;
		case 6:
			cellphoneView.setText(StringUtils.getString(R.string.account));
			createTimeView.setText(StringUtils.getString(R.string.pay_time));
			countView.setText(StringUtils.getString(R.string.amount_of_money));
			break;
		default:
			break;
		}
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new RecordListAdapter(this, records, flag);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								IBelieveRecordActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Reset paging so the refresh reloads from the first page and the callback
						// replaces rather than appends.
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
						// Prevents a second page request while one is in flight and stops requests
						// once the end was reached.
						if (!noMoreData && !loading) {
							showBottomBar();
							pullDirection = PULL_UP;
							requestRecords(month, page,flag);
						}
					}
				});
		// Puts the list into its refreshing state 1000 ms after setup; requestRecords is called
		// only from the two listeners above.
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
	 * Builds the payment-record query from the stored phone and token plus month and page,
	 * serializes it with Util.getTString and sends it as message type "3.12.1".
	 */
	private void requestRecords(String month, int page,int flag) {
		com.cmcc.ict.woxin.protocol.content.GetPublicServicePayRecord.Builder builder=new com.cmcc.ict.woxin.protocol.content.GetPublicServicePayRecord.Builder();
		builder.cellphone(preferenceUtil.getTelephone());
		builder.accessToken(preferenceUtil.getToken());
		builder.month(month);
		builder.page(""+page);
		// Only flags 4, 5 and 6 set a type; other flags build the query without one.
		switch (flag) {
		case 4:
			builder.type("water");
			break;
		case 5:
			builder.type("electronic");
			break;
		case 6:
			builder.type("gas");
			break;
		default:
			break;
		}
		GetPublicServicePayRecord body=builder.build();
		String tcontent = Util.getTString(IBelieveRecordActivity.this,new String(body.toByteArray()));
		doGetRecordHttpRequest("3.12.1",tcontent);
	}

	/**
	 * 获取数据
	 * 
	 */
	protected void doGetRecordHttpRequest(String msgType, String body) {
		final String content = Util.addProtocolHeader(IBelieveRecordActivity.this,msgType,body);
		// Each call takes a new sequence number and the callback applies only the newest one; for
		// example, if a refresh (seq 3) starts while a scroll load (seq 2) is pending, the late
		// seq-2 reply returns early instead of appending an old page after the clear.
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
				// Runs for every accepted response, success or not, so the refresh header and
				// bottom bar are always dismissed.
				loading = false;
				pullRefreshListView.onRefreshComplete();
				hideBottomBar();
				try {
					if (!"".equals(strRet)) {
						JSONObject rootJson = new JSONObject(strRet);
						String temp = rootJson.getString("resultCode");
						if ("0".equals(temp)) {
							// Clearing happens only after a successful reply, so a failed refresh
							// leaves the previous rows on screen.
							if (pullDirection == PULL_DOWN && records != null) {
								records.clear();
								adapter.notifyDataSetChanged();
							}
							// The page advances even when itemList turns out empty.
							page=page+1;
							JSONArray body=rootJson.getJSONArray("itemList");
							if(body.length()==0)
							{
								Toast.makeText(IBelieveRecordActivity.this, StringUtils.getString(R.string.not_any_more),
										Toast.LENGTH_SHORT).show();
								noMoreData = true;
							}else{
							for (int i = 0; i < body.length(); i++) {
								JSONObject jobject = body.getJSONObject(i);
								RecordModel model = new RecordModel();
								// Field names differ by flag: 3 reads "donor", 4 to 6 read
								// "account", "payment" and "payTime", and the rest read
								// "cellphone", "count" and "createTime".
								if(flag==3)
								{
									model.cellphone = jobject.getString("donor");
									model.count = jobject.getString("count");
									model.createTime = jobject.getString("createTime");
								}else if(flag==4||flag==5||flag==6){
									model.cellphone = jobject.getString("account");
									model.count = jobject.getString("payment");
									model.createTime = jobject.getString("payTime");
								}else{
									model.cellphone = jobject.getString("cellphone");
									model.count = jobject.getString("count");
									model.createTime = jobject.getString("createTime");

								}
								
								records.add(model);
							}
							adapter.notifyDataSetChanged();
							}
						} else if ("1".equals(resultCode)) {
							Util util=new Util(IBelieveRecordActivity.this);
							util.clearDataAndStartLogin();
							
						} 
						else if("2".equals(resultCode))
						{
							Util util=new Util(IBelieveRecordActivity.this);
							util.clearDataAndStartLogin();
						}
						else {
							Toast.makeText(IBelieveRecordActivity.this, StringUtils.getString(R.string.not_any_more),
									Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					} else {
						Toast.makeText(IBelieveRecordActivity.this, StringUtils.getString(R.string.not_any_more),
								Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					Toast.makeText(IBelieveRecordActivity.this, StringUtils.getString(R.string.not_any_more),
							Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});

	}

}
