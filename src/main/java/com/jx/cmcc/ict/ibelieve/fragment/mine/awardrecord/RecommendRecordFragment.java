/*
 * Shows the signed-in user's recommendation reward records in a pull-to-refresh list, fetched page
 * by page with a "1.16.1" protocol request built from the stored phone number, token and city.
 * Pulling down resets paging to page 1 and replaces the rows, while reaching the last row appends
 * the next page until the end is reached. Both paths go through doGetRecordTasks, whose completion
 * listener parses the reply's "itemList2" array into the records list shared with the adapter,
 * then chooses between the list and the empty-state layout. The first load is started when the
 * fragment first becomes visible.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.RecommendAwardRecordListAdapter;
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
 * 推荐有奖
 * 
 */
public class RecommendRecordFragment extends Fragment implements View.OnClickListener{

	/**
	 * Wraps the same records list instance, so rows added or cleared in the completion listener
	 * appear after notifyDataSetChanged without building a new adapter.
	 */
	public RecommendAwardRecordListAdapter adapter;
	public List<TaskAwardRecordBean> records = new ArrayList<TaskAwardRecordBean>();
	
	public PullToRefreshListView mPullRefreshListView;
	protected View view_line;
	private SharePreferenceUtil preferences;
	private View bottomView;
	private LinearLayout moreLayout;
	private LinearLayout noRecordLayout;
	
	private TextView cellphoneView;
	private TextView createTimeView;
	private TextView countView;
	private TextView placeholderView;
	
	/**
	 * Set when a page comes back empty, the result code is not "0", the reply is blank or parsing
	 * fails; it blocks load-more until a pull-down refresh clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Next page to request. Example: a pull-down sets it to 1, a successful reply raises it to 2,
	 * and reaching the last row then asks for page 2.
	 */
	private int page = 1;
	/** Number of the latest request; responses to older requests are ignored. */
	private int requestSeq = 0;
	/** True while the latest request has not answered yet. */
	private boolean loading = false;
	/**
	 * Read inside the completion listener to decide whether a successful reply first clears
	 * records (PULL_DOWN) or appends to them (PULL_UP); replies to older requests are dropped, so
	 * it always matches the request being handled.
	 */
	private int pullMode = PULL_DOWN;
	/**
	 * Set in the listener's finally block after any processed reply, so setUserVisibleHint starts
	 * the automatic load only until the first answer arrives.
	 */
	protected boolean isAlreadyLoad = false;
	private RelativeLayout relativeContainer;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_invitation_record, container, false);
		preferences = new SharePreferenceUtil(getActivity());
		
		createTimeView = (TextView) rootView.findViewById(R.id.tv_createTime);
		cellphoneView = (TextView) rootView.findViewById(R.id.tv_cellphone);
		countView = (TextView) rootView.findViewById(R.id.tv_count);
		
		bottomView = rootView.findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.moreLayout);
		
		//变量赋值
		noRecordLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
		
		view_line=rootView.findViewById(R.id.view_line);
	
		mPullRefreshListView=(PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Only the pull-down gesture is enabled; further pages come from the last-item listener
		// below, not from a pull-up gesture.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setListAdapter();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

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

					// Paging is reset before the request so page 1 is sent and load-more can work
					// again after an earlier end of data.
					page = 1;
					noMoreData = false;
					
					pullMode = PULL_DOWN;
					doGetRecordTasks();
				}
			}
		});
		// 监听底部。当显示到最后了，就加载下一页
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// The loading check stops repeated end-of-list events from sending the same page
				// again while the latest request is still unanswered.
				if (!noMoreData && !loading) {

					showLoadMore();
						
					pullMode = PULL_UP;
					doGetRecordTasks();
				}
			}

		});
		return rootView;
	}
	
	public void setListAdapter() {
		this.adapter = new RecommendAwardRecordListAdapter(getActivity(), records);
		this.mPullRefreshListView.setAdapter(adapter);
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
	 * 获取推荐奖励记录
	 */
	protected void doGetRecordTasks() {
		try {
			// The callback keeps this number, and every later call raises requestSeq, so only the
			// newest request's reply is handled. Example: a refresh sends seq 3, a load-more then
			// sends seq 4; when seq 3's reply arrives it sees 3 != 4 and returns.
			final int seq = ++requestSeq;
			loading = true;
			GetRewardRecordInfo.Builder builder = new GetRewardRecordInfo.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.page(""+page);
			// The built message is turned into a String, passed through Util.getTString and given
			// a protocol header carrying the interface code "1.16.1" before being sent.
			GetRewardRecordInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(),
					"1.16.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(),msgString, "1.16.1",preferences.getTelephone(),preferences.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (seq != requestSeq) {
						return;
					}
					// Loading state, refresh spinner and footer are reset before parsing, so they
					// are cleared even when parsing throws.
					loading = false;
					mPullRefreshListView.onRefreshComplete();
					hideLoadMore();
					
					try {
						if (!"".equals(strRet)) {
							
							JSONObject content = new JSONObject(strRet);
							
							if ("0".equals(content.getString("resultCode"))) {
								
								// Rows are cleared only after a successful reply, so a failed
								// refresh keeps the rows already shown.
								if (pullMode == PULL_DOWN && records != null) {
									records.clear();
								}
								
								// Incremented before the empty check, so an empty page still
								// advances the counter.
								page += 1;
								
								JSONArray itemList2 = content.getJSONArray("itemList2");

								if (itemList2.length()==0) {
									if (getActivity() != null) {
										Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
									}
									
									noMoreData = true;
									// Returning from the try still runs the finally block, so the
									// empty-state layout and adapter are updated.
									return ;
								}

								for(int i=0;i<itemList2.length();i++){
									JSONObject obj = itemList2.getJSONObject(i);
									TaskAwardRecordBean dto = new TaskAwardRecordBean();
									dto.content = obj.getString("content");
									dto.count = obj.getString("count");
									dto.time = obj.getString("createTime");
									dto.type = obj.getString("type");
									// A missing "target" key makes getString throw into the catch;
									// an empty one is shown as the R.string.uncount text instead.
									if(obj.getString("target").equals("")){
										
										dto.name = StringUtils.getString(R.string.uncount);
									}else{
										dto.name = obj.getString("target");
									}
									
									dto.id = obj.getString("id");
									records.add(dto);
								}
							}else{
								if (getActivity() != null) {
									Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
								}
								noMoreData = true;
							}
						}else{
							if (getActivity() != null) {
								Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
							}
							noMoreData = true;
						}
						
					} catch (Exception e) {
						// Any JSON error, such as a missing key, lands here and ends paging; rows
						// already added from this page before the error stay in the list.
						e.printStackTrace();
						if (getActivity() != null) {
							Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
						}
						noMoreData = true;
					}finally{
						
						// Shows the empty-state layout instead of the list whenever no rows remain
						// after this reply.
						if (records != null) {
							if (records.size() == 0) {
								noRecordLayout.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}else{
								noRecordLayout.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							}
						}else{
							noRecordLayout.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						}
						
						adapter.notifyDataSetChanged();
						isAlreadyLoad = true;
				}
			}
			});
		} catch (Exception e) {
			// Setup failed before a reply could arrive, so the loading flag and indicators are
			// reset here to let the next attempt run; noMoreData is left unchanged.
			e.printStackTrace();
			loading = false;
			mPullRefreshListView.onRefreshComplete();
			hideLoadMore();
		}
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Loads automatically only on the first time the fragment becomes visible before any reply
		// has been processed.
		if (isVisibleToUser && !isAlreadyLoad) {
			refreshList();
		}
	}

	/**
	 * 刷新
	 */
	public void refreshList() {
		
		// Runs setRefreshing(true) 500 ms later on the looper of the calling thread; this method
		// does not call doGetRecordTasks itself.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullRefreshListView.setRefreshing(true);
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			// The empty-state layout is hidden before refreshing; the listener's finally block
			// shows it again if the list is still empty.
			noRecordLayout.setVisibility(View.GONE);
			refreshList();
			break;
		}
		
	}
	
}
