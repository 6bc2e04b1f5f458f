/*
 * Shows a paged list of steal records under a header row that holds a total count, loaded by a
 * protocol request sent over HTTPS. A pull-down refresh resets paging to page 1, so the next
 * successful reply replaces the list. Reaching the last visible item appends the next page, unless
 * an empty page has already set noMoreData. Both paths go through loadRecords, whose completion
 * callback parses the JSON reply into the shared records list bound to the adapter, advances page,
 * and switches between the list and the empty-state layout. The first load is scheduled from
 * initViews through refreshList with a 500 ms delay.
 */
package com.jx.cmcc.ict.ibelieve.fragment.nocmcc;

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

import com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.nocmcc.ExStealGoldCoinRecordAdapter;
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

public class ExStealGoldRecordFragment  extends Fragment implements View.OnClickListener {

	private PullToRefreshListView listView;
	private ExStealGoldCoinRecordAdapter adapter;
	private List<StealRecordModel> records = new ArrayList<StealRecordModel>();
	private TextView stealSumText;
	/**
	 * Next page number sent in the request. It starts at 1, is reset to 1 by pull-down, and goes
	 * up by one after each successful reply, so a reply for page 1 leaves it at 2.
	 */
	private int page = 1;
	/**
	 * Set once a reply has an empty itemList or fails to parse; it blocks further end-of-list
	 * loads until a pull-down clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Used as a flag rather than a count: 1 means the next successful reply replaces the list, 0
	 * (set on scrolling to the end) means it appends.
	 */
	private int pageIndex = 1;
	private View bottomView;
	private LinearLayout moreLayout;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	/**
	 * Created on the fragment's thread and used only to post and cancel refreshRunnable.
	 */
	private Handler handler = new Handler();
	private Runnable refreshRunnable;
	private LinearLayout noRecordLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_ex_steal_gold_record, container, false);

		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		bottomView = rootView.findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.moreLayout);
		noRecordLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new ExStealGoldCoinRecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		LinearLayout headLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ex_steal_gold_coin_record_head, null);
		stealSumText = (TextView) headLayout.findViewById(R.id.tv_steal_sum);
		// The header holding the total is added as not selectable, so tapping it produces no item
		// click.
		listView.getRefreshableView().addHeaderView(headLayout, null, false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
															   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// All paging state is reset together so the next reply clears old rows and the
				// request asks for the first page.
				page = 1;
				noMoreData = false;
				pageIndex = 1;
				loadRecords();
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (noMoreData){

				}else{
					showMoreLayout();
					// Zero makes the completion callback append the reply to the existing rows
					// instead of clearing them.
					pageIndex = 0;

					loadRecords();
				}
			}
		});
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing(true);
			}
		};
		refreshList();
	}

	public void refreshList(){
		// Puts the list into its refreshing state after 500 ms; onDestroy removes this post if it
		// is still pending.
		handler.postDelayed(refreshRunnable, 500);
	}

	@Override
	public void onDestroy(){
		// Removing the pending post keeps it from running against the list after the fragment is
		// destroyed.
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	private void showMoreLayout() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideMoreLayout() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}
	private void loadRecords() {
	     try {
			 GetStealFlowCoinRecord.Builder builder = new GetStealFlowCoinRecord.Builder();

			 builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
			 builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
			 // The month field is sent empty; only the page number varies between calls.
			 builder.month("");
			 builder.page(String.valueOf(page));

			 GetStealFlowCoinRecord content = builder.build();

			 // The built message bytes become a string, pass through Util.getTString, and are then
			 // wrapped with a header carrying the same identifier that is given to the request.
			 String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));

			 String msgString = Util.addProtocolHeader(getActivity(), "2.23.1", contentString);

			 HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "2.23.1",
																						new SharePreferenceUtil(
																									getActivity()).getTelephone(),
																						new SharePreferenceUtil(
																									getActivity()).getCity());
			 httpProtocalRequest.run();
			 httpProtocalRequest.showDialog();
			 httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				 @Override
				 public void loadComplete(String strRet, String resultCode, String resultMsg) {
					 // The pull indicator is stopped and the footer hidden for every result code,
					 // before any parsing.
					 listView.onRefreshComplete();
					 hideMoreLayout();
					 try {
						 if ("0".equals(resultCode)) {
							 // Only a load started by pull-down clears rows, and only on a success
							 // code, so a failed refresh keeps what was shown.
							 if (pageIndex == 1) {
								 if (records != null) {
									 records.clear();
								 }
							 }
							 // page advances before parsing, so a reply that later fails to parse
							 // still moves the next request on to the following page.
							 page++;
							 // 成功返回

							 JSONObject jo = new JSONObject(strRet);
							 stealSumText.setText(jo.getString("totalCount"));
							 JSONArray jarr = jo.getJSONArray("itemList");
							 // An empty page ends paging: noMoreData stops later end-of-list loads
							 // until the next pull-down.
							 if (jarr == null || jarr.length() <= 0) {

								 if (getActivity() != null) {
									 Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
								 }
								 noMoreData = true;
							 } else {
								 for (int i1 = 0; i1 < jarr.length(); i1++) {
									 StealRecordModel sr = new StealRecordModel();
									 JSONObject jsonObj = jarr.getJSONObject(i1);

									 sr.cellphone = jsonObj.getString("cellphone");
									 sr.target = jsonObj.getString("target");
									 sr.flag = jsonObj.getString("flag");
									 sr.createTime = jsonObj.getString("createTime");
									 sr.count = jsonObj.getString("count");
									 records.add(sr);
								 }

								 adapter.notifyDataSetChanged();
							 }
						 } else if ("1".equals(resultCode)) {
							 if (getActivity() != null) {
								 new Util(getActivity()).clearDataAndStartLogin();
							 }
						 } else if ("2".equals(resultCode)) {
							 if (getActivity() != null) {
								 new Util(getActivity()).clearDataAndStartLogin();
							 }
						 } else {
							 if (getActivity() != null) {
								 Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more),
													   Toast.LENGTH_SHORT)
										 .show();
							 }
						 }
					 } catch (Exception e) {
						 if (getActivity() != null) {
							 Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
						 }
						 noMoreData = true;
					 } finally {
						 // Runs after every reply. With zero records the empty layout replaces the
						 // list; otherwise the list is shown.
						 if (records != null) {
							 if (records.size() == 0) {
								 noRecordLayout.setVisibility(View.VISIBLE);
								 listView.setVisibility(View.GONE);
							 } else {
								 noRecordLayout.setVisibility(View.GONE);
								 listView.setVisibility(View.VISIBLE);
							 }
						 } else {
							 noRecordLayout.setVisibility(View.VISIBLE);
							 listView.setVisibility(View.GONE);
						 }

						 adapter.notifyDataSetChanged();

					 }
				 }
			 });
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_refresh:
				// Hides the empty layout and starts a new load through the same delayed refresh.
				noRecordLayout.setVisibility(View.GONE);
				refreshList();
				break;
		}
	}
}
