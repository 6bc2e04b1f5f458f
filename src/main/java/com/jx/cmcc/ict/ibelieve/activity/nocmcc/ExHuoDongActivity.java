/*
 * Lists activities fetched with the 10.2.1 request, grouped by their state field: state 0 items
 * come first, then state 1, then state 2, and any other state is left out. The request runs on
 * create, when the network-failure view is tapped, and when the adapter calls refresh. Each
 * successful reply rebuilds, in place, the list handed to the adapter and passes the reply's
 * createTime to the adapter as the service date. A non-zero result code swaps the list for the
 * failure view.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetYwDiscoverActivityListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.NewActivityListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor") 
public class ExHuoDongActivity extends BaseActivity implements View.OnClickListener,NewActivityListAdapter.NotifyNeedRefresh {
	
	private ListView listView;
	private LinearLayout networkFailView;
	
	private NewActivityListAdapter adapter;
	private String serviceDate;
	
	/**
	 * The list given to the adapter in onCreate; it is cleared and refilled in place, never
	 * replaced, so notifyDataSetChanged shows the new content.
	 */
	private List<HuoDongActivityListInfo> ongoingActivities = new ArrayList<HuoDongActivityListInfo>();
	/**
	 * Scratch lists for state 1 and state 2 items, emptied at the start of each parse and appended
	 * after the state 0 items.
	 */
	private List<HuoDongActivityListInfo> pendingActivities = new ArrayList<HuoDongActivityListInfo>();
	private List<HuoDongActivityListInfo> endedActivities = new ArrayList<HuoDongActivityListInfo>();

	
	@Override
	@SuppressLint("SetJavaScriptEnabled") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		
		listView = (ListView) findViewById(R.id.listview);
		networkFailView = (LinearLayout) findViewById(R.id.network_fail);
		networkFailView.setOnClickListener(this);
		
		adapter = new NewActivityListAdapter(ExHuoDongActivity.this, ongoingActivities);
		adapter.setNeedRefresh(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Tells the adapter whether the list is moving: false only when idle, true for
				// both touch scrolling and flinging.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					adapter.setScrollState(false);
				} else {
					adapter.setScrollState(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		requestActivityList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Tapping the failure view retries the request.
		case R.id.network_fail:
			requestActivityList();
		}
	}
	
	/**
	 * 获取活动列表
	 */
	private void requestActivityList() {
		 
		try {
			GetYwDiscoverActivityListInfo.Builder builder = new GetYwDiscoverActivityListInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(ExHuoDongActivity.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(ExHuoDongActivity.this).getToken());
			GetYwDiscoverActivityListInfo msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "10.2.1", tString);
			

			HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(
					ExHuoDongActivity.this,msgString,"10.2.1",new SharePreferenceUtil(ExHuoDongActivity.this).getTelephone(),new SharePreferenceUtil(ExHuoDongActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg, String createTime) {
					// Any result other than 0 shows the failure view in place of the list; the
					// next successful parse hides it again.
					if("0".equals(resultCode)){
						try {
							if (!"".equals(strRet)) {
								// Clears the pending and ended lists first, and refills the backing
								// list only after parsing, so a retry or refresh does not
								// duplicate items.
								List<HuoDongActivityListInfo> ongoing = new ArrayList<HuoDongActivityListInfo>();
								pendingActivities.clear();
								endedActivities.clear();
								serviceDate = createTime;
								JSONObject result = new JSONObject(strRet);

								JSONArray itemList = result.getJSONArray("itemList");
								for(int i=0;i<itemList.length();i++){
									JSONObject object = itemList.getJSONObject(i);
									
									HuoDongActivityListInfo huoDongActivityListInfo = new HuoDongActivityListInfo();
									
									huoDongActivityListInfo.content = object.getString("content");
									huoDongActivityListInfo.endTime = object.getString("endTime");
									huoDongActivityListInfo.imgUrl = object.getString("imgUrl");
									huoDongActivityListInfo.logoUrl = object.getString("logoUrl");
									huoDongActivityListInfo.name = object.getString("name");
									huoDongActivityListInfo.startTime = object.getString("startTime");
									huoDongActivityListInfo.topFlag = object.getString("topFlag");
									huoDongActivityListInfo.url = object.getString("url");
									if(object.has("pv")){
										huoDongActivityListInfo.pv = object.getString("pv");
									}
									if(object.has("state")){
										huoDongActivityListInfo.state = object.getString("state");
									}
									
									// States other than 0, 1 and 2 fall to default, and the item
									// is not shown.
									switch (huoDongActivityListInfo.state) {
									case "0":
										ongoing.add(huoDongActivityListInfo);
										break;
									case "1":
										pendingActivities.add(huoDongActivityListInfo);
										break;
									case "2":
										endedActivities.add(huoDongActivityListInfo);
										break;

									default:
										break;
									}
								}
								
								
								
								// Builds the shown order as state 0, then state 1, then state 2,
								// each group keeping the reply's order; a failure partway through
								// the parse leaves the old content on screen.
								ongoingActivities.clear();
								ongoingActivities.addAll(ongoing);
								for(int i=0;i<pendingActivities.size();i++){
									ongoingActivities.add(pendingActivities.get(i));
								}
								
								for(int i=0;i<endedActivities.size();i++){
									ongoingActivities.add(endedActivities.get(i));
								}
								
								networkFailView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								adapter.setServiceDate(serviceDate);
								adapter.notifyDataSetChanged();

							}else{
								// An empty body with result 0 keeps the current list and only
								// shows a toast.
								Toast.makeText(ExHuoDongActivity.this, StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							Toast.makeText(ExHuoDongActivity.this, StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
						}
					}else{
						networkFailView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ExHuoDongActivity.this, StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
		}
	}
	
	
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter stop its scheduled executor when the screen is destroyed.
		adapter.removeScheduledExecutorService();
	}



	@Override
	public void refresh() {
		requestActivityList();
		
	}
}
