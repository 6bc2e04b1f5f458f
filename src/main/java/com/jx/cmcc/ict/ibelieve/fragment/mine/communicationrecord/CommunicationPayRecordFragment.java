/*
 * Fetches the user's cellphone top-up records from the server with protocol "3.31.1" as soon as
 * the view is created, and lists them in a ListView. Each entry in the response's itemList becomes
 * a CommunicationPayRecordModel inside a type-0 SectionListItem. Those items go into sectionItems,
 * the one list that the request callback fills and that both RecordListAdapter and onItemClick
 * read by position. After every response, the callback's finally block chooses between the list
 * and the empty-state layout. That layout's refresh button reruns the same request, and tapping a
 * row opens CommunicationPaymentDetailActivity for that record's snid.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.communicationrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryChargeCellphonePayRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationPaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.CommunicationPayRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class CommunicationPayRecordFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


	private ListView listView;
	private RecordListAdapter adapter;
	private Activity activity;
	private SharePreferenceUtil prefUtil;

	private LinearLayout noRecordLayout;

	/**
	 * Sum of every record's chargeFee parsed as a float, reset to 0 on each successful load; for
	 * example fees "10" and "20.5" give 30.5, and a fee that fails to parse adds 0.
	 */
	private float totalFee = 0;
	/**
	 * Backing list for the adapter and for row clicks; list positions map one-to-one onto these
	 * items.
	 */
	private List<SectionListItem> sectionItems = new ArrayList<>();
	private List<String> dateOptions = new ArrayList<>();
	private List<String> dateLabels = new ArrayList<>();

	/**
	 * Comes from the host activity's "type" intent extra; it is "" when there are no extras or the
	 * key is absent.
	 */
	private String recordType = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_communication_pay_record, container, false);
		activity = getActivity();
		getActivity().setTheme(R.style.ActionSheetStyleIOS7);
		prefUtil = new SharePreferenceUtil(activity);
		// The intent and its extras are both checked, because the fragment can be hosted by an
		// activity started without extras.
		if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			recordType = activity.getIntent().getExtras().getString("type");
		}
		if (recordType == null) {
			recordType = "";
		}
		// Views must be bound before loadRecords, since the response callback touches adapter,
		// listView and noRecordLayout.
		initViews(view);
		
		loadRecords();
		
		return view;
	}


	/**
	 * Wires the list to the adapter and to this fragment's item clicks, and hooks the refresh
	 * button that sits inside the empty-state layout.
	 */
	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lv_list);
		adapter = new RecordListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		noRecordLayout = (LinearLayout)view.findViewById(R.id.ll_no_record);

		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
	}


	/**
	 * Builds the request from the stored phone number and token, with type "cellphone" and empty
	 * date filters. The serialized bytes go through Util.getTString, get the "3.31.1" protocol
	 * header, and are sent with a progress dialog. An exception while building the request is
	 * swallowed, so the screen stays as it was.
	 */
	private void loadRecords() {
		try {
			QueryChargeCellphonePayRecord.Builder builder = new QueryChargeCellphonePayRecord.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());
			builder.type("cellphone");
			builder.date("");
			builder.dateType("");
			QueryChargeCellphonePayRecord content = builder.build();
			String contentString = Util.getTString(activity, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(activity, "3.31.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(activity, msgString, "3.31.1",
					prefUtil.getTelephone(), prefUtil.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			// Result code "0" rebuilds the list, "1" and "2" clear stored data and send the user
			// to login, and any other code shows the "not any more" toast.
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							JSONArray itemList = new JSONObject(strRet).getJSONArray("itemList");
							// Cleared before refilling, so that pressing refresh again does not
							// duplicate rows.
							sectionItems.clear();
							totalFee = 0;
							
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject jo = itemList.getJSONObject(i);
								
								CommunicationPayRecordModel m = new CommunicationPayRecordModel();
								m.chargeCellphone = jo.getString("chargeCellphone");
								m.name = jo.getString("name");
								m.payTime = jo.getString("payTime");
								m.chargeFee = jo.getString("chargeFee");
								m.type = jo.getString("type");
								m.payFee = jo.getString("payFee");
								// payType is the only optional field. Any other missing key makes
								// getString throw, which jumps to the catch block and leaves only
								// the rows added before that entry.
								if (jo.has("payType")) {
									m.payType = jo.getString("payType");
								} else {
									m.payType = "";
								}
								m.period = jo.getString("period");
								m.snid = jo.getString("snid");
								m.isFinished = jo.getString("isFinished");
								// Type 0 marks a data row, and getView renders it with the record
								// layout.
								SectionListItem si = new SectionListItem(m, 0);
								sectionItems.add(si);
								float value_f = 0.0f;
								try {
									value_f = Float.parseFloat(m.chargeFee);
								} catch (Exception ex) {
									
								}
								totalFee += value_f;
							}
							
							adapter.notifyDataSetChanged();
						
							
						} else if ("1".equals(resultCode)) {
							new Util(activity).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(activity).clearDataAndStartLogin();
						} else {
							Toast.makeText(activity, StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Refreshes the adapter so that rows parsed before the failure still show.
						adapter.notifyDataSetChanged();
						Toast.makeText(activity, StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
					} finally {
						// Runs after every outcome. For codes other than "0", the list is not
						// cleared, so rows from an earlier load keep the list visible.
						if (sectionItems != null && sectionItems.size() == 0) {
							noRecordLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							noRecordLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
					}
				}
				
			});
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Builds a type-1 header item that carries no data object, only a ready-made gray TextView;
	 * padding is in pixels and the text size is 14dip.
	 */
	private SectionListItem createSectionItem(String text) {
		SectionListItem item = new SectionListItem(null, 1);
		
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextColor(this.getResources().getColor(R.color.colorGray));
		tv.setPadding(30, 20, 0, 20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setBackgroundResource(R.color.transparent);
		tv.setClickable(false);
		
		item.setSectionView(tv);
		
		return item;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_date:
				String[] ss = dateOptions.toArray(new String[dateLabels.size()]);
			break;

			// Hides the empty state while reloading; the callback's finally block decides
			// visibility again when the response arrives.
			case R.id.ll_refresh:
				noRecordLayout.setVisibility(View.GONE);
				loadRecords();

		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the clicked item straight from sectionItems, because the ListView has no header
		// rows and positions therefore match; "snid" identifies the record and "from" is passed as
		// "0".
		SectionListItem item = sectionItems.get(position);
		CommunicationPayRecordModel m = (CommunicationPayRecordModel)item.getDataObject();
		Bundle b = new Bundle();
		b.putString("snid", m.snid);
		b.putString("from", "0");
		getActivity().startActivity(new Intent(activity,CommunicationPaymentDetailActivity.class).putExtras(b) );
	}


	/**
	 * Reads sectionItems directly, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	public class RecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sectionItems != null? sectionItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return sectionItems != null? sectionItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SectionListItem item = sectionItems.get(position);

			if(item.getType() == 0){//说明是数据Item

				RecordViewHolder holder;

				// A recycled view is reused only if it is a LinearLayout, so a header TextView
				// handed back by the ListView is never treated as a record row.
				if (convertView == null || !(convertView instanceof LinearLayout)) {
					convertView = View.inflate(activity, R.layout.item_life_payment_record, null);
					holder = new RecordViewHolder();
					holder.icon = (ImageView)convertView.findViewById(R.id.iv_image);
					holder.nameText = (TextView)convertView.findViewById(R.id.tv_name_and_account);
					holder.statusText = (TextView)convertView.findViewById(R.id.tv_status_description);
					holder.valueText = (TextView)convertView.findViewById(R.id.tv_value);
					holder.dateText = (TextView)convertView.findViewById(R.id.tv_date);
					holder.viewType = 0;
					convertView.setTag(holder);
				} else {
					holder = (RecordViewHolder)convertView.getTag();
				}

				CommunicationPayRecordModel m = (CommunicationPayRecordModel)item.getDataObject();

				int imgRes = R.drawable.ic_communication_reord;

				holder.icon.setImageResource(imgRes);
				// payTime is reparsed for display; for example "2016-03-02 14:05:00" shows as
				// "03-02", and text that fails to parse is shown unchanged.
				String date = m.payTime;
				String shownDate = null;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d = sdf.parse(date);
					SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd");
					 shownDate = displayFormat.format(d);
				} catch (Exception ex) {
					shownDate =  m.payTime;
				}
				holder.dateText.setText(shownDate == null? "" : shownDate);
				// A blank or whitespace-only name is replaced by the "do not have" string, still
				// followed by the charged number.
				if(m.name != null && !m.name.trim().equals("")){
					holder.nameText.setText(m.name + " " + m.chargeCellphone);
				}else{
					holder.nameText.setText(StringUtils.getString(R.string.do_not_have) + " " + m.chargeCellphone);
				}
				holder.valueText.setText(m.chargeFee == null? "" : m.chargeFee);
				holder.statusText.setText(m.period == null? "" : m.period);
				// A finished record ("1") draws its period text in the subtitle color, and
				// anything else, including null, draws it in orange.
				if (m.isFinished != null && m.isFinished.equals("1")) {
					holder.statusText.setTextColor(getResources().getColor(R.color.sub_title_color));
				} else {
					holder.statusText.setTextColor(getResources().getColor(R.color.text_color_orange));
				}
				
			}else{//说明是Section Item
				// Header rows return their own prebuilt view and ignore convertView.
				convertView = item.getSectionView();
			}

			return convertView;
		}

		/**
		 * Caches the row's child views on the row's tag, so recycled rows skip findViewById.
		 */
		class RecordViewHolder {
			public ImageView icon;
			
			public TextView nameText;
			public TextView statusText;
			public TextView valueText;
			public TextView dateText;

			public int viewType;
		}
	}
	

}
