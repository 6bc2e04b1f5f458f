/*
 * Shows the user's task reward records in a pull-to-refresh list, fetched page by page with a
 * "1.16.1" protocol request built from the stored phone number, token and city, reading rows from
 * the reply's "itemList" array. A pull-down resets to page 1 and replaces the rows; reaching the
 * last row appends the next page unless the end was reached, a request is pending or a refresh is
 * running. doGetRecordTasks sends the request and its completion listener fills the records list
 * shared with the adapter, updates page and noMoreData, and picks between the list and the
 * empty-state layout. The first load starts when the fragment first becomes visible.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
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
 * 任务
 * 
 */
public class TaskAwardRecordFragment extends Fragment implements View.OnClickListener{

	private PullToRefreshListView pullRefreshListView;
	private View bottomView;
	private LinearLayout moreLayout;
	private LinearLayout noRecordLayout; 
	private TextView cellphoneView;
	private TextView createTimeView;
	private TextView countView;
	
	private TaskAwardRecordListAdapter adapter;
	/**
	 * Same instance the adapter displays; the listener changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<TaskAwardRecordBean> records = new ArrayList<TaskAwardRecordBean>();
	/**
	 * Set on an empty page, a non-"0" result code, a blank reply or a parse error; only a
	 * pull-down refresh clears it.
	 */
	private boolean noMoreData = false;
	// True while a request waits for its reply, so reaching the end again does not repeat it.
	private boolean requestPending = false;
	/**
	 * Next page number to send. Example: a pull-down sets 1, a successful reply makes it 2, and
	 * the next load-more asks for page 2.
	 */
	private int page = 1;
	/**
	 * Read when the reply arrives to choose between replacing (PULL_DOWN) and appending (PULL_UP)
	 * rows.
	 */
	private int pullMode = PULL_DOWN;
	/**
	 * Set after any reply, so the automatic load in setUserVisibleHint happens only until the
	 * first answer.
	 */
	protected boolean isAlreadyLoad = false;

	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	private SharePreferenceUtil preferences;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_task_award_record, container, false);
		preferences = new SharePreferenceUtil(getActivity());
		
		createTimeView = (TextView) rootView.findViewById(R.id.tv_createTime);
		cellphoneView = (TextView) rootView.findViewById(R.id.tv_cellphone);
		countView = (TextView) rootView.findViewById(R.id.tv_count);
		
		bottomView = rootView.findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.moreLayout);
		
		noRecordLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
		pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Only pull-down is enabled; later pages come from the last-item listener.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new TaskAwardRecordListAdapter(getActivity(),records);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (getActivity() != null) {
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);

					// Paging is reset before the request so page 1 is sent and load-more is
					// allowed again.
					page = 1;
					noMoreData = false;
					
					pullMode = PULL_DOWN;
					doGetRecordTasks();
				}
			}
		});
		// 监听底部。当显示到最后了，就加载下一页
		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Skips load-more when the end was reached, a reply is still awaited, or a
				// pull-down refresh is in progress.
				if (!noMoreData && !requestPending && !pullRefreshListView.isRefreshing()) {
					showLoadMore();
						
					pullMode = PULL_UP;
					doGetRecordTasks();
				}
			}
		});
		return rootView;
	}
	
	
	private void showLoadMore() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideLoadMore() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 获取任务奖励记录
	 */
	protected void doGetRecordTasks() {
		try {
			GetRewardRecordInfo.Builder builder = new GetRewardRecordInfo.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			// The page is sent as a decimal string.
			builder.page(""+page);
			GetRewardRecordInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(),
					"1.16.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(),msgString, "1.16.1",preferences.getTelephone(),preferences.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			// Set only after run() returns, so an exception thrown before this point leaves it
			// false; the completion listener clears it.
			requestPending = true;
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// Spinner, footer and pending flag are reset before parsing, so they are
					// cleared even when parsing throws.
					pullRefreshListView.onRefreshComplete();
					hideLoadMore();
					requestPending = false;
					try {
						if (!"".equals(strRet)) {
							
							JSONObject content = new JSONObject(strRet);
							
							if ("0".equals(content.getString("resultCode"))) {
								
								// Rows are cleared only on a successful reply, so a failed refresh
								// keeps what is shown.
								if (pullMode == PULL_DOWN && records != null) {
									records.clear();
								}
								
								// Raised before the empty check, so an empty page also advances
								// the counter.
								page += 1;
								JSONArray itemList = content.getJSONArray("itemList");

								if (itemList.length()==0) {
									if (getActivity() != null) {
										Toast.makeText(getActivity(), 
												StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
									}
									
									noMoreData = true;
									// The return still runs the finally block, which updates
									// visibility and the adapter.
									return ;
								}

								for (int i = 0; i < itemList.length(); i++) {
									JSONObject obj = itemList.getJSONObject(i);
									TaskAwardRecordBean dto = new TaskAwardRecordBean();
									dto.content = obj.getString("content");
									dto.count = obj.getString("count");
									dto.time = obj.getString("createTime");
									dto.type = obj.getString("type");
									// The name is copied as received; a missing key throws into
									// the catch.
									dto.name = obj.getString("name");
									dto.id = obj.getString("id");
									records.add(dto);
								}
							}else{
								if (getActivity() != null) {
									Toast.makeText(getActivity(), 
											StringUtils.getString(R.string.not_any_more),
											Toast.LENGTH_SHORT).show();
								}
								noMoreData = true;
							}
						}else{
							if (getActivity() != null) {
								Toast.makeText(getActivity(), 
										StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
							}
							noMoreData = true;
						}
						
					} catch (Exception e) {
						// Any JSON error ends paging; rows added from this page before the error
						// stay in the list.
						e.printStackTrace();
						if (getActivity() != null) {
							Toast.makeText(getActivity(), 
									StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
						}
						noMoreData = true;
					}finally{
						
						// Shows the empty-state layout instead of the list when no rows remain.
						if (records != null) {
							if (records.size() == 0) {
								noRecordLayout.setVisibility(View.VISIBLE);
								pullRefreshListView.setVisibility(View.GONE);
							}else{
								noRecordLayout.setVisibility(View.GONE);
								pullRefreshListView.setVisibility(View.VISIBLE);
							}
						}else{
							noRecordLayout.setVisibility(View.VISIBLE);
							pullRefreshListView.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						isAlreadyLoad = true;
				}
			}
			});
		} catch (Exception e) {
			// Setup failed, so the indicators are reset; noMoreData is left unchanged.
			e.printStackTrace();
			pullRefreshListView.onRefreshComplete();
			hideLoadMore();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Loads automatically only the first time the fragment becomes visible before any reply.
		if (isVisibleToUser && !isAlreadyLoad) {
			refreshList();
		}
	}

	/**
	 * 刷新
	 */
	public void refreshList() {
		
		// Runs setRefreshing(true) 500 ms later on the calling thread's looper; this method does
		// not request data itself.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				pullRefreshListView.setRefreshing(true);
			}
		}, 500);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			// Hidden before refreshing; the listener's finally block shows it again if the list is
			// still empty.
			noRecordLayout.setVisibility(View.GONE);
			refreshList();
			break;
		}
		
	}
	
}
