/*
 * Shows a paged list of reward records fetched with "1.16.1" requests inside a pull-to-refresh
 * list. A pull-down refresh resets to page 1 and clears the list once a successful reply arrives.
 * Reaching the last item asks for the next page, until noMoreData is set. pageNumber, refreshType
 * and noMoreData are shared between the listeners and the request callback, which reads them when
 * the reply comes back.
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

import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.RecommendAwardRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAwardListActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView, cellphoneView, createTimeView, countView;

	private RelativeLayout backButton;
	private PullToRefreshListView pullRefreshList;
	private View bottomView;
	private LinearLayout moreLayout;

	/**
	 * Values for refreshType: PULL_UP appends the next page, PULL_DOWN replaces the list with page
	 * 1.
	 */
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	private RecommendAwardRecordListAdapter adapter;
	private List<TaskAwardRecordBean> recordList = new ArrayList<TaskAwardRecordBean>();
	/**
	 * Set when a reply is empty, failed or unparsable; it blocks last-item loading until the next
	 * pull-down resets it.
	 */
	private boolean noMoreData = false;
	/**
	 * The page the next request asks for; it goes up by one after each reply with result code "0".
	 */
	private int pageNumber = 1; // 页码数默认为1
	private int refreshType = 1; // 默认下拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_award_record);
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_recommend_award_list));
		createTimeView = (TextView) findViewById(R.id.tv_createTime);
		cellphoneView = (TextView) findViewById(R.id.tv_cellphone);
		countView = (TextView) findViewById(R.id.tv_count);
		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only the pull-from-start gesture is enabled; loading more pages is driven by the
		// last-item listener instead.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new RecommendAwardRecordListAdapter(this, recordList);
		pullRefreshList.setAdapter(adapter);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(RecommendAwardListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The reset happens before the request, but the old rows are only cleared when the
				// reply succeeds.
				pageNumber = 1;
				noMoreData = false;
				refreshType = PULL_DOWN;
				doGetRecordTasks();
			}
		});
		pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!noMoreData) {
					showLoadingMore();
					refreshType = PULL_UP;
					doGetRecordTasks();
				}
			}
		});

		// Calls setRefreshing(true) one second after setup, so the screen starts in the refreshing
		// state without a user gesture.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshList.setRefreshing(true);
			}
		}, 1000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void showLoadingMore() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoadingMore() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests page pageNumber and merges the reply into recordList according to refreshType,
	 * which the caller sets before calling.
	 */
	protected void doGetRecordTasks() {
		GetRewardRecordInfo.Builder builder = new GetRewardRecordInfo.Builder();
		builder.cellphone(new SharePreferenceUtil(this).getTelephone());
		builder.accessToken(new SharePreferenceUtil(this).getToken());
		builder.page(pageNumber + "");
		GetRewardRecordInfo content = builder.build();
		String contentString = Util.getTString(this, new String(content.toByteArray()));
		String msgString = Util.addProtocolHeader(this, "1.16.1", contentString);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.16.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
		httpProtocalRequest.run();
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				// Both loading indicators are cleared first, so they stop whatever the reply turns
				// out to be.
				pullRefreshList.onRefreshComplete();
				hideLoadingMore();
				try {
					if (!"".equals(strRet)) {
						JSONObject content = new JSONObject(strRet);
						// Success is read from the resultCode inside the JSON body, but the login
						// branches below test the callback's resultCode argument.
						if ("0".equals(content.getString("resultCode"))) {
							if (refreshType == PULL_DOWN && recordList != null) {
								recordList.clear();
							}
							// For example, the first refresh asks for page 1 and then sets
							// pageNumber to 2, so the next last-item load asks for page 2.
							pageNumber++;

							JSONArray itemList = content.getJSONArray("itemList2");
							// An empty itemList2 ends paging. On a pull-down it also leaves the
							// cleared list empty, which notifyDataSetChanged then shows.
							if (itemList.length() == 0) {
								Toast.makeText(RecommendAwardListActivity.this, StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data), Toast.LENGTH_SHORT).show();
								noMoreData = true;
								adapter.notifyDataSetChanged();
							} else { // 遍历列表，封装数据
								for (int i = 0; i < itemList.length(); i++) {
									JSONObject object = itemList.getJSONObject(i);
									final TaskAwardRecordBean model = new TaskAwardRecordBean();
									model.content = object.getString("content");
									model.count = object.getString("count");
									model.time = object.getString("createTime");
									model.type = object.getString("type");
									// Records with an empty target get a fixed placeholder name
									// string instead.
									if (object.getString("target").equals("")) {
										model.name = StringUtils.getString(R.string.text_recommend_award_record_not_stasistic);
									} else {
										model.name = object.getString("target");
									}
									model.id = object.getString("id");
									recordList.add(model);
								}
								adapter.notifyDataSetChanged();
							}
						} else if ("1".equals(resultCode)) {
							new Util(RecommendAwardListActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(RecommendAwardListActivity.this).clearDataAndStartLogin();
						} else {
							Toast.makeText(RecommendAwardListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					} else {
						Toast.makeText(RecommendAwardListActivity.this, StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data), Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					Toast.makeText(RecommendAwardListActivity.this, StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data), Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});
	}
}
