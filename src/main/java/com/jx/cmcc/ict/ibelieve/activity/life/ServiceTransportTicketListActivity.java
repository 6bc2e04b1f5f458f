/*
 * Lists bus departures for one route and date and lets the user open one to place an order.
 * onCreate reads the route and date from Intent extras, then loadBusLines sends a "querybuslines"
 * request whose listener replaces the rows in tickets, and TicketListAdapter renders those rows.
 * Tapping a row passes its fields to ServiceTransportTicketOrderActivity. The previous and next
 * buttons move departDate by one day and reload. requestBusLines is a second path: a worker thread
 * refills tickets from "ajax_getBusLines.action", and resultHandler refreshes the list and closes
 * the dialog that requestBusLines opened.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 票务列表
 */
public class ServiceTransportTicketListActivity extends BaseActivity implements
		View.OnClickListener {

	private static final int MSG_QUERY_RESULT=0;
	private RelativeLayout backButton;
	private TextView titleView;

	private TextView dateView;
	private ListView ticketListView;
	/**
	 * Set from the Intent extras in onCreate; departDate uses the yyyy-MM-dd form and is changed
	 * by the previous and next buttons.
	 */
	private String tyId,departCityId,departCityName,terminalStationId,terminalStationName,departDate;
	private Dialog loadingDialog;	
	private TicketListAdapter ticketAdapter;
	
	/**
	 * Shared by the adapter, the row click handler and both loaders; each map holds one
	 * departure's string fields under keys such as "lineName".
	 */
	private ArrayList<HashMap<String,String>> tickets=new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_list);
		initViews();
		Bundle bl = getIntent().getExtras();
		// With no extras nothing is loaded and the title and date stay unset.
		if(bl != null){
			tyId = bl.getString("tyid");
			departCityId=bl.getString("departCityId");
			departCityName=bl.getString("departCityName");
			terminalStationId=bl.getString("terminalStationId");
			terminalStationName=bl.getString("terminalStationName");
			departDate=bl.getString("departDate");
			loadBusLines();
			// The title keeps only the text before the first "[": for example, departCityName "A"
			// and terminalStationName "B[C]" give "A-B", and a name without "[" is used whole.
			String[] name= terminalStationName.split("\\[");
			titleView.setText(departCityName+"-"+name[0]);
			dateView.setText(departDate);
		}	
		
	}
	
	private void initViews(){
		backButton=(RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		dateView=(TextView)findViewById(R.id.tv_date);
		titleView=(TextView)findViewById(R.id.titleName);
		
		ticketListView=(ListView)findViewById(R.id.lv_ticket);
		ticketAdapter=new TicketListAdapter();
		ticketListView.setAdapter(ticketAdapter);
		ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Copies ten of the tapped row's fields into the next screen's extras. A key the
				// row lacks, such as "tyid" in rows built by requestBusLines, is passed as null.
				Bundle bundle=new Bundle();
				bundle.putString("tyid", tickets.get(position).get("tyid"));
				bundle.putString("lineName", tickets.get(position).get("lineName"));
				bundle.putString("busNumber", tickets.get(position).get("busNumber"));
				bundle.putString("departDate", tickets.get(position).get("departDate"));
				bundle.putString("departTime", tickets.get(position).get("departTime"));
				bundle.putString("price", tickets.get(position).get("price"));
				bundle.putString("startStationName", tickets.get(position).get("startStationName"));
				bundle.putString("terminalStationName", tickets.get(position).get("terminalStationName"));
				bundle.putString("startStationId", tickets.get(position).get("startStationId"));
				bundle.putString("terminalStationId", tickets.get(position).get("terminalStationId"));
				startActivity(new Intent(ServiceTransportTicketListActivity.this, ServiceTransportTicketOrderActivity.class).putExtras(bundle));
				
			}
		});
		
		// Both day buttons are handled in onClick, like the back button.
		findViewById(R.id.layout_previous).setOnClickListener(this);
		findViewById(R.id.layout_next).setOnClickListener(this);
		
	}

	/**
	 * 查询汽车票列表
	 */
	private void loadBusLines() {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The request content carries the route id, the destination code and URL-encoded name,
			// and the date.
			params.put("msgType", "querybuslines");

			Map<String, Object> content = new HashMap<String, Object>();
			content.put("tyid", tyId);
			content.put("scode", "");
			content.put("ecode", terminalStationId);
			// An encoding failure is thrown to the outer catch, which only prints it, so no
			// request is sent.
			content.put("ename", URLEncoder.encode(terminalStationName,"utf-8"));
			content.put("date", departDate);// 日期格式：yyyy-MM-dd
			params.put("content", content);

			KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(
					ServiceTransportTicketListActivity.this, params);
			httpsThreadRequest.showDialog();
			httpsThreadRequest.runOne();
			httpsThreadRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// An empty response shows the error Toast and leaves the current
								// rows in place.
								if (!"".equals(strRet)) {
									try {
										JSONObject json = new JSONObject(strRet);
										// A missing "resultMsg" throws into the inner catch even
										// when resultCode is "0".
										String strMsg = json.getString("resultMsg");
										// Success comes from the listener's resultCode argument;
										// any other code keeps the previous rows and shows the
										// error Toast.
										if (resultCode.equals("0")) {
				
											JSONArray ja = json
													.getJSONArray("resultList");
											// Rows are replaced, not appended. Every listed key
											// must be present in each item; a missing one throws
											// into the catch, which shows the rows added so far
											// in tickets.
											tickets.clear();
											for (int i = 0; i < ja.length(); i++) {
												JSONObject obj = ja
														.getJSONObject(i);
												HashMap<String, String> hm =new HashMap<String, String>();
												hm.put("tyid", obj.getString("tyid"));
												hm.put("terminalStationName", obj.getString("ename"));
												hm.put("price", obj.getString("price"));
												hm.put("departDate", obj.getString("departdate"));
												hm.put("terminalStationId", obj.getString("ecode"));
												hm.put("departTime", obj.getString("departtime"));
												hm.put("lineName", (obj.getString("linename")));
												hm.put("busNumber", obj.getString("regularno"));
												hm.put("startStationName", (obj.getString("sname")));
												hm.put("startStationId", obj.getString("scode"));
												hm.put("cansell", obj.getString("cansell"));
												hm.put("distance", obj.getString("distance"));
												hm.put("cartype", obj.getString("cartype"));
												hm.put("runtime", obj.getString("runtime"));
												tickets.add(hm);
											}
											// notifyDataSetChanged makes the ListView read
											// getCount and getView again from the new contents of
											// tickets.
											ticketListView.requestLayout();
											ticketAdapter.notifyDataSetChanged();
										} else {
											Toast.makeText(
													getApplicationContext(),
													StringUtils.getString(R.string.toast_text_error),
													Toast.LENGTH_LONG).show();
										}
				
									} catch (Exception e) {
										Toast.makeText(getApplicationContext(),
												StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG)
												.show();
										ticketAdapter.notifyDataSetChanged();
									}
								} else {
									Toast.makeText(getApplicationContext(),
											StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception e) {

							}
						}
					});
		} catch (Exception e) {

			// Only printed; the user sees no message.
			e.printStackTrace();
		}
	}

	
	/**
	 * Reports the outcome of requestBusLines: "0" refreshes the list, "-1" means the call or
	 * parsing threw and shows the rows read so far, and any other code shows the server's "msg".
	 */
	private Handler resultHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {

			String resultCode = msg.getData().getString("resultCode");
			switch (msg.what) {
			case MSG_QUERY_RESULT:
				if ("0".equals(resultCode)) {
					
						ticketListView.requestLayout();
						ticketAdapter.notifyDataSetChanged();						
					
				} else {
					if(resultCode.equals("-1")){
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_commuication_exception), Toast.LENGTH_LONG).show();
						ticketAdapter.notifyDataSetChanged();
					}else{
						Toast.makeText(getApplicationContext(), msg.getData().getString("resultMsg"), Toast.LENGTH_LONG).show();
					}
				}
				break;

			default:
				break;
			}
			// Runs after every message, so the dialog opened by requestBusLines always closes;
			// this handler expects requestBusLines to have created it.
			loadingDialog.dismiss();
		}
		
	};

	/**
	 * The query string joins the departure city id, terminal station id, date and stored phone
	 * number; the HTTP call and parsing run on a worker thread.
	 */
	private void requestBusLines(){
		loadingDialog=LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		new Thread(new Runnable(){

			@Override
			public void run() {

				Message msg=new Message();
				Bundle bundle=new Bundle();
				msg.what=MSG_QUERY_RESULT;
				SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(getApplicationContext());
				String paras="departCityId="+departCityId+"&terminalStationId="+terminalStationId+"&departDate="+departDate+"&phone="+sharePreferenceUtil.getTelephone();
				try{
					String strRet=HttpCommunication.ivhs_httpCommunication("ajax_getBusLines.action", paras, 30000);
					
					JSONObject json=new JSONObject(strRet);
					// Only "0" replaces tickets; rows from this path carry nine keys and no
					// "tyid". Any other code keeps the old rows and passes the server's "msg" on.
					String resultCode=json.getString("result");
					if(resultCode.equals("0")){
						JSONArray array=json.getJSONArray("List");
						tickets.clear();
						for(int i=0;i<array.length();i++){
							JSONObject obj=array.getJSONObject(i);
							HashMap<String,String> hm=new HashMap<String,String>();
							hm.put("terminalStationName", obj.getString("terminalStationName"));
							hm.put("price", obj.getString("price"));
							hm.put("departDate", obj.getString("departDate"));
							hm.put("terminalStationId", obj.getString("terminalStationId"));
							hm.put("departTime", obj.getString("departTime"));
							hm.put("lineName", obj.getString("lineName"));
							hm.put("busNumber", obj.getString("busNumber"));
							hm.put("startStationName", obj.getString("startStationName"));
							hm.put("startStationId", obj.getString("startStationId"));
							tickets.add(hm);
						}
					}
					bundle.putString("resultCode", resultCode);
					// If "msg" is missing, the catch replaces the code with "-1" even though
					// tickets may already hold the new rows.
					bundle.putString("resultMsg", json.getString("msg"));
				}catch(Exception e){
					e.printStackTrace();
					// "-1" marks any exception, whether from the call or from parsing; the handler
					// then shows the communication Toast and refreshes the list.
					bundle.putString("resultCode", "-1");
				}
				
				msg.setData(bundle);			
				resultHandler.sendMessage(msg);
			}
			
		}).start();
	}
	
	/**
	 * Reads tickets directly, so changes appear only after notifyDataSetChanged. Item ids are
	 * simply row positions.
	 */
	class TicketListAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		public TicketListAdapter() {
			inflater=getLayoutInflater();
		}
		
		@Override
		public int getCount() {
			return tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder mHolder;
			
			// A new row view is inflated only when none can be recycled; its four TextViews are
			// cached in the tag so a reused row skips findViewById.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.item_ticket, null);
				mHolder=new ViewHolder();
				mHolder.timeView=(TextView)convertView.findViewById(R.id.tv_time);
				mHolder.startView=(TextView)convertView.findViewById(R.id.tv_start);
				mHolder.destinationView=(TextView)convertView.findViewById(R.id.tv_destination);
				mHolder.priceView=(TextView)convertView.findViewById(R.id.tv_price);
				convertView.setTag(mHolder);
			}else{
				mHolder=(ViewHolder) convertView.getTag();
			}
			
			HashMap<String,String> item=tickets.get(position);
			mHolder.timeView.setText(item.get("departTime"));
			// "A-B" shows "A" as start and "B" as destination; text after a second "-" is not
			// shown, and a name without "-" shows whole, with the row's terminal station after it.
			String[] line=item.get("lineName").split("-");
			mHolder.startView.setText(line[0]);
			mHolder.destinationView.setText(line.length>1?line[1]:item.get("terminalStationName"));
			// The price string is shown as received, with the "￥" sign in front.
			mHolder.priceView.setText("￥"+item.get("price"));
			
			return convertView;
		}
		
		class ViewHolder{
			TextView timeView;
			TextView startView;
			TextView destinationView;
			TextView priceView;
		}
	}

	@Override
	public void onClick(View v) {

		// Ids other than these three are ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		//显示上一天
		case R.id.layout_previous:
			showPreviousDay();
			break;
		//显示下一天
		case R.id.layout_next:
			showNextDay();
			break;
		}
	}
	
	/**
	 * 显示下一天
	 */
	private void showNextDay() {

		// An unparseable departDate leaves the date unchanged and sends no request. Adding one day
		// rolls over month and year ends, so the last day of a month becomes the first day of the
		// next.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = df.parse(departDate);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		departDate = df.format(calendar.getTime());
		dateView.setText(departDate);
		// Reloads for the new date; the list keeps the old rows until the response arrives.
		loadBusLines();
		
	}

	/**
	 * 显示上一天
	 */
	private void showPreviousDay() {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = df.parse(departDate);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Mirrors showNextDay with minus one day, so the first day of a month becomes the last day
		// of the month before, and then the list reloads the same way.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		departDate = df.format(calendar.getTime());
		dateView.setText(departDate);
		loadBusLines();
	}
	
	
	
}
