/*
 * Lists the user's opened treasure-box prizes page by page through protocol request "2.52.1". A
 * pull-down reloads from page 1, reaching the last item appends the next page, and tapping the
 * empty-state layout or its refresh button retries from page 1. The completion callback decides
 * whether to clear, fill or close paging. Its finally block then switches between the list and the
 * empty layout by list size. A page load runs once in onCreate without the refresh animation.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetTreasureBoxOpenRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.TreasureBoxPrizeRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureBoxPrizeRecordActivity extends BaseActivity implements View.OnClickListener {

	protected PullToRefreshListView mPullRefreshListView;
	/**
	 * Backing list handed to the adapter and changed in place.
	 */
	private List<Prize> prizes = new ArrayList<Prize>();
	private TreasureBoxPrizeRecordAdapter adapter;
	protected SharePreferenceUtil sharePreferenceUtil;
	/**
	 * Passed to the adapter when it is built and to doGetRecordTasks on pull and scroll loads.
	 */
	protected int flag = 1;
	private RelativeLayout btn_back;// 返回按钮
	private TextView tv_createTime;// 时间
	private TextView tv_count;
	/**
	 * Set to true after every completed response, whatever its outcome.
	 */
	protected boolean isAlreadyLoad = false;
	/**
	 * Next page to request. It is advanced on each "0" result, including an empty page.
	 */
	private int currentPage = 1;// 默认加载第一页
	private LinearLayout ll_no_record;
	/**
	 * Set on an empty page, a non-"0" code, an empty reply or a parse error. It blocks last-item
	 * loads until a reset.
	 */
	private boolean noMoreData = false;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	private int loadMode = PULL_DOWN;
	private View bottomView;
	private LinearLayout moreLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharePreferenceUtil = new SharePreferenceUtil(this);
		setContentView(R.layout.activity_treasure_box_prize_record);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_count = (TextView) findViewById(R.id.tv_count);
		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		
		ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
		ll_no_record.setOnClickListener(this);
		// The layout and its refresh button share the retry case in onClick.
		ll_no_record.findViewById(R.id.ll_refresh).setOnClickListener(this);
		// 初始化可刷新列表控件
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new TreasureBoxPrizeRecordAdapter(this, prizes, flag);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			    if (this != null) {
					String label = DateUtils.formatDateTime(TreasureBoxPrizeRecordActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// 刷新下拉刷新时间的TextView
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					
					// A pull-down restarts paging so that the reply replaces the list.
					currentPage = 1;
					noMoreData = false;
					loadMode = PULL_DOWN;
					doGetRecordTasks(currentPage, flag); 
				}
			}
		});

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
					// Up-loads are skipped once the end is reached.
					if (!noMoreData) {
						showBottomBar();
						loadMode = PULL_UP;
						doGetRecordTasks(currentPage, flag); 
					}
				}
		});
		// The first load is started directly, so no pull-down animation is shown for it.
		doGetRecordTasks(currentPage, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_no_record:
		case R.id.ll_refresh:
			// Retry asks for page 1 and resets currentPage, noMoreData and loadMode as pull-down does.
			currentPage = 1;
			noMoreData = false;
			loadMode = PULL_DOWN;
			doGetRecordTasks(currentPage, 0);
			break;
		default:
			break;
		}
	}

	private void showBottomBar(){
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideBottomBar(){
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}
	/**
	 * 获取记录
	 */
	protected void doGetRecordTasks(int page, int flag) {
		// If building the request throws, the error is printed and no request is sent.
		try {

				// The request carries the stored phone, the token and the page number as a string.
				GetTreasureBoxOpenRecord.Builder builder = new GetTreasureBoxOpenRecord.Builder();
				builder.cellphone(sharePreferenceUtil.getTelephone());
				builder.accessToken(sharePreferenceUtil.getToken());
				builder.page(page + "");
				GetTreasureBoxOpenRecord content = builder.build();

				String contentString = Util.getTString(this, new String(content.toByteArray()));
				doGetRecordHttpRequest("2.52.1", contentString);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void doGetRecordHttpRequest(String msgType, String content) {

		// Adds the protocol header, then sends the request with the stored phone and city.
		String msgString = Util.addProtocolHeader(this, msgType, content);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,msgString,msgType,sharePreferenceUtil.getTelephone(),sharePreferenceUtil.getCity());
		// A progress dialog is shown for every request.
		httpProtocalRequest.showDialog();
		httpProtocalRequest.setIsTestEnvironment(false);
		httpProtocalRequest.run();
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
					
				// The spinner and the bottom bar are cleared on every reply before anything is
				// parsed.
				mPullRefreshListView.onRefreshComplete();
				hideBottomBar();
				try {
					// Clearing happens before the reply is checked. A pull-down whose reply is
					// empty or fails leaves the list empty, and finally then shows the no-record
					// layout.
					if (loadMode == PULL_DOWN&&prizes!=null) {
						prizes.clear();
					}
					
					// An empty reply string is treated as the end of data.
					if (!"".equals(strRet)) {
						JSONObject content=new JSONObject(strRet);
						// The result code is read from the JSON body, not from the resultCode
						// argument.
						if ("0".equals(content.getString("resultCode"))) {

							currentPage++;
							JSONArray itemList=content.getJSONArray("itemList");
							// An empty page returns early, but finally still updates the views and
							// notifies the adapter.
							if(itemList.length()==0){
								Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
								noMoreData = true;
								return;
							}
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject object=itemList.getJSONObject(i);
								Prize prize=new Prize();
								prize.prizeName=object.getString("prizeName");
								prize.createTime=object.getString("createTime");
								prizes.add(prize);
							}	
						} else {
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					} else {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
					noMoreData = true;
				} finally {
					// After each reply, zero prizes shows the no-record layout and hides the list;
					// otherwise the list is shown.
					if (prizes!=null) {
						if (prizes.size() == 0) {
							ll_no_record.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						} else {
							ll_no_record.setVisibility(View.GONE);
							mPullRefreshListView.setVisibility(View.VISIBLE);
						}
					} else {
						ll_no_record.setVisibility(View.VISIBLE);
						mPullRefreshListView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					isAlreadyLoad = true;
				}
			}
		});
	}

	/**
	 * Shows the refreshing state after 500 ms through a new Handler, which starts a page-1 reload
	 * through the refresh listener.
	 */
	public void refreshList() {
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPullRefreshListView.setRefreshing(true);
			}
		}, 500);
	}
}
