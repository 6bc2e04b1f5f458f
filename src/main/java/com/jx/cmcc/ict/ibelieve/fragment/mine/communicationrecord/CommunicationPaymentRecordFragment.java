/*
 * Shows the user's phone payment records, fetched with protocol "2.38.1", in a ListView that reads
 * the records list. Loading is lazy: setUserVisibleHint starts the first request when the fragment
 * becomes visible. The response callback then sets isAlreadyLoad, so later visibility changes do
 * not refetch. The refresh button reloads with the current queryType. The "more" link switches
 * queryType to "2" and hides itself once that query returns rows.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.communicationrecord;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetMyPhonePayRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.CommunicationRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationPaymentRecordFragment extends Fragment implements View.OnClickListener{
	private ListView listView;
	private CommunicationPaymentAdapter adapter;
	private SharePreferenceUtil prefUtil;
	private LinearLayout noRecordLayout;
	private TextView moreView;
	private TextView titleView;
	
	/**
	 * Backing list for CommunicationPaymentAdapter, replaced in place whenever a load returns
	 * rows.
	 */
	private List<CommunicationRecordModel> records = new ArrayList<>();

	/**
	 * "1" at first and "2" after the "more" link is tapped; refresh reuses whichever value is
	 * current.
	 */
	private String queryType = "1";
	
	/**
	 * Becomes true only inside the response callback, so each visibility change before the first
	 * response arrives starts another request.
	 */
	protected boolean isAlreadyLoad;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_communication_payment_record, container, false);
		
		prefUtil = new SharePreferenceUtil(getActivity());
		
		listView = (ListView) view.findViewById(R.id.lv_list);
		adapter = new CommunicationPaymentAdapter();
		listView.setAdapter(adapter);

		
		noRecordLayout = (LinearLayout)view.findViewById(R.id.ll_no_record);
		
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
		
		moreView = (TextView) view.findViewById(R.id.tv_more);
		moreView.setOnClickListener(this);
		// The string resource is rendered as HTML so the link text can carry markup.
		moreView.setText(Html.fromHtml(StringUtils.getString(R.string.look_up_flow_usage_for_12_month)));
		
		return view;
	}
	
	/**
	 * Serializes phone, token and type, adds the "2.38.1" protocol header, and sends the request
	 * with a progress dialog. The listener then turns the JSON itemList into
	 * CommunicationRecordModel rows.
	 */
	private void loadPayRecords(final String type) {
		try {
			GetMyPhonePayRecord.Builder builder = new GetMyPhonePayRecord.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());
			builder.type(type);
			GetMyPhonePayRecord content = builder.build();
			String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "2.38.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "2.38.1", prefUtil.getTelephone(), prefUtil.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if("0".equals(resultCode)){
							JSONArray itemList = new JSONObject(strRet).getJSONArray("itemList");
							
							// An empty itemList keeps the previous records and only shows a toast,
							// so the list stays visible if it already had rows.
							if(itemList.length() > 0){
								
								// The "more" link disappears only when the type "2" query actually
								// returns rows.
								if (type.equals("2")) {
									moreView.setVisibility(View.GONE);
								}
								
								if(records != null){
									records.clear();
								}else{
									records = new ArrayList<>();
								}
								
								for (int i = 0; i < itemList.length(); i++) {
									JSONObject object = itemList.getJSONObject(i);
									CommunicationRecordModel model = new CommunicationRecordModel();
									model.pdate = object.getString("pdate");
									model.phone = object.getString("phone");
									model.pmode = object.getString("pmode");
									model.pmoney = object.getString("pmoney");
									records.add(model);
								}
							}else{
								Toast.makeText(getActivity(), StringUtils.getString(R.string.didnt_get_data), Toast.LENGTH_SHORT).show();
							}
						}else if("1".equals(resultCode)){
							// getActivity() is checked because it returns null once the fragment
							// has been detached before the response arrives.
							if(getActivity() != null){
								new Util(getActivity()).clearDataAndStartLogin();
							}
						}else if("2".equals(resultCode)){
							if(getActivity() != null){
								new Util(getActivity()).clearDataAndStartLogin();
							}
						}else{
							if(getActivity() != null){
								// A non-blank server message is shown in preference to the generic
								// "search failed" text.
								if(resultMsg != null && !resultMsg.trim().equals("")){
									Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed_try_later), Toast.LENGTH_SHORT).show();
								}
							}
						}
					} catch (Exception e) {
						if(getActivity() != null){
							Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed_try_later), Toast.LENGTH_SHORT).show();
						}
					} finally {
						// Runs after every outcome: an empty or null list shows the empty state,
						// otherwise the list is shown.
						if (records != null) {
							if (records.size() == 0) {
								noRecordLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								noRecordLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
						}else{
							noRecordLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}

						// Runs after the visibility switch and marks the fragment as loaded
						// whatever the result code.
						adapter.notifyDataSetChanged();
						
						//设置Fragment已经初始化过了
						isAlreadyLoad = true;
					}
				}
			});
		} catch (Exception e) {
			// If building the request fails, no callback is registered, so isAlreadyLoad stays
			// false and the next visibility change tries again.
			e.printStackTrace();
		}
	}
	
	// 填充示例数据
	private void loadSampleRecords(String type) {
		// Uses 20 rows by default and 40 for type "2".
		int count = 20;
		if (type.equals("2")) {
			count = 40;
		}
		if (count > 0) {
			if (type.equals("2")) {
				moreView.setVisibility(View.GONE);
			}
			if (records != null) {
				records.clear();
			} else {
				records = new ArrayList<>();
			}
			// Every row gets the same date, number and mode, and its amount is its index as text,
			// so row 3 shows "3".
			for (int i = 0; i < count; i++) {
				CommunicationRecordModel model = new CommunicationRecordModel();
				model.pdate = "2016-3-2";
				model.phone = "13900000000";
				model.pmode = StringUtils.getString(R.string.wechat_bussiness_hall);
				model.pmoney = "" + i;
				records.add(model);
			}
		} else {
			Toast.makeText(getActivity(), StringUtils.getString(R.string.didnt_get_data), Toast.LENGTH_SHORT).show();
		}
	}
	
	// 首次可见时加载数据
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only the first time the fragment becomes visible; after the callback sets
		// isAlreadyLoad, hiding and showing the fragment again does nothing.
		if (isVisibleToUser && !isAlreadyLoad) {
			//初始化Fragment数据
			loadPayRecords(queryType);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Shows the list again right away; the callback then swaps in the empty state if the
			// reload brings back nothing.
			case R.id.ll_refresh:
				noRecordLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadPayRecords(queryType);

				break;
			case R.id.tv_more:
				// The switch to "2" persists, so later refreshes also query type "2".
				queryType = "2";
				loadPayRecords(queryType);

				break;
		}
	}
	
	/**
	 * Returns the class name of the top activity in the first task returned by getRunningTasks(1).
	 */
	public static String getTopActivity(Activity context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		return cn.getClassName();
	}
	
	public class CommunicationPaymentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return records != null ? records.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PaymentViewHolder holder;
			// Only a LinearLayout row is reused, since that is the row type this adapter gives its
			// view holder.
			if(convertView != null && convertView instanceof LinearLayout){
				holder = (PaymentViewHolder)convertView.getTag();
			}else{
				convertView = View.inflate(getActivity(), R.layout.item_communication_payment_record, null);
				holder = new PaymentViewHolder();
				holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
				holder.valueText = (TextView)convertView.findViewById(R.id.tv_value);
				convertView.setTag(holder);
			}
			
			// Only the date and amount are displayed; phone and pmode are parsed but not shown.
			CommunicationRecordModel m = records.get(position);
			holder.timeText.setText(m.pdate);
			holder.valueText.setText(m.pmoney);
			
			return convertView;
		}
		
		class PaymentViewHolder{
			public TextView timeText;
			public TextView valueText;
		}
	}
}
