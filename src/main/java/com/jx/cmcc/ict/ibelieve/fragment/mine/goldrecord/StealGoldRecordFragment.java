/*
 * Shows paged records of stolen flow coins for the month held by the base class, in a
 * pull-to-refresh list whose header shows the month's total. A pull-down resets paging and reloads
 * from page 1. Scrolling to the last row asks for the next page unless noMoreData or
 * requestPending is set. Both paths call loadRecords, whose completion callback clears the rows
 * only in PULL_DOWN mode, appends the parsed items, moves page on after a success and switches
 * between the list and the no-record layout. refreshList starts that pull-down cycle half a second
 * later; it runs on first visibility and from the no-record retry button.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.StealGoldCoinRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;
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
 * 偷取流量金币记录
 */
public class StealGoldRecordFragment extends GoldRecordBaseFragment
		implements View.OnClickListener {
	private RelativeLayout contentLayout;
	private PullToRefreshListView recordListView;
	private StealGoldCoinRecordAdapter adapter;
	private TextView stealSumText;
	private TextView titleView;
	private LinearLayout noRecordLayout;
	/**
	 * The adapter is built over this same list object; the callback clears it and appends to it in
	 * place, then calls notifyDataSetChanged.
	 */
	private List<StealRecordModel> records = new ArrayList<StealRecordModel>();
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on pull-down and goes up by one after
	 * each "0" result, so once page 1 loads, the next last-item event requests page 2.
	 */
	private int page = 1;
	// 表示是否已经加载完全部数据
	private boolean noMoreData = false;
	// 表示是否有请求正在进行
	private boolean requestPending = false;
	// 表示刷新模式：PULL_UP表示上拉刷新，PULL_DOWN表示下拉刷新
	private int refreshMode = PULL_DOWN;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;

	private View bottomView;
	private LinearLayout moreLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_steal_gold_coin_record,
				container, false);
		preferenceUtil = new SharePreferenceUtil(getActivity());
		// 设置当前月份
		setCurrentMonth();
		bottomView = v.findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout)v.findViewById(R.id.moreLayout);
		// 初始化“没有记录”界面相关
		noRecordLayout = (LinearLayout) v.findViewById(R.id.ll_no_record);
		View view = noRecordLayout.findViewById(R.id.ll_refresh);
		view.setOnClickListener(this);
		recordListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		// 设置只能下拉刷新
		recordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new StealGoldCoinRecordAdapter(getActivity(), records);
		recordListView.setAdapter(adapter);

		LinearLayout headView = (LinearLayout) LayoutInflater
				.from(getActivity()).inflate(
						R.layout.layout_steal_gold_coin_record_head, null);
		stealSumText = (TextView) headView.findViewById(R.id.tv_steal_sum);
		TextView tv_total_title = (TextView) headView
				.findViewById(R.id.tv_total_title);
		tv_total_title.setText(StringUtils
				.getString(R.string.earnings_this_month));
		// The header is added as not selectable, so it holds position 0 of the inner ListView
		// ahead of the adapter rows.
		recordListView.getRefreshableView().addHeaderView(headView, null, false);

		// 下拉刷新
		recordListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Skipped while the fragment has no activity, because the date label and
						// the request both need a Context.
						if (getActivity() != null) {
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Resetting these before the load makes the request ask for page 1 and
							// makes the callback clear the old rows before adding new ones.
							page = 1;
							noMoreData = false;
							refreshMode = PULL_DOWN;
							loadRecords();
						}
					}
				});

		// 滚动到最后一条
		recordListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// 还有更多数据时加载下一页
						if (!noMoreData && !requestPending) {
							showBottomLayout();
							refreshMode = PULL_UP;
							loadRecords();
						}
					}
				});

		return v;
	}
	
	private void showBottomLayout(){
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideBottomLayout(){
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a coin-record request from the stored phone, token, month and current page, sends it,
	 * and handles the reply in a completion listener that reads the shared fields page and
	 * refreshMode.
	 */
	private void loadRecords() {
		try {
			GetStealFlowCoinRecord.Builder builder = new GetStealFlowCoinRecord.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.month(month);
			builder.page(page + "");
			GetStealFlowCoinRecord content = builder.build();
			String strintent = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String strJson = Util.addProtocolHeader(getActivity(), "2.23.1",
					strintent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), strJson, "2.23.1",
					preferenceUtil.getTelephone(), preferenceUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			// Cleared again at the start of the completion callback, whatever the result.
			requestPending = true;
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// Runs for every result code, so the refresh spinner and the footer
							// are dismissed even when the request fails.
							recordListView.onRefreshComplete();
							hideBottomLayout();
							requestPending = false;
							try {
								// The clear happens before the result code is checked, so a failed
								// pull-down leaves an empty list and the finally block then shows
								// the no-record layout.
								if (refreshMode == PULL_DOWN
										&& records != null) {
									records.clear();
								}
								if ("0".equals(resultCode)) {
									// Page moves on for any "0" result, even one whose itemList is
									// empty.
									page++;
									JSONObject jo = new JSONObject(strRet);
									stealSumText.setText(jo
											.getString("totalCount"));

									JSONArray jarr = jo
											.getJSONArray("itemList");
									// An empty array is taken as the end of the data, which sets
									// noMoreData and stops further last-item loads.
									if (jarr != null && jarr.length() > 0) {
										for (int i = 0; i < jarr.length(); i++) {
											StealRecordModel sr = new StealRecordModel();
											JSONObject jsonObj = jarr
													.getJSONObject(i);
											sr.cellphone = jsonObj
													.getString("cellphone");
											sr.target = jsonObj
													.getString("target");
											sr.flag = jsonObj.getString("flag");
											sr.createTime = jsonObj
													.getString("createTime");
											sr.count = jsonObj
													.getString("count");
											records.add(sr);
										}
									} else {
										if (getActivity() != null) {
											Toast.makeText(
													getActivity(),
													StringUtils
															.getString(R.string.not_any_more),
													Toast.LENGTH_SHORT).show();
										}

										noMoreData = true;
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								if (getActivity() != null) {
									Toast.makeText(
											getActivity(),
											StringUtils
													.getString(R.string.not_any_more),
											Toast.LENGTH_SHORT).show();
								}
								noMoreData = true;
							} finally {
								// Runs on success, failure and parse error alike, so the visible
								// layout always matches the current row count.
								if (records != null) {
									if (records.size() == 0) {
										noRecordLayout
												.setVisibility(View.VISIBLE);
										recordListView
												.setVisibility(View.GONE);
									} else {
										noRecordLayout
												.setVisibility(View.GONE);
										recordListView
												.setVisibility(View.VISIBLE);
									}
								} else {
									noRecordLayout.setVisibility(View.VISIBLE);
									recordListView.setVisibility(View.GONE);
								}
								adapter.notifyDataSetChanged();
								// Marks the fragment as loaded so that later visibility changes do
								// not start another automatic refresh.
								isAlreadyLoad = true;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Only the first time the page becomes visible triggers a load; later loads come from
			// the user.
			if (!isAlreadyLoad) {
				refreshList();
			}
		}
	}

	@Override
	public void refreshList() {
		super.refreshList();
		// 模拟页面出现时下拉数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				recordListView.setRefreshing(true);
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			// If the reload again returns no rows, the finally block in loadRecords shows this
			// layout again.
			noRecordLayout.setVisibility(View.GONE);
			refreshList();
			break;

		default:
			break;
		}
	}
}
