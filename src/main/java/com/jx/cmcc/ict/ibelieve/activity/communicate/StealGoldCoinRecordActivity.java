/*
 * Shows the user's paged steal-coin records, with a running total in a list header, loaded through
 * protocol request "2.23.1". The pull-down listener and the last-item listener set page, loadMode
 * and noMoreData before calling requestRecords, and the completion callback reads them to decide
 * whether to replace or append rows. Setup posts a setRefreshing call one second later, which is
 * the only startup load trigger shown, and onDestroy cancels that pending call.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.StealGoldCoinRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StealGoldCoinRecordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Backing list shared with the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<StealRecordModel> records = new ArrayList<StealRecordModel>();
	private StealGoldCoinRecordAdapter adapter;
	/**
	 * Stays true until the first successful response, so the progress dialog appears only until
	 * data has arrived once.
	 */
	private boolean showLoadDialog = true;
	/**
	 * Next page to request. Pull-down resets it to 1, and every response with code "0" advances
	 * it, including an empty one.
	 */
	private int page = 1;//默认加载第一页
	/**
	 * Set when a page comes back empty or parsing fails. It blocks last-item loads until the next
	 * pull-down clears it.
	 */
	private boolean noMoreData = false;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	/**
	 * Read in the callback, where only PULL_DOWN clears the old rows before the new page is added.
	 */
	private int loadMode = PULL_DOWN;
	private TextView titleView;
	private RelativeLayout backLayout;
	private View bottomView;
	private LinearLayout moreLayout;
	private TextView stealSumView;
	private Handler handler = new Handler();
	
	private PullToRefreshListView pullRefreshListView;
	private Runnable refreshRunnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steal_gold_coin_record);
		initViews();
	}
	@SuppressLint("InflateParams")
	private void initViews() {
		// 返回
		backLayout = ((RelativeLayout) findViewById(R.id.btn_back));
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.titleName));	
		titleView.setText(getIntent().getExtras().getString("title"));
		//加载更多按钮
		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		
		((RelativeLayout)findViewById(R.id.btn_biaoji)).setOnClickListener(this);
		
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pull-from-start is enabled; later pages are fetched by the last-item listener
		// instead.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		adapter = new StealGoldCoinRecordAdapter(this, records);
		pullRefreshListView.setAdapter(adapter);
		
		LinearLayout headLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_steal_gold_coin_record_head, null);
		stealSumView = (TextView) headLayout.findViewById(R.id.tv_steal_sum);
		// Header is added as not selectable. Its stealSumView is filled from totalCount on each
		// successful response.
		pullRefreshListView.getRefreshableView().addHeaderView(headLayout,null,false);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(StealGoldCoinRecordActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// 刷新下拉刷新时间的TextView
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					
					// A pull-down starts paging over: page 1, end flag cleared, and the result
					// replaces the list.
					page = 1;
					noMoreData = false;
					loadMode = PULL_DOWN;
					requestRecords(); 
			}
		});

		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
					// Once the end is reached, scrolling to the bottom does nothing until a
					// pull-down.
					if (!noMoreData) {
						showBottomBar();
						loadMode = PULL_UP;
						requestRecords(); 
					}
				}
		});
		
		refreshRunnable = new Runnable() {
			
			@Override
			public void run() {
				pullRefreshListView.setRefreshing(true);
			}
		};
		
		// Delay before showing the refreshing state, which starts the first load through the
		// refresh listener.
		handler.postDelayed(refreshRunnable, 1000);
	}
	
	@Override
	protected void onDestroy() {
		// Drops the pending refresh so it cannot run against this screen after it is destroyed.
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	private void showBottomBar(){
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideBottomBar(){
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_biaoji:
			startActivity(new Intent(StealGoldCoinRecordActivity.this,NotKnowTaMarkAndReleaseActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the request from the stored phone and token, an empty month and the current page. It
	 * serializes it, runs it through Util.getTString, adds the "2.23.1" header, then sends it with
	 * the stored phone and city.
	 */
	private void requestRecords(){	
		GetStealFlowCoinRecord.Builder builder=new GetStealFlowCoinRecord.Builder();
		builder.cellphone(new SharePreferenceUtil(this).getTelephone());
		builder.accessToken(new SharePreferenceUtil(this).getToken());
		builder.month("");
		builder.page(page+"");
		GetStealFlowCoinRecord content=builder.build();

		String contentString = Util.getTString(this, new String(content.toByteArray()));
		String msgString = Util.addProtocolHeader(this, "2.23.1", contentString);
		
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,msgString,"2.23.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
		httpProtocalRequest.run();
		if(showLoadDialog){
			httpProtocalRequest.showDialog();
		}
		
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			
			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				// Runs for every result code, so the spinner and the bottom bar are always cleared
				// first.
				pullRefreshListView.onRefreshComplete();
				hideBottomBar();
				try{
					if("0".equals(resultCode)){

						showLoadDialog = false;
						// With 10 items a page, page 1 fills 10 rows and page becomes 2. An
						// up-load then asks for page 2 and appends, giving 20 rows.
						if(loadMode == PULL_DOWN&&records!=null){
							records.clear();
						}
						// Advanced before the JSON is parsed, so a parse failure still moves to
						// the next page.
						page++;
						JSONObject jo = new JSONObject(strRet);
						stealSumView.setText(jo.getString("totalCount"));

						JSONArray jarr = jo.getJSONArray("itemList");
						// A missing or empty itemList is taken as the end of data.
						if (jarr!=null&&jarr.length()>0) {
							for (int i = 0; i < jarr.length(); i++) {
								StealRecordModel sr = new StealRecordModel();
								JSONObject jsonObj = jarr.getJSONObject(i);
								sr.cellphone = jsonObj.getString("cellphone");
								sr.target = jsonObj.getString("target");
								sr.flag = jsonObj.getString("flag");
								sr.createTime = jsonObj.getString("createTime");
								sr.count = jsonObj.getString("count");
								
								records.add(sr);
							}
							
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(StealGoldCoinRecordActivity.this, "没有更多了",Toast.LENGTH_SHORT).show();
							noMoreData = true;
							adapter.notifyDataSetChanged();
						}
					}else if("1".equals(resultCode)){
						// Codes "1" and "2" both clear stored data and open login.
						new Util(StealGoldCoinRecordActivity.this).clearDataAndStartLogin();
					}else if("2".equals(resultCode)){
						new Util(StealGoldCoinRecordActivity.this).clearDataAndStartLogin();
					}
				}catch (Exception e) {
					e.printStackTrace();
				        // 请求数据异常处理
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					Toast.makeText(StealGoldCoinRecordActivity.this, "没有更多了",Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
				
			}
		});
		
	}
}
