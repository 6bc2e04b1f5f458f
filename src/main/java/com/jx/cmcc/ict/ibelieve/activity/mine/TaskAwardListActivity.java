/*
 * Shows the signed-in user's reward records in a pull-to-refresh list that pages through server
 * results. A refresh or a scroll to the last item calls doGetRecordTasks, which sends the page
 * number with the stored phone and token. The response callback then replaces or extends
 * recordList, the list that the adapter displays. The page, noMoreData, loading, requestSeq and
 * pullMode fields are shared by the listeners and the callback, and they decide which page is
 * asked for next and whether more can be loaded.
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

import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.TaskAwardRecordListAdapter;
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

/**
 * 奖励记录列表
 */
public class TaskAwardListActivity extends BaseActivity implements
		View.OnClickListener {

	/** 标题文本 */
	private TextView titleText;
	/** 返回按钮 */
	private RelativeLayout backButton;

	/** 底部加载区域 */
	private View bottomView;
	/** 正在加载 */
	private LinearLayout moreLayout;

	/** 列表使用的数据对象 */
	private List<TaskAwardRecordBean> recordList = new ArrayList<TaskAwardRecordBean>();
	/** 绑定列表的容器对象 */
	private PullToRefreshListView pullListView;
	/** 列表容器对应的适配器 */
	private TaskAwardRecordListAdapter recordAdapter;

	/**
	 * Set once a response is empty, unusable or fails to parse, and cleared only by a pull-down
	 * refresh; while it is true, reaching the last item loads nothing.
	 */
	private boolean noMoreData = false;
	/** 请求序号 */
	private int requestSeq = 0;
	/** 是否正在加载 */
	private boolean loading = false;

	/** 查询的页数,默认为第一页 */
	private int page = 1;
	/**
	 * These constants match the raw values 0 and 1 that the code writes into pullMode.
	 */
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	/**
	 * A value of 1 means the next successful response replaces the list, and a value of 0 means it
	 * is appended.
	 */
	private int pullMode = 1;
	private TextView cellphoneText, countText, createTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_task_award_record);
		initViews();
	}

	/**
	 * 描述：初始化界面</br>
	 */
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.award_record));

		createTimeText = (TextView) findViewById(R.id.tv_createTime);
		cellphoneText = (TextView) findViewById(R.id.tv_cellphone);
		countText = (TextView) findViewById(R.id.tv_count);

		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling down from the top is enabled; further pages are loaded by the last-item
		// listener instead.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter is given the same recordList instance, so the callback changes it in place
		// and then calls notifyDataSetChanged.
		recordAdapter = new TaskAwardRecordListAdapter(TaskAwardListActivity.this,
				recordList);
		pullListView.setAdapter(recordAdapter);

		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								TaskAwardListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A refresh restarts paging at page 1 and allows load-more again, so the
						// next successful response clears the old rows.
						page = 1;
						noMoreData = false;
						pullMode = 1;
						doGetRecordTasks();
					}
				});

		pullListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// This stops a second page request while one is in flight, and stops
						// requests after the end of the data has been seen.
						if (!noMoreData && !loading) {
							showMoreLayout();
							pullMode = 0;
							doGetRecordTasks();
						}
					}
				});
		// 自动刷新
		Handler handler = new Handler();
		// Shows the refreshing state one second after the views are set up, so the list starts
		// loading without the user pulling.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullListView.setRefreshing(true);
			}
		}, 1000);

	}

	/** 描述：组件事件监听 */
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
	 * Shows the footer loading indicator during a load-more request; the callback hides it again
	 * on every response.
	 */
	private void showMoreLayout() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideMoreLayout() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取奖励记录列表</br>
	 */
	protected void doGetRecordTasks() {

		GetRewardRecordInfo.Builder taskBuilder = new GetRewardRecordInfo.Builder();
		taskBuilder.cellphone(new SharePreferenceUtil(this).getTelephone());
		taskBuilder.accessToken(new SharePreferenceUtil(this).getToken());
		// The page number is sent as a string; after each successful response it has already moved
		// on to the next page.
		taskBuilder.page(page + "");
		GetRewardRecordInfo taskInfo = taskBuilder.build();

		// The serialized request bytes are turned into a string, passed through Util.getTString,
		// and then wrapped in a protocol header with the interface code "1.16.1".
		String msgString = new String(taskInfo.toByteArray());
		msgString = Util.getTString(TaskAwardListActivity.this, msgString);
		msgString = Util.addProtocolHeader(TaskAwardListActivity.this,
				"1.16.1", msgString);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				TaskAwardListActivity.this, msgString,
				"1.16.1", new SharePreferenceUtil(
						TaskAwardListActivity.this).getTelephone(),
				new SharePreferenceUtil(TaskAwardListActivity.this).getCity());

		// Each request gets a new sequence number, so the callback can tell whether it answers the
		// newest request.
		final int seq = ++requestSeq;
		loading = true;
		httpProtocalRequest.run();
		httpProtocalRequest
				.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

					@Override
					public void loadComplete(String strRet,
							String resultCode, String resultMsg) {
						// A response to an older request is dropped. For example, if a refresh
						// (seq 1) is followed by a load-more (seq 2), the reply to seq 1 changes
						// nothing.
						if (seq != requestSeq) {
							return;
						}
						loading = false;

						pullListView.onRefreshComplete();
						hideMoreLayout();

						try {
							if (!"".equals(strRet)) {
								JSONObject js = new JSONObject(strRet);

								// Success is read from the resultCode field of the JSON body; the
								// failure branch below checks the callback's resultCode parameter
								// instead.
								if ("0".equals(js.getString("resultCode"))) {
									if (pullMode == 1 && recordList != null) {
										recordList.clear();
										recordAdapter.notifyDataSetChanged();
									}
									// The page advances even when the returned list is empty. For
									// example, refresh with page 1, get a success, and page
									// becomes 2, which the next load-more requests.
									page++;
									JSONArray activityArr = js
											.getJSONArray("itemList");

									if (activityArr.length() == 0) {
										Toast.makeText(
												TaskAwardListActivity.this,
												StringUtils
														.getString(R.string.not_any_more),
												Toast.LENGTH_SHORT).show();
										noMoreData = true;
									} else {
										for (int i = 0; i < activityArr
												.length(); i++) {
											JSONObject recordJson = activityArr
													.getJSONObject(i);
											TaskAwardRecordBean bean = new TaskAwardRecordBean();
											// getString throws when a key is missing. The catch
											// block then stops paging, but any rows appended
											// before the bad item stay in the list.
											bean.content = recordJson
													.getString("content");
											bean.count = recordJson.getString("count");
											bean.time = recordJson.getString("createTime");
											bean.type = recordJson.getString("type");
											bean.name = recordJson.getString("name");
											bean.id = recordJson.getString("id");
											recordList.add(bean);

										}

										recordAdapter.notifyDataSetChanged();

									}

								} else {
									// Result codes "1" and "2" both clear the stored data and send
									// the user to the login screen.
									if ("1".equals(resultCode)) {
										// 清空数据，跳到登录页面
										new Util(TaskAwardListActivity.this)
												.clearDataAndStartLogin();
									} else if ("2".equals(resultCode)) {
										new Util(TaskAwardListActivity.this)
												.clearDataAndStartLogin();

									} else {
										// 其他code处理
										Toast.makeText(
												TaskAwardListActivity.this,
												StringUtils
														.getString(R.string.not_any_more),
												Toast.LENGTH_SHORT).show();
										noMoreData = true;

									}
								}

							} else {
								// An empty response body is treated as the end of the data.
								Toast.makeText(TaskAwardListActivity.this,
										StringUtils.getString(R.string.not_any_more),
										Toast.LENGTH_SHORT).show();
								noMoreData = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Refreshes the list so that rows added before the exception, or a
							// list cleared just before it, are shown.
							recordAdapter.notifyDataSetChanged();
							Toast.makeText(TaskAwardListActivity.this,
									StringUtils.getString(R.string.not_any_more),
									Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}

					}
				});

	}
}
